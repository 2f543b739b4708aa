/*
 * Requests banner, spot, splash and native ads from TTAdSdk, places or hands over the returned
 * views, and turns SDK callbacks into evvitra listener events tagged with adCode. Each get method
 * fills default sizes into the shared width and height, builds an AdSlot for mediaId and loads
 * through adNative; results arrive later in nested SDK callbacks. The skipped flag is shared, so
 * once any ad here has shown, later onAdShow callbacks of spot, splash and native report no show
 * success. Splash state outlives getSplash: a click sets splashClicked, the next onResume consumes
 * it, and every splash ending calls jumpToTarget.
 */
package evvitra.cn.game.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.ScreenUtils;
import evvitra.cn.game.ad.base.BaseAdLoader;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.EvvitraGameNativeListener;

/**
 * Loads banner, spot, splash and native ads through TTAdSdk and reports each outcome to the evvitra
 * listeners, keyed by adCode. Each successful load overwrites expressAd, so it only ever holds the
 * most recent express ad.
 */
public class GameAdController extends BaseAdLoader {

    /**
     * Created in the constructor only when an activity is given, and set to null in onDestroy;
     * every load method calls it directly.
     */
    private TTAdNative adNative;
    /**
     * Kept from the latest getBannerView call so the dislike callback in setupDislike can report a
     * banner close.
     */
    private EvvitraBannerViewListener bannerListener;
    private TTNativeExpressAd expressAd;
    private final String logTag = GameAdController.class.getName();
    /**
     * Reset by each getSplash, set by the splash onAdClicked, and cleared by the next onResume.
     */
    private boolean splashClicked = false;//开屏广告是否被点击
    /**
     * One instance per controller, so touches from every splash request go into the same
     * MonitorEvent.
     */
    private MonitorEvent touchMonitor = new MonitorEvent();

    /**
     * With a null activity, neither mediaId nor adNative is assigned and no permission request is
     * made, but adCode still takes the given mediaId.
     */
    public GameAdController(Activity activity, String mediaId) {
        this.activity = activity;
        if (activity != null) {
            this.mediaId = mediaId;
            //step1:初始化sdk
            TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
            //step2:创建TTAdNative对象
            adNative = TTAdSdk.getAdManager().createAdNative(activity);
        }
        adCode = mediaId;
    }

    @Override
    public void getBannerView(ViewGroup container, EvvitraBannerViewListener listener) {
        bannerListener = listener;
        // Both sizes are replaced together when either is not positive, so 600 by 0 becomes 600 by
        // 150; the new values stay in the shared fields and later requests of any type see them
        // instead of their own defaults.
        if (width <= 0 || height <= 0) {
            width = 600;
            height = 150;
        }
        AppUtil.log(logTag, "getBannerView:" + (container == null) + "++width:" + (container == null ? 0 : container.getWidth()) + "++height" + (container == null ? 0 : container.getHeight()));
        // The express width is the container's width at call time in dp, which is 0 if it has not
        // been laid out yet.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(mediaId)
                .setSupportDeepLink(true).setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtils.px2dip(activity, container.getWidth()), 0)
                .setImageAcceptedSize(width, height).build();
        // The banner is reported as requested right after loading, but as shown only when
        // rendering succeeds and its view is placed in container.
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // A failed load empties container, so any banner shown before disappears.
                container.removeAllViews();
                if (listener != null) {
                    listener.onBannerRequestFailed(adCode, code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list counts as a failed request with code 16 and a fixed
                // message.
                if (list == null || list.size() == 0) {
                    if (listener != null) {
                        listener.onBannerRequestFailed(adCode, 16, "请求未获取到数据");
                    }
                    return;
                }
                // Only the first ad is used, matching the count of 1 in the slot; it replaces any
                // earlier expressAd.
                expressAd = list.get(0);
                if (expressAd != null && listener != null) {
                    listener.onBannerRequestSuccess(adCode, -1, -1);
                }
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (listener != null) {
                            listener.onBannerClicked(adCode);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // For banners a show only sets the shared flag and reports nothing; the
                        // banner show success comes from onRenderSuccess.
                        if (!skipped) {
                            skipped = true;
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        if (listener != null) {
                            listener.onBannerShowFailed(adCode, code, message);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        AppUtil.log(logTag, "onRenderSuccess:" + (view == null) + "++width:" + width + "++height" + height);
                        // Clearing first leaves the new ad view as the container's only child when
                        // a banner renders again.
                        container.removeAllViews();
                        container.addView(view);
                        if (listener != null) {
                            listener.onBannerShowSuccess(adCode);
                        }
                    }
                });
                // Passing false takes the callback branch of setupDislike, so picking a dislike
                // reason closes this banner.
                setupDislike(expressAd, false, container);
                // A download listener is attached only when the interaction type is 4; it logs
                // each stage and reports nothing to the evvitra listener.
                if (expressAd.getInteractionType() == 4) {
                    expressAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            AppUtil.log(logTag, "onIdle:");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                                     String appName) {
                            AppUtil.log(logTag, "onDownloadActive:");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                                     String appName) {
                            AppUtil.log(logTag, "onDownloadPaused:");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                                     String appName) {
                            AppUtil.log(logTag, "onDownloadFailed:");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            AppUtil.log(logTag, "onDownloadFinished:");

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            AppUtil.log(logTag, "onInstalled:" + fileName + "++++" + appName);

                        }
                    });
                }
                // Listeners are attached before render so that the render outcome reaches them.
                expressAd.render();
            }
        });
    }

    @Override
    public void getSpot(ViewGroup container, EvvitraSpotViewListener listener) {
        // Same shared-field defaults as the banner, here 640 by 320 when either size is not
        // positive.
        if (width <= 0 || height <= 0) {
            width = 640;
            height = 320;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mediaId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtils.px2dip(activity, container.getWidth()), 0)
                .setImageAcceptedSize(width, height) //广告期望图片尺寸
                .build();

        // Unlike a banner, a spot is reported as requested only after it renders, and it is then
        // shown at once as an interaction ad over activity; container only supplies the width in
        // the slot.
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {


            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onSpotRequestFailed(adCode, code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    if (listener != null) {
                        listener.onSpotRequestFailed(adCode, 16, "请求未获取到数据");
                    }
                    return;
                }
                expressAd = ads.get(0);
                // This listener type adds onAdDismiss, which is reported as onSpotClosed.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        if (listener != null) {
                            listener.onSpotClosed(adCode);
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (listener != null) {
                            listener.onSpotClicked(adCode);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Show success is reported only while the shared flag is still false, so a
                        // spot after an earlier shown ad of any type reports none.
                        if (!skipped) {
                            if (listener != null) {
                                listener.onSpotShowSuccess(adCode);
                            }
                            skipped = true;
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        if (listener != null) {
                            listener.onSpotShowFailed(adCode, code, message);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (listener != null) {
                            listener.onSpotRequestSuccess(adCode, -1, -1, -1);
                        }
                        // ads.get(0) is the ad stored in expressAd at load time; showing from the
                        // list keeps to this load even if a later load has replaced expressAd.
                        ads.get(0).showInteractionExpressAd(activity);
                    }
                });
                //设置下载监听
                if (expressAd.getInteractionType() == 4) {
                    AppUtil.log(logTag, "spotDown:");
                    expressAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            AppUtil.log(logTag, "onIdle:");

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                                     String appName) {
                            AppUtil.log(logTag, "onDownloadActive:");

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                                     String appName) {
                            AppUtil.log(logTag, "onDownloadPaused:");

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                                     String appName) {
                            AppUtil.log(logTag, "onDownloadFailed:");

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            AppUtil.log(logTag, "onDownloadFinished:");

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            AppUtil.log(logTag, "onInstalled:fileName=" + fileName + "++appName:" + appName);

                        }
                    });
                }
                expressAd.render();
            }
        });
    }

    @Override
    public void getSplash(ViewGroup container, EvvitraSplashViewListener listener) {
        // Stored in a field because the SDK callbacks and onResume read it after this method
        // returns; onAdSkip may clear it.
        splashListener = listener;
        // Reset so a click on an earlier splash cannot close this one at the next resume.
        splashClicked = false;
        // Touches on the container go to touchMonitor; returning false leaves them unconsumed, so
        // the ad view still receives them.
        this.container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (touchMonitor != null) {
                    touchMonitor.onTouch(motionEvent);
                }
                return false;
            }
        });
        // Splash defaults are 1080 by 1920 when either size is not positive.
        if (width <= 0 || height <= 0) {
            width = 1080;
            height = 1920;
        }
        // Unlike the other slots, no ad count or express size is set, only the image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mediaId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();
        // The load gets a 2000 ms timeout; every failure path, timeout included, reports a request
        // failure and then calls jumpToTarget, so the caller moves on whether or not an ad
        // arrives.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                if (splashListener != null) {
                    splashListener.onSplashRequestFailed(adCode, code, message);
                }
                jumpToTarget();
            }

            @Override
            public void onTimeout() {
                if (splashListener != null) {
                    // A timeout is reported with code -1 and a fixed message.
                    splashListener.onSplashRequestFailed(adCode, -1, "时间超时");
                }
                jumpToTarget();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd splashAd) {
                if (splashAd == null) {
                    if (splashListener != null) {
                        // A null splash ad is treated like an empty result: code 16, then the
                        // jump.
                        splashListener.onSplashRequestFailed(adCode, 16, "请求未获取到数据");
                    }
                    jumpToTarget();
                    return;
                }
                if (splashListener != null) {
                    splashListener.onSplashRequestSuccess(adCode, -1, -1);
                }
                // The splash view replaces whatever the container holds, before the interaction
                // listener is attached.
                View view = splashAd.getSplashView();
                GameAdController.this.container.removeAllViews();
                GameAdController.this.container.addView(view);
                splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Recorded so that the next onResume closes the splash and jumps, because
                        // a click by itself ends nothing here.
                        splashClicked = true;
                        if (splashListener != null) {
                            splashListener.onSplashClicked(adCode);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Splash show success follows the same shared-flag rule as spot and
                        // native.
                        if (!skipped) {
                            if (splashListener != null) {
                                splashListener.onSplashShowSuccess(adCode);
                            }
                            skipped = true;
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        // Close and clearing of the listener happen only while a listener is set;
                        // the jump happens either way. After this, a later close path reports
                        // nothing more through splashListener.
                        if (splashListener != null) {
                            splashListener.onSplashClosed(adCode);
                            splashListener = null;
                        }
                        jumpToTarget();
                    }

                    @Override
                    public void onAdTimeOver() {
                        // Unlike onAdSkip, this path keeps splashListener set.
                        if (splashListener != null) {
                            splashListener.onSplashClosed(adCode);
                        }
                        jumpToTarget();
                    }
                });
            }
        }, 2000);
    }

    /**
     * Returns dip divided by the display density, rounded; for example 980 at density 3.0 gives
     * 326.67 plus 0.5, which truncates to 327.
     */
    public static int dipToPx(Context context, float dip) {
        // Context->获取Resource对象
        Resources res = context.getResources();
        // Resource->获取DisplayMetrics对象
        // density=dpi/160
        float density = res.getDisplayMetrics().density;
        // 四舍五入，所以加上0.5
        return (int) (dip / density + 0.5f);
    }

    @Override
    public void getNative(EvvitraGameNativeListener listener) {
        // These defaults only change the shared fields; the slot below uses a fixed 640 by 320
        // image size.
        if (width <= 0 || height <= 0) {
            width = 640;
            height = 320;
        }
        // 获取屏幕宽度（px）
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels, read through the deprecated Display.getWidth.
        int windowWidth = wm.getDefaultDisplay().getWidth();
        // The express width is the screen width less 100 px, passed through dipToPx: 1080 px at
        // density 3.0 gives 980 / 3 = 326.67, rounded to 327.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mediaId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(dipToPx(activity, windowWidth - 100), 0) //期望模板广告view的大小，单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        // Nothing here adds the native ad to a layout; on render success its view is handed to the
        // listener.
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AppUtil.log(logTag, "onError:");
                if (listener != null) {
                    listener.onNativeRequestFailed(adCode, code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is reported as a failed request with code 16 and a fixed
                // message.
                if (ads == null || ads.size() == 0) {
                    if (listener != null) {
                        listener.onNativeRequestFailed(adCode, 16, "请求未获取到数据");
                    }
                    return;
                }
                expressAd = ads.get(0);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AppUtil.log(logTag, "onAdClicked:" + type);
                        if (listener != null) {
                            listener.onNativeClicked(adCode);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AppUtil.log(logTag, "onAdShow:" + type);
                        // Shares the skipped flag with the other ad types, so only a first show is
                        // reported.
                        if (!skipped) {
                            if (listener != null) {
                                listener.onNativeShowSuccess(adCode);
                            }
                            skipped = true;
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        AppUtil.log(logTag, "onRenderFail:" + message);
                        if (listener != null) {
                            listener.onNativeShowFailed(adCode, code, message);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        AppUtil.log(logTag, "onRenderSuccess:" + (listener != null));
                        if (listener != null) {
                            // Request success for native ads comes only after rendering and
                            // carries the rendered view.
                            listener.onNativeRequestSuccess(adCode, view);
                        }
                    }
                });
                expressAd.render();
            }
        });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // Set in onAdClicked; the first resume after the click closes and jumps once.
        if (splashClicked) {//如果点击了，那么关闭开屏广告
            splashClicked = false;
            if (splashListener != null) {
                splashListener.onSplashClosed(adCode);
            }
            jumpToTarget();
        }
    }

    @Override
    public void onDestroy() {
        // Only the express ad from the latest load is destroyed; splash ads are never kept in a
        // field.
        super.onDestroy();
        if (adNative != null) {
            adNative = null;
        }
        if (null != expressAd) {
            expressAd.destroy();
        }
    }

    /**
     * Called only from the banner path with isWindowStyle false, where it registers a dislike
     * callback on ad using activity.
     */
    private void setupDislike(TTNativeExpressAd ad, boolean isWindowStyle, ViewGroup container) {

        if (isWindowStyle) {
            List<FilterWord> words = ad.getFilterWords();
            if (words != null && words.isEmpty()) {
            }
            return;
        }

        // Choosing a reason reports a banner close with mediaId rather than adCode, through the
        // bannerListener from the latest getBannerView, then empties the container given for this
        // ad.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //屏蔽广告后，会关闭按钮
                if (bannerListener != null) {
                    bannerListener.onBannerClose(mediaId);
                }
                //用户选择不喜欢原因后，移除广告展示
                container.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });

    }
}
