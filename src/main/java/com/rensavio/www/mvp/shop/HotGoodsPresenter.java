/*
 * Loads one page of hot goods at a time and the whole list of goods categories. Each is a POST
 * whose decoded list goes to the view on the main thread. Neither call shows a loading dialog. The
 * two requests don't depend on each other, so their replies can reach the view in either order.
 */
package com.rensavio.www.mvp.shop;

import android.content.Context;

import com.rensavio.www.bean.shop.GoodsClassBean;
import com.rensavio.www.bean.shop.HotGoodsBean;
import com.rensavio.www.util.http.MethodApi;
import com.rensavio.www.util.http.OnSuccessAndFaultSub;
import com.rensavio.www.util.http.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a page of hot goods and the goods categories.
 */
public class HotGoodsPresenter implements HotGoodsContract.Presenter {

    Context context;
    HotGoodsContract.View iView;

    public HotGoodsPresenter(Context context, HotGoodsContract.View iView) {
        this.context = context;
        this.iView = iView;
    }

    @Override
    public void getHotGoods(int index) {
        // This type argument is the type the subscriber tries to decode the reply's data into, so
        // it must match the shape of the list the server sends.
        ResponseCallback<List<HotGoodsBean>> callback = new ResponseCallback<List<HotGoodsBean>>() {
            @Override
            public void onSuccess(List<HotGoodsBean> model) {
                iView.getHotGoodsSuccess(model);
            }

            @Override
            public void onFault(String msg) {
                iView.getHotGoodsFailed(msg);
            }
        };
        // index is the page number, with the same page size as the other lists.
        Map<String, String> map = new HashMap<>();
        // The page number is sent as text: index 3 sends page=3 with size=10.
        map.put("page", index + "");
        map.put("size", "10");
        MethodApi.getHotGoods(map, new OnSuccessAndFaultSub(callback, context, false));
    }

    @Override
    public void getGoodsClass() {
        ResponseCallback<List<GoodsClassBean>> callback = new ResponseCallback<List<GoodsClassBean>>() {
            @Override
            public void onSuccess(List<GoodsClassBean> model) {
                iView.getGoodsClassSuccess(model);
            }

            @Override
            public void onFault(String msg) {
                iView.getGoodsClassFailed(msg);
            }
        };
        // Categories need no fields, so the empty map becomes an empty form body.
        MethodApi.getGoodsClass(new HashMap<>(), new OnSuccessAndFaultSub(callback, context, false));
    }
}
