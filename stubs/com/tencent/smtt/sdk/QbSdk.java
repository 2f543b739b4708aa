/*
 * Stand-in for the Tencent X5 SDK's QbSdk (com.tencent.smtt): there is no X5 core here, the stand-in WebView
 * renders with the system WebView, so initialisation reports the core ready and the X5 view as not loaded.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** true when the X5 view is used, false when the system one is. */
        void onViewInitFinished(boolean x5Loaded);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}
