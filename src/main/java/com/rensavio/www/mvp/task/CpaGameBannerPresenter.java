/*
 * Posts the user id to getCpaBanner and passes the decoded GameBannerBeanWithMsg, or the failure
 * message, to the view on the main thread. No loading dialog is shown.
 */
package com.rensavio.www.mvp.task;

import android.content.Context;

import com.rensavio.www.bean.ad.GameBannerBeanWithMsg;
import com.rensavio.www.util.http.MethodApi;
import com.rensavio.www.util.http.OnSuccessAndFaultSub;
import com.rensavio.www.util.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the CPA game banners with the user's last proof record.
 */
public class CpaGameBannerPresenter implements CpaGameBannerContract.Presenter {

    CpaGameBannerContract.View iView;
    Context context;

    public CpaGameBannerPresenter(Context context, CpaGameBannerContract.View iView) {
        this.iView = iView;
        this.context = context;
    }

    @Override
    public void getCpaBanner(String uid) {
        // A reply with a non-zero code goes to getCpaBannerFailed. It never reaches the success
        // path as an empty bean.
        ResponseCallback<GameBannerBeanWithMsg> callback = new ResponseCallback<GameBannerBeanWithMsg>() {
            @Override
            public void onSuccess(GameBannerBeanWithMsg bean) {
                iView.getCpaBannerSuccess(bean);
            }

            @Override
            public void onFault(String errorMsg) {
                iView.getCpaBannerFailed(errorMsg);
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        MethodApi.getCpaBanner(map, new OnSuccessAndFaultSub(callback, context, false));
    }
}
