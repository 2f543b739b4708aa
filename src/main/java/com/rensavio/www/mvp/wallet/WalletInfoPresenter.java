/*
 * Posts the user id to walletInfo and hands the decoded UserFundAccountBean, or the failure
 * message, to the view on the main thread, without a loading dialog.
 */
package com.rensavio.www.mvp.wallet;

import android.content.Context;

import com.rensavio.www.bean.account.UserFundAccountBean;
import com.rensavio.www.util.http.MethodApi;
import com.rensavio.www.util.http.OnSuccessAndFaultSub;
import com.rensavio.www.util.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the user's fund account (balances and vouchers).
 */
public class WalletInfoPresenter implements WalletInfoContract.Presenter {

    WalletInfoContract.View iView;
    Context context;

    public WalletInfoPresenter(Context context, WalletInfoContract.View iView) {
        this.iView = iView;
        this.context = context;
    }

    @Override
    public void walletInfo(String uid) {
        // If the reply has no data field, walletInfoSuccess receives a null bean, so the view has
        // to check for it.
        ResponseCallback<UserFundAccountBean> callback = new ResponseCallback<UserFundAccountBean>() {
            @Override
            public void onSuccess(UserFundAccountBean bean) {
                iView.walletInfoSuccess(bean);
            }

            @Override
            public void onFault(String errorMsg) {
                iView.walletInfoFailed(errorMsg);
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        MethodApi.walletInfo(map, new OnSuccessAndFaultSub(callback, context, false));
    }
}
