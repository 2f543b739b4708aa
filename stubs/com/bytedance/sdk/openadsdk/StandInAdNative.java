/*
 * Stand-in for the Pangle (Bytedance) ad SDK's ad loading and display (com.bytedance.sdk.openadsdk). A load with a
 * slot id answers on the main thread with one ad whose view is a placeholder (a solid colour with the word "AD");
 * an empty slot id answers with onError. The ad reports its show when its view is attached to a window, a click
 * when the placeholder is clicked, a dislike when it is long-pressed; the interstitial reports its close when its
 * dialog is closed; the splash offers a skip and ends after SPLASH_MILLIS; a reward video "plays" at once.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class StandInAdNative implements TTAdNative {
    static final int ERROR_NO_SLOT = 1;
    /** The placeholder opens nothing and downloads nothing. */
    static final int INTERACTION_NONE = 0;
    static final long SPLASH_MILLIS = 3000;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    StandInAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.getCodeId())) {
                    listener.onError(ERROR_NO_SLOT, "empty slot id");
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                ads.add(new ExpressAd(slot));
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    /** The answer comes at once, so the timeout never passes. */
    @Override
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.getCodeId())) {
                    listener.onError(ERROR_NO_SLOT, "empty slot id");
                } else {
                    listener.onSplashAdLoad(new SplashAd());
                }
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.getCodeId())) {
                    listener.onError(ERROR_NO_SLOT, "empty slot id");
                    return;
                }
                listener.onRewardVideoAdLoad(new RewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    private TextView placeholder() {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        view.setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    /**
     * Runs onAttach once, after the view is first attached to a window (posted, so that a listener set just
     * after the view is added still hears it).
     */
    private void onFirstAttach(final View view, final Runnable onAttach) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                main.post(onAttach);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private class ExpressAd implements TTNativeExpressAd {
        private final AdSlot slot;
        private ExpressAdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislike;
        private TextView view;
        private Dialog dialog;

        ExpressAd(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // Reports onIdle at once and keeps no reference to the listener, so no later download
            // callback ever comes; the SDK reports download progress to this listener for download
            // ads.
            listener.onIdle();
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislike = callback;
        }

        @Override
        public int getInteractionType() {
            // Fixed at INTERACTION_NONE for every ad, while the SDK reports the ad's actual
            // interaction type.
            return INTERACTION_NONE;
        }

        @Override
        public List<FilterWord> getFilterWords() {
            return Collections.emptyList();
        }

        @Override
        public void render() {
            final TextView ad = placeholder();
            view = ad;
            ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(ad, INTERACTION_NONE);
                    }
                }
            });
            ad.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (dislike == null) {
                        return false;
                    }
                    dislike.onSelected(0, "dislike");
                    return true;
                }
            });
            onFirstAttach(ad, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow(ad, INTERACTION_NONE);
                    }
                }
            });
            if (listener != null) {
                // Render completes synchronously inside render() and echoes the slot's accepted
                // express size as the rendered size; onRenderFail is never called here, though the
                // SDK can report a render failure through it.
                listener.onRenderSuccess(ad, slot.getExpressWidth(), slot.getExpressHeight());
            }
        }

        /** Shows the rendered placeholder in a dialog; closing the dialog closes the ad. */
        @Override
        public void showInteractionExpressAd(Activity activity) {
            if (view == null || activity == null || activity.isFinishing()) {
                return;
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            dialog = new Dialog(activity);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOnDismissListener(d -> {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            });
            dialog.show();
        }

        @Override
        public void destroy() {
            listener = null;
            dislike = null;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }
    }

    private class SplashAd implements TTSplashAd {
        private AdInteractionListener listener;
        private View view;

        @Override
        public View getSplashView() {
            if (view != null) {
                return view;
            }
            FrameLayout splash = new FrameLayout(context);
            final TextView ad = placeholder();
            splash.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            TextView skip = new TextView(context);
            skip.setText("SKIP");
            skip.setTextColor(Color.WHITE);
            skip.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            skip.setPadding(pad * 2, pad, pad * 2, pad);
            FrameLayout.LayoutParams corner = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            corner.setMargins(pad, pad, pad, pad);
            splash.addView(skip, corner);
            final Runnable timeOver = new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }
            };
            ad.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(ad, INTERACTION_NONE);
                }
            });
            skip.setOnClickListener(v -> {
                main.removeCallbacks(timeOver);
                if (listener != null) {
                    listener.onAdSkip();
                }
            });
            onFirstAttach(splash, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow(ad, INTERACTION_NONE);
                    }
                    main.postDelayed(timeOver, SPLASH_MILLIS);
                }
            });
            view = splash;
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }

    /** Nothing to watch here: showing plays the whole video at once. */
    private static class RewardVideoAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            listener.onIdle();
        }

        /** The slot asks for no reward amount or name, so the verified reward has none. */
        @Override
        public void showRewardVideoAd(Activity activity) {
            if (listener == null) {
                return;
            }
            // The activity is ignored and nothing is displayed; onAdVideoBarClick, onVideoError
            // and onSkippedVideo are never called here.
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, 0, "");
            listener.onAdClose();
        }
    }
}
