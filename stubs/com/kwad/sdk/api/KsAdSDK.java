/*
 * Stand-in for the Kuaishou ad SDK's entry point (com.kwad.sdk.api): started with an app id, its load manager
 * answers a reward-video load with a positive position id with one ad that "plays" at once when shown (start, end,
 * reward, close); any other position id answers with onError.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;

public class KsAdSDK {
    static final int ERROR_NO_POSITION = 1;

    private static KsLoadManager loadManager;

    /** Returns whether the SDK started: it needs an app id. */
    public static synchronized boolean init(Context context, SdkConfig config) {
        if (context == null || config == null || TextUtils.isEmpty(config.appId)) {
            return false;
        }
        loadManager = new KsLoadManager() {
            @Override
            public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (scene.posId <= 0) {
                            listener.onError(ERROR_NO_POSITION, "no position id");
                        } else {
                            listener.onRewardVideoAdLoad(Collections.<KsRewardVideoAd>singletonList(new RewardVideoAd()));
                        }
                    }
                });
            }
        };
        return true;
    }

    public static synchronized KsLoadManager getLoadManager() {
        if (loadManager == null) {
            throw new IllegalStateException("KsAdSDK.init has not succeeded");
        }
        return loadManager;
    }

    /** Usable until it has been shown once. */
    private static class RewardVideoAd implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;
        private boolean shown;

        @Override
        public boolean isAdEnable() {
            return !shown;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            shown = true;
            if (listener == null) {
                return;
            }
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        }
    }
}
