/*
 * Wraps the JD ad SDK's banner, splash, interstitial and feed ads so a caller can request each one
 * through the base manager's get methods. The constructor reads appId and slotid from dataBean and
 * builds FLAG_AD, which tags every listener callback and failure report. getBannerView, getSplash,
 * getSpot and getNative follow one path: a readiness check from EvvitraMultUtils, request
 * tracking, JadPlacementParams for slotid, a new SDK ad with a JadListener, then loadAd. Touches
 * on the banner and splash containers feed the shared monitorEvent. onDestroy releases whichever
 * SDK ad objects are still held.
 */
package cn.evvitra.evvitra_jd;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.BannerAd;
import com.jd.ad.sdk.imp.feed.FeedAd;
import com.jd.ad.sdk.imp.interstitial.InterstitialAd;
import com.jd.ad.sdk.imp.splash.SplashAd;
import com.jd.ad.sdk.work.JadPlacementParams;

import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.ScreenUtils;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.NativeExposuredCallback;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/**
 * Adapter that runs JD SDK banner, splash, interstitial and feed ads behind the
 * EvvitraBaseViewManager interface. Every JD callback is forwarded to the matching Evvitra listener,
 * and request, response, impression and click events are reported for dataBean and, when present,
 * dataBeanMobi.
 */
public class EvvitraJDViewUtils extends EvvitraBaseViewManager {
    private final String TAG = EvvitraJDViewUtils.class.getName();
    private EvvitraSplashViewListener evvitraSplashViewListener;

    /**
     * SDK ad objects are kept in fields so that onDestroy can destroy them. Each one is assigned
     * by its get method just before loadAd.
     */
    private BannerAd banner;
    private SplashAd splashAD;
    private InterstitialAd interstitialAd;
    private FeedAd feedAd;
    public Activity activity;
    private String appId;
    private String slotid;
    private String FLAG_AD;//广告渠道标记

    private MulAdData.DataBean dataBean;//混合广告数据bean
    private MulAdData.DataBean dataBeanMobi;//第一条mobi广告数据bean


    /**
     * appId and slotid are only set when dataBean is non-null. Otherwise both stay null and every
     * placement is built with a null placement id.
     */
    public EvvitraJDViewUtils(Activity activity, boolean showInter, MulAdData.DataBean dataBean, MulAdData.DataBean dataBeanMobi) {

        this.activity = activity;
        this.dataBean = dataBean;
        this.dataBeanMobi = dataBeanMobi;

        if (dataBean != null) {
            this.appId = dataBean.getAppid();
            this.slotid = dataBean.getSlotid();
        }
        // Java string concatenation turns a null slotid into the text "null". So slotid "1001"
        // gives "JD_1001", and a missing dataBean gives "JD_null".
        FLAG_AD = "JD_" + slotid;

    }

    /**
     * Receives touch events from the banner and splash containers. It is passed to
     * submitMulADBehavior only with click tracking; every request, response and impression
     * submission passes null instead.
     */
    private MonitorEvent monitorEvent = new MonitorEvent();

    /**
     * 其他广告平台请求banner
     *
     * @param bannerContainer
     * @param width
     * @param height
     * @param evvitraBannerViewListener
     */
    @Override
    public void getBannerView(final ViewGroup bannerContainer, int width, int height, EvvitraBannerViewListener evvitraBannerViewListener) {
        // Returns before any tracking, touch listener or SDK object is set up when
        // EvvitraMultUtils reports the banner as not ready.
        if (EvvitraMultUtils.isBannerNotReady(dataBean, activity, FLAG_AD, bannerContainer, evvitraBannerViewListener)) {
            return;
        }
        //监听touch事件
        bannerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(motionEvent);
                }
                return false;
            }
        });
        if (dataBean != null) {
            // Request tracking is sent before the SDK ad is created. dataBeanMobi is optional, and
            // null is passed for its URLs when it is absent.
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getReq_tracking());
        }
        // Height is a quarter of the screen width in dip, using integer division. For example, 360
        // dip gives 360 * 150 / 600 = 90, and 361 also gives 90.
        int screenWidthDip = ScreenUtils.getScreenWidthDip(activity);
        JadPlacementParams jadPlacementParam = new JadPlacementParams.Builder()
                .setPlacementId(slotid)
                .setSize(screenWidthDip, (screenWidthDip * 150 / 600))
                .setSupportDeepLink(true)
                .build();
        // Load success only reports tracking and request success. The view reaches the container
        // in onAdRenderSuccess, and impression tracking waits for onAdExposure.
        banner = new BannerAd(activity, jadPlacementParam, new JadListener() {
            @Override
            public void onAdLoadSuccess() {
                AppUtil.log(TAG, "JDBannerAd Load Success");
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getResp_tracking());
                }
                if (evvitraBannerViewListener != null) {
                    evvitraBannerViewListener.onBannerRequestSuccess(FLAG_AD, -1, -1);
                }

            }

            @Override
            public void onAdLoadFailed(String msg) {
                // Load and render failures both pass code -1 and the SDK's message on to the base
                // manager's getRequestFailedToNextAD.
                getRequestFailedToNextAD(FLAG_AD, -1, msg);
            }

            @Override
            public void onAdRenderSuccess(View view) {
                AppUtil.log(TAG, "BannerAd Render Success");
                try {
                    // An Android View can have only one parent, and addView throws if the view is
                    // still attached elsewhere, so it is detached first.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    // Clears any earlier banner so that only the newly rendered view stays in the
                    // container.
                    bannerContainer.removeAllViews();
                    // The banner is wrapped to its own size and centred. The rule only applies if
                    // the container lays out children as a RelativeLayout.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    bannerContainer.addView(view, params);
                } catch (Exception e) {
                    AppUtil.log(TAG, "Exception:" + e.getMessage());
                }
            }

            @Override
            public void onAdRenderFailed(String msg) {
                AppUtil.log(TAG, "onAdRenderFailed:" + msg);
                getRequestFailedToNextAD(FLAG_AD, -1, msg);
            }

            @Override
            public void onAdClicked() {
                AppUtil.log(TAG, "onADClicked+++");
                if (dataBean != null) {
                    // Clicks are the only tracking calls that carry monitorEvent, so the touches
                    // recorded on the container go out with the click URLs.
                    EvvitraMultUtils.submitMulADBehavior(monitorEvent, dataBean.getClk_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getClk_tracking());
                }
                if (evvitraBannerViewListener != null) {
                    evvitraBannerViewListener.onBannerClicked(FLAG_AD);
                }

            }

            @Override
            public void onAdExposure() {
                AppUtil.log(TAG, "onADExposure+++");
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getImp_tracking());
                }
                if (evvitraBannerViewListener != null) {
                    evvitraBannerViewListener.onBannerShowSuccess(FLAG_AD);
                }
            }

            @Override
            public void onAdDismissed() {
                AppUtil.log(TAG, "onADClosed+++");
                if (evvitraBannerViewListener != null) {
                    evvitraBannerViewListener.onBannerClose(FLAG_AD);
                }
            }
        });

        // loadAd is called only after the listener is attached, so no SDK callback can arrive
        // without it.
        banner.loadAd();
    }

    /**
     * Does nothing in this adapter, because getBannerView loads and shows in one step. The same
     * holds for showBannerView and loadSplash below.
     */
    @Override
    public void loadBannerView(int width, int height, EvvitraSplashViewListener evvitraSplashViewListener) {

    }

    @Override
    public void showBannerView(ViewGroup bannerContainer, EvvitraSplashViewListener evvitraSplashViewListener) {

    }

    @Override
    public void loadSplash(int width, int height, TextView skipView, Class<?> target, boolean canJump, EvvitraSplashViewListener evvitraSplashViewListener) {

    }

    /**
     * Read in onAdDismissed to decide whether closing the splash reports onSplashClosed and moves
     * on with next. Defaults to true and is public so a caller can change it.
     */
    public boolean canJump = true;
    /**
     * Set true once the splash view renders. It is never reset in this class.
     */
    public boolean isSplashSuccessful = false;
    /**
     * Set true when the splash is dismissed, whether or not canJump lets it move on.
     */
    public boolean isSplashEnd = false;

    /**
     * 开屏广告
     * 加载且展示
     *
     * @param container              开屏广告加载成功后添加到的容器
     * @param skipContainer          倒计时容器，非SDK中的倒计时容器，加载成功后显示出来即是显示倒计时的时候
     * @param width                  开屏广告的宽度
     * @param height                 开屏广告的高度
     * @param canJump                未使用，关闭后是否跳转由字段 canJump 决定
     * @param evvitraSplashViewListener 广告加载相关回调接口
     */
    @Override
    public void getSplash(final ViewGroup container, final TextView skipContainer, int width, int height, final boolean canJump, final EvvitraSplashViewListener evvitraSplashViewListener) {
        if (EvvitraMultUtils.isSplashNotReady(dataBean, activity, FLAG_AD, container, evvitraSplashViewListener)) {
            return;
        }

        // Stored in a field, but the callbacks below use the final parameter directly.
        this.evvitraSplashViewListener = evvitraSplashViewListener;
        //监听touch事件
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(motionEvent);
                }
                return false;
            }
        });
        if (dataBean != null) {
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getReq_tracking());
        }
        // Posting delays the work until the container has had a chance to be laid out. Read
        // earlier, getWidth and getHeight can return 0 and the placement would get a zero size.
        container.post(new Runnable() {
            @Override
            public void run() {
                // The container's pixel size is converted to dp before it is passed to setSize.
                // setViewGroup then hands the container to the SDK for rendering.
                int widthDp = ScreenUtils.px2dip(activity, container.getWidth());
                int heightDp = ScreenUtils.px2dip(activity, container.getHeight());
                JadPlacementParams jadPlacementParams = new JadPlacementParams.Builder()
                        .setPlacementId(slotid)
                        .setSize(widthDp, heightDp)//广告容器尺寸
                        .setSupportDeepLink(true)
                        .setViewGroup(container)
                        .setTimeout(5)
                        .build();

                splashAD = new SplashAd(activity, jadPlacementParams, new JadListener() {
                    @Override
                    public void onAdLoadSuccess() {
                        AppUtil.log(TAG, "onAdLoadSuccess");
                        if (dataBean != null) {
                            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getResp_tracking());
                        }
                        if (evvitraSplashViewListener != null) {
                            evvitraSplashViewListener.onSplashRequestSuccess(FLAG_AD, 0, 0);
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String msg) {
                        AppUtil.log(TAG, "onAdLoadFailed" + msg);
                        // The caller's countdown view stays hidden on any load or render failure.
                        // It is only made visible in onAdRenderSuccess.
                        if (skipContainer != null) {
                            skipContainer.setVisibility(View.GONE);
                        }
                        // Unlike the other ad types, splash failures go through
                        // getSplashRequestFailedToNextAD, which also receives the activity.
                        getSplashRequestFailedToNextAD(activity, FLAG_AD, -1, msg);
                    }

                    @Override
                    public void onAdRenderSuccess(View view) {
                        AppUtil.log(TAG, "onAdRenderSuccess");
                        isSplashSuccessful = true;
                        if (skipContainer != null) {
                            skipContainer.setVisibility(View.VISIBLE);
                        }
                        if (evvitraSplashViewListener != null) {
                            // The splash reports its show success when it renders, not on
                            // exposure. onAdExposure below only sends impression tracking.
                            evvitraSplashViewListener.onSplashShowSuccess(FLAG_AD);
                        }
                    }

                    @Override
                    public void onAdRenderFailed(String msg) {
                        AppUtil.log(TAG, "onAdRenderFailed");
                        if (skipContainer != null) {
                            skipContainer.setVisibility(View.GONE);
                        }
                        getSplashRequestFailedToNextAD(activity, FLAG_AD, -1, msg);
                    }

                    @Override
                    public void onAdClicked() {
                        AppUtil.log(TAG, "onAdClicked");
                        if (dataBean != null) {
                            EvvitraMultUtils.submitMulADBehavior(monitorEvent, dataBean.getClk_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getClk_tracking());
                        }
                        if (evvitraSplashViewListener != null) {
                            evvitraSplashViewListener.onSplashClicked(FLAG_AD);
                        }

                    }

                    @Override
                    public void onAdExposure() {
                        AppUtil.log(TAG, "onAdExposure Exposure Success");
                        if (dataBean != null) {
                            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getImp_tracking());
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        AppUtil.log(TAG, "onAdDismissed");
                        isSplashEnd = true;
                        // The class name qualifies canJump because the final parameter of the same
                        // name shadows the field. Only the field, which a caller can change,
                        // decides what happens here.
                        if (EvvitraJDViewUtils.this.canJump) {
                            if (evvitraSplashViewListener != null) {
                                evvitraSplashViewListener.onSplashClosed(FLAG_AD);
                                // onSplashClosed and next both run only when a listener was given.
                                // With a null listener, dismissal only sets isSplashEnd.
                                next(activity);
                            }
                        }
                    }
                });
                splashAD.loadAd();
            }
        });
    }

    @Override
    public void showSplash(ViewGroup container) {

    }

    @Override
    public void loadSpot(int width, int height, EvvitraSpotViewListener evvitraSpotViewListener) {

    }

    @Override
    public void showSpot(EvvitraSpotViewListener evvitraSpotViewListener) {

    }


    @Override
    public void getSpot(int width, int height, EvvitraSpotViewListener evvitraSpotViewListener) {
        // Returns early, with no tracking and no SDK object, when EvvitraMultUtils reports the
        // spot as not ready.
        if (EvvitraMultUtils.isSpotNotReady(dataBean, activity, FLAG_AD, evvitraSpotViewListener)) {
            return;
        }
        if (dataBean != null) {
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getReq_tracking());
        }
        int screenWidthDip = ScreenUtils.getScreenWidthDip(activity);
        // The interstitial is two thirds as tall as the screen width, using integer division. 360
        // dip gives 240, and 361 also gives 240. Deep links are turned off.
        JadPlacementParams jadPlacementParams = new JadPlacementParams.Builder()
                .setPlacementId(slotid)
                .setSize(screenWidthDip, (screenWidthDip * 2 / 3))
                .setSupportDeepLink(false)
                .build();
        interstitialAd = new InterstitialAd(activity, jadPlacementParams, new JadListener() {
            @Override
            public void onAdLoadSuccess() {
                AppUtil.log(TAG, "InterstitialAd Load Success");
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getResp_tracking());
                }
                if (evvitraSpotViewListener != null) {
                    evvitraSpotViewListener.onSpotRequestSuccess(FLAG_AD, -1, -1, -1);
                }
            }

            @Override
            public void onAdLoadFailed(String msg) {
                AppUtil.log(TAG, "InterstitialAd Load onAdLoadFailed " + msg);
                getRequestFailedToNextAD(FLAG_AD, -1, msg);
            }

            @Override
            public void onAdRenderSuccess(View view) {
                AppUtil.log(TAG, "InterstitialAd Render Success");
                if (evvitraSpotViewListener != null) {
                    // Spot show success is sent on render, while impression tracking waits for
                    // onAdExposure.
                    evvitraSpotViewListener.onSpotShowSuccess(FLAG_AD);
                }
            }

            @Override
            public void onAdRenderFailed(String msg) {
                AppUtil.log(TAG, "InterstitialAd Render Failed");
                // Render failures go the same way as load failures, with code -1 and the SDK
                // message.
                getRequestFailedToNextAD(FLAG_AD, -1, msg);
            }

            @Override
            public void onAdClicked() {
                AppUtil.log(TAG, "InterstitialAd Clicked");
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(monitorEvent, dataBean.getClk_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getClk_tracking());
                }
                if (evvitraSpotViewListener != null) {
                    evvitraSpotViewListener.onSpotClicked(FLAG_AD);
                }
            }

            @Override
            public void onAdExposure() {
                AppUtil.log(TAG, "InterstitialAd  onAdExposure");
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getImp_tracking());
                }
            }

            @Override
            public void onAdDismissed() {
                AppUtil.log(TAG, "InterstitialAd Dismissed");
                if (evvitraSpotViewListener != null) {
                    evvitraSpotViewListener.onSpotClosed(FLAG_AD);
                }
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Does nothing in this adapter. Feed ads go through getNative.
     */
    @Override
    public void getNativeSelfRender(int width, int height, EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener nativeAdStatusChangeListener) {

    }

    /**
     * Keeps native impression tracking to one submission per instance once dataBean is set. It is
     * never reset, so later getNative calls on the same instance send no impression tracking.
     */
    private boolean isExposured = false;

    @Override
    public void getNative(int width, int height, EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener nativeAdStatusChangeListener) {
        if (EvvitraMultUtils.isNativeNotReady(dataBean, activity, FLAG_AD, evvitraNativeViewListener)) {
            return;
        }
        if (dataBean != null) {
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getReq_tracking());
        }
        // The width and height arguments are not passed on. The feed placement always asks for 375
        // by 275, with deep links off.
        JadPlacementParams jadPlacementParams = new JadPlacementParams.Builder()
                .setPlacementId(slotid)
                .setSize(375, 275)
                .setSupportDeepLink(false)
                .build();
        feedAd = new FeedAd(activity, jadPlacementParams, new JadListener() {
            @Override
            public void onAdLoadSuccess() {

            }

            @Override
            public void onAdLoadFailed(final String msg) {
                // Every load failure is reported with code 102 and a fixed message. The SDK's own
                // message msg is dropped.
                getShowFailedToNextAD(FLAG_AD, 102, "暂无广告");
            }

            @Override
            public void onAdRenderSuccess(View view) {
                try {
                    // Wraps the rendered SDK view so the listener gets it as NativeFeedsData. The
                    // exposure callback does nothing, because impressions are counted in
                    // onAdExposure.
                    final NativeFeedsData nativeFeedsData = new NativeFeedsData();
                    nativeFeedsData.setNativeExposuredCallback(new NativeExposuredCallback() {
                        @Override
                        public void onNativeExposured() {
                        }
                    });
                    if (dataBean != null) {
                        // Response tracking for feeds is sent at render time, and only dataBean's
                        // URLs are passed.
                        EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking());
                    }
                    nativeFeedsData.setNativeView(view);
                    if (evvitraNativeViewListener != null) {
                        // Request success and show success are sent back to back, both as soon as
                        // the view exists.
                        evvitraNativeViewListener.onNativeRequestSuccess(FLAG_AD, nativeFeedsData);
                    }
                    if (evvitraNativeViewListener != null) {
                        evvitraNativeViewListener.onNativeShowSuccess(FLAG_AD);
                    }
                } catch (Exception e) {
                    // An exception here is only printed. The listener gets no success and no
                    // failure callback.
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdRenderFailed(final String msg) {
                // Render failure is reported the same way as load failure, with fixed code 102 and
                // the fixed message.
                getShowFailedToNextAD(FLAG_AD, 102, "暂无广告");
            }

            @Override
            public void onAdExposure() {
                // Tracking is skipped once isExposured is true, but the listener below is notified
                // on every exposure.
                if (!isExposured) {
                    if (dataBean != null) {
                        EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getImp_tracking());
                        isExposured = true;
                    }

                }
                if (evvitraNativeViewListener != null) {
                    evvitraNativeViewListener.onNativeExposure(FLAG_AD);
                }
            }

            @Override
            public void onAdClicked() {
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(monitorEvent, dataBean.getClk_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getClk_tracking());
                }
                if (evvitraNativeViewListener != null) {
                    evvitraNativeViewListener.onNativeClicked(FLAG_AD);
                }
            }


            @Override
            public void onAdDismissed() {
            }
        });

        feedAd.loadAd();
    }

    /**
     * Does nothing in this adapter, and neither does loadContent.
     */
    @Override
    public void getDraw(int width, int height, int count, EvvitraDrawViewListener evvitraDrawViewListener) {

    }

    @Override
    public void loadContent(EvvitraContentViewListener contentListener) {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // The base class cleanup runs first. Each SDK ad is then destroyed and its field cleared,
        // so a second call skips it.
        super.onDestroy();
        if (banner != null) {
            banner.destroy();//释放资源
            banner = null;
        }
        if (splashAD != null) {
            // The splash listener is detached before destroy, so the JadListener built in
            // getSplash is no longer held by the splash ad.
            splashAD.setSplashAdListener(null);
            splashAD.destroy();
            splashAD = null;
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }


}
