package com.rensavio.www.mvp.login;

import com.rensavio.www.bean.EmptyModel;
import com.rensavio.www.bean.login.LoginBean;

/**
 * Sends the SMS code to a mobile number and logs in with the number and the code; each request has its own
 * success and failure pair in View.
 */
public interface LoginContract {

    interface View {
        void sendSmsCodeSuccess(EmptyModel bean);

        void sendSmsCodeFailed(String msg);

        void loginSuccess(LoginBean bean);

        void loginFailed(String msg);
    }

    interface Presenter {
        void sendSmsCode(String mobile);

        void login(String mobile, String code);
    }
}
