package com.rensavio.www.base;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.rensavio.www.util.AppUtils;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.news.core.EvvitraNewsManager;
import evvitra.cn.oa.core.EvvitraOaManager;
import evvitra.cn.oa.inter.EvvitraOaListener;

/**
 * The app: keeps the application context and starts the SDK. The SDK's ids, the ad base's app id among them,
 * come later, with the app's config (MainActivity).
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        EvvitraBaseADManager.getInstance().init(this, null);
        EvvitraNewsManager.getInstance().init(this);
        EvvitraGameManager.getInstance().init(this);
        EvvitraOaManager.getInstance().init(this, new EvvitraOaListener() {
            @Override
            public void onSupport(boolean support, String oaid) {
                if (support && !TextUtils.isEmpty(oaid)) {
                    EvvitraBaseADManager.getDeviceInfo().setOaid(oaid);
                }
            }

            @Override
            public void onError(String error) {
                Log.e("BaseApplication", "OAID: " + error);
            }
        });
    }
}
