/*
 * Stand-in for the JD ad SDK (1.x "imp" layout): what its four ad kinds share. A load with a placement id
 * answers with one placeholder ad (a solid-colour view with the word "AD" and a close mark), reporting load,
 * render and exposure in that order; a click on the ad reports a click, the close mark (or, for a splash,
 * the end of its time) removes it and reports the dismissal. An empty placement id answers with a load
 * failure. Everything is reported on the main thread.
 */
package com.jd.ad.sdk.imp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.work.JadPlacementParams;

public abstract class JadAd {
    protected final Activity activity;
    protected final JadPlacementParams params;
    protected JadListener listener;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private View adView;
    private boolean destroyed;

    protected JadAd(Activity activity, JadPlacementParams params, JadListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (params == null || TextUtils.isEmpty(params.getPlacementId())) {
                listener.onAdLoadFailed("no ad: empty placement id");
                return;
            }
            listener.onAdLoadSuccess();
            adView = placeholder();
            attach(adView);
            if (listener != null) listener.onAdRenderSuccess(adView);
            if (listener != null) listener.onAdExposure();
            afterShow();
        });
    }

    /** Puts the rendered view where this kind of ad shows itself (banner and feed: the caller does). */
    protected void attach(View view) {
    }

    protected void afterShow() {
    }

    protected void dismiss() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (!destroyed && listener != null) {
            listener.onAdDismissed();
        }
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    private View placeholder() {
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout box = new FrameLayout(activity);
        box.setBackgroundColor(Color.rgb(0xFF, 0xB3, 0x00));
        int w = params.getWidth() > 0 ? (int) (params.getWidth() * density) : ViewGroup.LayoutParams.MATCH_PARENT;
        int h = params.getHeight() > 0 ? (int) (params.getHeight() * density) : ViewGroup.LayoutParams.MATCH_PARENT;
        box.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        // The size asked for also as the minimum, so that it holds when the caller replaces the layout params.
        box.setMinimumWidth(Math.max(w, 0));
        box.setMinimumHeight(Math.max(h, 0));
        TextView word = new TextView(activity);
        word.setText("AD");
        word.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        word.setTextSize(24);
        box.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(0x42, 0x42, 0x42));
        close.setGravity(Gravity.CENTER);
        close.setContentDescription("close");
        int side = (int) (24 * density);
        box.addView(close, new FrameLayout.LayoutParams(side, side, Gravity.TOP | Gravity.END));
        box.setOnClickListener(v -> {
            if (!destroyed && listener != null) listener.onAdClicked();
        });
        close.setOnClickListener(v -> dismiss());
        return box;
    }
}
