/*
 * Declares the view callbacks and presenter call for submitting a user's pay password.
 */
package com.rensavio.www.mvp.account;

import com.rensavio.www.bean.EmptyModel;

public interface PayPwdContract {

    interface View {
        void payPwdSuccess(EmptyModel bean);

        void payPwdFailed(String msg);
    }

    interface Presenter {
        void payPwd(String uid, String payPwd);
    }
}
