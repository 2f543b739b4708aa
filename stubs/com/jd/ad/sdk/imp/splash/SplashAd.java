/*
 * Stand-in for the JD ad SDK (1.x "imp" layout): a splash ad, drawn into the request's container; it ends
 * by itself after SHOW_MILLIS (see JadAd).
 */
package com.jd.ad.sdk.imp.splash;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class SplashAd extends JadAd {
    public static final long SHOW_MILLIS = 3000;

    public SplashAd(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    public void setSplashAdListener(JadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void attach(View view) {
        if (params.getViewGroup() != null) {
            params.getViewGroup().addView(view);
        }
    }

    @Override
    protected void afterShow() {
        handler.postDelayed(this::dismiss, SHOW_MILLIS);
    }
}
