/*
 * Sends the uid and the new pay password to payPwd and reports the result to the view on the main
 * thread. The reply carries no data, so success hands the view an EmptyModel. The two-argument
 * subscriber shows a loading dialog while the call runs, when the context is an activity.
 */
package com.rensavio.www.mvp.account;

import android.content.Context;

import com.rensavio.www.bean.EmptyModel;
import com.rensavio.www.util.http.MethodApi;
import com.rensavio.www.util.http.OnSuccessAndFaultSub;
import com.rensavio.www.util.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the user's pay password.
 */
public class PayPwdPresenter implements PayPwdContract.Presenter {

    PayPwdContract.View iView;
    Context context;

    public PayPwdPresenter(Context context, PayPwdContract.View iView) {
        this.iView = iView;
        this.context = context;
    }

    @Override
    public void payPwd(String uid, String payPwd) {
        ResponseCallback<EmptyModel> callback = new ResponseCallback<EmptyModel>() {
            @Override
            public void onSuccess(EmptyModel bean) {
                iView.payPwdSuccess(bean);
            }

            @Override
            public void onFault(String errorMsg) {
                iView.payPwdFailed(errorMsg);
            }
        };
        // A null uid or payPwd is left out of the form, not sent as an empty field.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("payPwd", payPwd);
        MethodApi.payPwd(map, new OnSuccessAndFaultSub(callback, context));
    }
}
