/*
 * Requests the ad configuration and passes the ConfigBean or the fault message to the view.
 * getAdConfig builds a callback relaying both outcomes and hands it, wrapped in a subscriber, to
 * MethodApi.getAdConfig.
 */
package com.rensavio.www.mvp.ad;

import android.content.Context;

import com.rensavio.www.bean.ad.ConfigBean;
import com.rensavio.www.util.http.MethodApi;
import com.rensavio.www.util.http.OnSuccessAndFaultSub;
import com.rensavio.www.util.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class ConfigPresenter implements ConfigContract.Presenter {

    ConfigContract.View iView;
    Context context;

    public ConfigPresenter(Context context, ConfigContract.View iView) {
        this.iView = iView;
        this.context = context;
    }

    @Override
    public void getAdConfig() {
        ResponseCallback<ConfigBean> callback = new ResponseCallback<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean bean) {
                iView.getAdConfigSuccess(bean);
            }

            @Override
            public void onFault(String errorMsg) {
                iView.getAdConfigFailed(errorMsg);
            }
        };
        // No parameters are added, so the empty map is passed as it is.
        Map<String, String> map = new HashMap<>();
        MethodApi.getAdConfig(map, new OnSuccessAndFaultSub(callback, context, false));
    }


}
