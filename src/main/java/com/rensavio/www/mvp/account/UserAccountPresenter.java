/*
 * Reads the user's account and changes its account number. Each is one POST through MethodApi,
 * whose result reaches a matching success or failure method of the view on the main thread. The
 * read runs without a loading dialog. The change shows one while it runs, when the context is an
 * activity.
 */
package com.rensavio.www.mvp.account;

import android.content.Context;

import com.rensavio.www.bean.EmptyModel;
import com.rensavio.www.bean.account.UserAccountBean;
import com.rensavio.www.util.http.MethodApi;
import com.rensavio.www.util.http.OnSuccessAndFaultSub;
import com.rensavio.www.util.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the user's account and changes its account number.
 */
public class UserAccountPresenter implements UserAccountContract.Presenter {

    UserAccountContract.View iView;
    Context context;

    public UserAccountPresenter(Context context, UserAccountContract.View iView) {
        this.iView = iView;
        this.context = context;
    }

    @Override
    public void getUserAccount(String uid) {
        // A reply with a non-zero code reaches getUserAccountFailed with the server's msg. When
        // msg is missing, the message holds the code instead.
        ResponseCallback<UserAccountBean> callback = new ResponseCallback<UserAccountBean>() {
            @Override
            public void onSuccess(UserAccountBean bean) {
                iView.getUserAccountSuccess(bean);
            }

            @Override
            public void onFault(String errorMsg) {
                iView.getUserAccountFailed(errorMsg);
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        MethodApi.getUserAccount(map, new OnSuccessAndFaultSub(callback, context, false));
    }

    @Override
    public void updateAccountNo(String uid, String accountNo) {
        // Nothing here refreshes the account after a change. updateAccountNoSuccess receives only
        // an EmptyModel, not the new number.
        ResponseCallback<EmptyModel> callback = new ResponseCallback<EmptyModel>() {
            @Override
            public void onSuccess(EmptyModel bean) {
                iView.updateAccountNoSuccess(bean);
            }

            @Override
            public void onFault(String errorMsg) {
                iView.updateAccountNoFailed(errorMsg);
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("accountNo", accountNo);
        MethodApi.updateAccountNo(map, new OnSuccessAndFaultSub(callback, context));
    }
}
