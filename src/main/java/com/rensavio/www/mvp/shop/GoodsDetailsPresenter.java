/*
 * Loads one goods item's details. getGoodsDetails puts the user id and goods id into a string map
 * and calls MethodApi.getGoodsDetails through an OnSuccessAndFaultSub. The returned bean or
 * failure message is passed straight to the View.
 */
package com.rensavio.www.mvp.shop;

import android.content.Context;

import com.rensavio.www.bean.shop.GoodsDetailsBean;
import com.rensavio.www.util.http.MethodApi;
import com.rensavio.www.util.http.OnSuccessAndFaultSub;
import com.rensavio.www.util.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class GoodsDetailsPresenter implements GoodsDetailsContract.Presenter {

    Context context;
    GoodsDetailsContract.View iView;

    public GoodsDetailsPresenter(Context context, GoodsDetailsContract.View iView) {
        this.context = context;
        this.iView = iView;
    }

    @Override
    public void getGoodsDetails(String uid, String goodsId) {
        ResponseCallback<GoodsDetailsBean> responseCallback = new ResponseCallback<GoodsDetailsBean>() {
            @Override
            public void onSuccess(GoodsDetailsBean model) {
                iView.getGoodsDetailsSuccess(model);
            }

            @Override
            public void onFault(String msg) {
                iView.getGoodsDetailsFailed(msg);
            }
        };
        Map<String,String>map=new HashMap<>();
        map.put("uid",uid);
        map.put("goodsId",goodsId);
        // This request uses the two-argument OnSuccessAndFaultSub constructor, while the paged
        // list requests pass an extra false.
        MethodApi.getGoodsDetails(map,new OnSuccessAndFaultSub(responseCallback,context));
    }
}
