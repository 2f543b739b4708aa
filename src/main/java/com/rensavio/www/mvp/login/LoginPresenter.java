/*
 * A login takes two calls: sendSmsCode asks for a code to be sent to the number, then login sends
 * the number together with that code. Each request builds its own callback, so a reply always
 * reaches the view methods of the request that made it. Both calls use the two-argument
 * subscriber, which shows a loading dialog while they run.
 */
package com.rensavio.www.mvp.login;

import android.content.Context;

import com.rensavio.www.bean.EmptyModel;
import com.rensavio.www.bean.login.LoginBean;
import com.rensavio.www.util.http.MethodApi;
import com.rensavio.www.util.http.OnSuccessAndFaultSub;
import com.rensavio.www.util.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the user in with a mobile number and the SMS code sent to it.
 */
public class LoginPresenter implements LoginContract.Presenter {

    LoginContract.View iView;
    Context context;

    public LoginPresenter(Context context, LoginContract.View iView) {
        this.iView = iView;
        this.context = context;
    }

    @Override
    public void sendSmsCode(String mobile) {
        ResponseCallback<EmptyModel> callback = new ResponseCallback<EmptyModel>() {
            @Override
            public void onSuccess(EmptyModel bean) {
                iView.sendSmsCodeSuccess(bean);
            }

            @Override
            public void onFault(String errorMsg) {
                iView.sendSmsCodeFailed(errorMsg);
            }
        };
        // Nothing on this side stops login from being called before a code was sent.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        MethodApi.sendSmsCode(map, new OnSuccessAndFaultSub(callback, context));
    }

    @Override
    public void login(String mobile, String code) {
        // Gson fills LoginBean from the reply's data field. A reply without a data field gives
        // loginSuccess a null bean.
        ResponseCallback<LoginBean> callback = new ResponseCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                iView.loginSuccess(bean);
            }

            @Override
            public void onFault(String errorMsg) {
                iView.loginFailed(errorMsg);
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        MethodApi.login(map, new OnSuccessAndFaultSub(callback, context));
    }
}
