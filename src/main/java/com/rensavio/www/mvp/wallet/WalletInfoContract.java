/*
 * Requests the fund account for a user id and reports the decoded account or a failure message.
 */
package com.rensavio.www.mvp.wallet;

import com.rensavio.www.bean.account.UserFundAccountBean;

public interface WalletInfoContract {

    interface View {
        void walletInfoSuccess(UserFundAccountBean bean);

        void walletInfoFailed(String e);
    }

    interface Presenter {
        void walletInfo(String uid);
    }
}
