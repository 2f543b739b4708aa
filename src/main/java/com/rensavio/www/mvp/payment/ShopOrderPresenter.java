/*
 * Connects the order screen to the network layer. Each request method builds a string parameter
 * map and sends it through MethodApi wrapped in an OnSuccessAndFaultSub. The result comes back to
 * the View stored at construction. The pay URL request passes the response string through
 * unchanged. The order list request unwraps the BasePageModel so the View gets only its list.
 */
package com.rensavio.www.mvp.payment;

import android.content.Context;

import com.rensavio.www.bean.BasePageModel;
import com.rensavio.www.bean.shop.OrderListBean;
import com.rensavio.www.util.http.MethodApi;
import com.rensavio.www.util.http.OnSuccessAndFaultSub;
import com.rensavio.www.util.http.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopOrderPresenter implements ShopOrderContract.Presenter{

    /**
     * Both fields are set once in the constructor. The context goes into every
     * OnSuccessAndFaultSub this presenter creates, and the View receives the result of both
     * requests.
     */
    Context context;
    ShopOrderContract.View iView;
    public ShopOrderPresenter(Context context, ShopOrderContract.View iView) {
        this.context = context;
        this.iView = iView;
    }

    @Override
    public void getRmbPayUrl(String uid, String orderId) {
        ResponseCallback<String> responseCallback = new ResponseCallback<String>() {
            @Override
            public void onSuccess(String model) {
                iView.getRmbPayUrlSuccess(model);
            }

            @Override
            public void onFault(String msg) {
                iView.getRmbPayUrlFailed(msg);
            }
        };
        Map<String,String>map=new HashMap<>();
        map.put("uid",uid);
        map.put("orderId",orderId);
        MethodApi.getRmbPayUrl(map,new OnSuccessAndFaultSub(responseCallback,context));

    }

    @Override
    public void getOrderList(String uid, int page) {
        ResponseCallback<BasePageModel<OrderListBean>> responseCallback = new ResponseCallback<BasePageModel<OrderListBean>>() {
            @Override
            public void onSuccess(BasePageModel<OrderListBean> model) {
                iView.getOrderListSuccess(model.getList());
            }

            @Override
            public void onFault(String msg) {
                iView.getOrderListFailed(msg);
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // The page number is sent as its decimal text, so page 2 becomes "2". The page size is
        // fixed at 10 per request.
        map.put("page", page + "");
        map.put("size", "10");
        MethodApi.getOrderList(map, new OnSuccessAndFaultSub(responseCallback, context, false));
    }
}
