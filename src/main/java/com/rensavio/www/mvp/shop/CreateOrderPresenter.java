/*
 * Drives order confirmation. addressList loads the user's addresses, and createOrder submits
 * goods, address, quantity and voucher amount. Each method turns its arguments into a string map
 * and calls the matching MethodApi endpoint through an OnSuccessAndFaultSub. The outcome or
 * failure message goes to the View given at construction.
 */
package com.rensavio.www.mvp.shop;

import android.content.Context;

import com.rensavio.www.bean.EmptyModel;
import com.rensavio.www.bean.address.AddressBean;
import com.rensavio.www.util.http.MethodApi;
import com.rensavio.www.util.http.OnSuccessAndFaultSub;
import com.rensavio.www.util.http.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateOrderPresenter implements CreateOrderContract.Presenter {

    Context context;
    CreateOrderContract.View iView;

    public CreateOrderPresenter(Context context, CreateOrderContract.View iView) {
        this.context = context;
        this.iView = iView;
    }

    @Override
    public void createOrder(String uid,String goodsId,String addressId, int num,Double vouchersNum) {
        ResponseCallback<EmptyModel> responseCallback = new ResponseCallback<EmptyModel>() {
            @Override
            public void onSuccess(EmptyModel model) {
                iView.createOrderSuccess(model);
            }

            @Override
            public void onFault(String msg) {
                iView.createOrderFailed(msg);
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("goodsId", goodsId);
        map.put("addressId", addressId);
        // The quantity is sent as its decimal text, so 3 becomes "3".
        map.put("num", "" + num);
        // vouchersNum is unboxed here, so it must not be null. It is sent in Double's text form,
        // so 5 becomes "5.0" and 1.5 becomes "1.5".
        map.put("vouchersNum", Double.toString(vouchersNum));
        MethodApi.createOrder(map, new OnSuccessAndFaultSub(responseCallback, context,false));
    }

    @Override
    public void addressList(String uid) {
        ResponseCallback<List<AddressBean>> callback = new ResponseCallback<List<AddressBean>>() {
            @Override
            public void onSuccess(List<AddressBean> model) {
                // The address list is forwarded as received, with no BasePageModel unwrapping
                // step.
                iView.addressListSuccess(model);
            }

            @Override
            public void onFault(String msg) {
                iView.addressListFailed(msg);
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        MethodApi.addressList(map, new OnSuccessAndFaultSub(callback,context));

    }

}
