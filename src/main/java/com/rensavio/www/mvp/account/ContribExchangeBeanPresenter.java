/*
 * Sends a beans exchange request for a user and routes the outcome back to the view.
 * submitExchange builds a callback whose success and fault branches forward to the view's matching
 * methods. It then packs the two string arguments into a request map and hands both to
 * MethodApi.submitContribExchange.
 */
package com.rensavio.www.mvp.account;

import android.content.Context;

import com.rensavio.www.bean.EmptyModel;
import com.rensavio.www.util.http.MethodApi;
import com.rensavio.www.util.http.OnSuccessAndFaultSub;
import com.rensavio.www.util.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class ContribExchangeBeanPresenter implements ContribExchangeBeanContract.Presenter {

    ContribExchangeBeanContract.View iView;
    Context context;

    public ContribExchangeBeanPresenter(Context context, ContribExchangeBeanContract.View iView) {
        this.iView = iView;
        this.context = context;
    }

    @Override
    public void submitExchange(String uid, String beansNum) {
        ResponseCallback<EmptyModel> callback = new ResponseCallback<EmptyModel>() {
            @Override
            public void onSuccess(EmptyModel bean) {
                iView.submitExchangeSuccess(bean);
            }

            @Override
            public void onFault(String errorMsg) {
                iView.submitExchangeFailed(errorMsg);
            }
        };
        Map<String, String> map = new HashMap<>();
        // Both values are sent unchanged as strings, and no check for null or empty input is made
        // here.
        map.put("uid", uid);
        map.put("beansNum", beansNum);
        // Unlike the other presenters here, the subscriber is built without the extra false
        // argument.
        MethodApi.submitContribExchange(map, new OnSuccessAndFaultSub(callback, context));
    }


}
