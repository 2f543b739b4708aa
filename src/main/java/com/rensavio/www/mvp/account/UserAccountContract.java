/*
 * Pairs two requests with their view callbacks, each also having a failure message callback.
 * Loading a user's account returns a UserAccountBean, and updating the account number returns an
 * EmptyModel.
 */
package com.rensavio.www.mvp.account;

import com.rensavio.www.bean.EmptyModel;
import com.rensavio.www.bean.account.UserAccountBean;

public interface UserAccountContract {

    interface View {
        void getUserAccountSuccess(UserAccountBean bean);

        void getUserAccountFailed(String msg);

        void updateAccountNoSuccess(EmptyModel emptyModel);

        void updateAccountNoFailed(String msg);
    }

    interface Presenter {
        void getUserAccount(String uid);

        void updateAccountNo(String uid,String accountNo);
    }
}
