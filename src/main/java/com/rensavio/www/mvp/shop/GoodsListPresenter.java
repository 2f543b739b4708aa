/*
 * Fetches the goods of one category a page at a time. getGoodsList sends the category id, the page
 * number and a fixed size of 10 through MethodApi.getGoodsList. It then unwraps the BasePageModel,
 * so the View receives only the list of items or the failure message.
 */
package com.rensavio.www.mvp.shop;

import android.content.Context;

import com.rensavio.www.bean.BasePageModel;
import com.rensavio.www.bean.shop.GoodsListBean;
import com.rensavio.www.util.http.MethodApi;
import com.rensavio.www.util.http.OnSuccessAndFaultSub;
import com.rensavio.www.util.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class GoodsListPresenter implements GoodsListContract.Presenter {

    Context context;
    GoodsListContract.View iView;

    public GoodsListPresenter(Context context, GoodsListContract.View iView) {
        this.context = context;
        this.iView = iView;
    }

    @Override
    public void getGoodsList(String categoryId, int page) {
        ResponseCallback<BasePageModel<GoodsListBean>> responseCallback = new ResponseCallback<BasePageModel<GoodsListBean>>() {
            @Override
            public void onSuccess(BasePageModel<GoodsListBean> model) {
                iView.getGoodsListSuccess(model.getList());
            }

            @Override
            public void onFault(String msg) {
                iView.getGoodsListFailed(msg);
            }
        };
        Map<String,String>map=new HashMap<>();
        map.put("categoryId",categoryId);
        // The int page is sent as its decimal text, so page 1 sends "1", and each call asks for
        // ten items per page.
        map.put("page",page+"");
        map.put("size","10");
        MethodApi.getGoodsList(map,new OnSuccessAndFaultSub(responseCallback,context,false));

    }
}
