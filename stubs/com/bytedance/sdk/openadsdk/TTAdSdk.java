/*
 * Stand-in for the Pangle (Bytedance) ad SDK's entry point (com.bytedance.sdk.openadsdk): started with an app id,
 * it then gives the ad manager whose loads answer with placeholder ads (see StandInAdNative).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {
    private static TTAdManager manager;

    public static synchronized void init(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("TTAdSdk needs a context and an app id");
        }
        manager = new TTAdManager() {
            @Override
            public void requestPermissionIfNecessary(Context context) {
                // The placeholder ads need no permission.
            }

            @Override
            public TTAdNative createAdNative(Context context) {
                return new StandInAdNative(context);
            }
        };
    }

    public static synchronized TTAdManager getAdManager() {
        if (manager == null) {
            throw new IllegalStateException("TTAdSdk.init has not been called");
        }
        return manager;
    }
}
