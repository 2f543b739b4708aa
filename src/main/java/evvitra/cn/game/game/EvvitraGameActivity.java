/*
 * Runs an HTML5 game inside one of two WebViews and connects it to native ads, play-time reporting
 * and a coin reward. The manager's isXWebview flag picks the WebView: the com.tencent.smtt (TBS)
 * one, or the system-based EvvitraGameWebView. The page calls the "EvvitraAndroid" bridge to
 * request banner, spot, rewarded-video and splash ads, and each ad event goes back to the page as
 * a call on EVVITRA_JSSDK_EVENT. Play time runs from the page's start call to leaving the game,
 * with pause and resume in between, and is reported as a behavior URL. On the system-WebView path,
 * touch time feeds two rewards: a custom reward with an idle countdown, and a task progress gauge
 * that pays coins once it is full.
 */
package evvitra.cn.game.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;
import java.util.UUID;

import evvitra.cn.base.core.DeviceInfo;
import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.MD5;
import evvitra.cn.game.R;
import evvitra.cn.game.core.EvvitraGameConfigBuilder;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.ad.banner.BannerAdHelper;
import evvitra.cn.game.game.ad.splash.SplashAdHelper;
import evvitra.cn.game.game.ad.spot.SpotAdHelper;
import evvitra.cn.game.game.ad.video.RewardVideoHelper;
import evvitra.cn.game.game.inter.EvvitraClickCallback;
import evvitra.cn.game.game.inter.EvvitraGamePlayCallback;
import evvitra.cn.game.game.inter.EvvitraTouchCallback;
import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.game.reward.GoldCoinsDialog;
import evvitra.cn.game.reward.EvvitraRewardFragment;
import evvitra.cn.game.reward.interfaces.EvvitraCustomRewardCallBack;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;
import evvitra.cn.game.reward.manager.EvvitraAdBannerManager;
import evvitra.cn.game.reward.manager.EvvitraAdRewardVideoManager;
import evvitra.cn.game.reward.manager.EvvitraAdSplashManager;
import evvitra.cn.game.reward.manager.EvvitraAdSpotManager;
import evvitra.cn.game.utils.GameHttpUtils;
import evvitra.cn.game.utils.SpUtil;
import evvitra.cn.game.utils.EvvitraGameUtil;
import evvitra.cn.game.utils.EvvitraGoldView;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.splash.EvvitraGameSplashViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.manager.splash.SplashManager;
import evvitra.cn.manager.video.VideoManager;
import evvitra.cn.news.DragViewGroup;

/**
 * Implements the four ad listener interfaces so that, on the manager-driven path (isAutoLoad
 * false), the activity itself is passed as exposure callback. Those overrides only log and forward
 * an event name to the page; the inline listeners in the load methods also report submit events.
 */
public class EvvitraGameActivity extends FragmentActivity implements EvvitraBannerViewListener, EvvitraGameSplashViewListener, EvvitraSpotViewListener, EvvitraRewardViewListener {

    private static final String TAG = "EvvitraGameActivity";

    /**
     * System-WebView subclass, used only when useXWebView is false; it is also the source of the
     * touch and click callbacks that drive both reward schemes.
     */
    public EvvitraGameWebView gameWebView;
    /**
     * TBS WebView, used only when useXWebView is true; the touch-based reward features are not
     * wired for it.
     */
    public WebView xWebView;
    /**
     * The three banner containers are cleared whenever navigation returns to originalUrl, so
     * banners shown on a later page do not stay on the start page.
     */
    public LinearLayout bannerTopContainer;
    public LinearLayout bannerBottomContainer;
    public LinearLayout bannerCoverContainer;
    public RelativeLayout rootLayout;
    public String gameId;
    /**
     * Query suffix built once in onCreate; it starts with "?", so every report URL appends further
     * parameters with "&".
     */
    public String reportParams = "";
    public LinearLayout retryLayout;
    public FrameLayout splashContainer;
    /**
     * Read from the manager in onCreate; every method that touches a WebView branches on it, so it
     * must not change after onCreate.
     */
    public boolean useXWebView = true;
    public LinearLayout functionLayout;
    /**
     * Holds the injected clickView; a click on it is what redeems a full task gauge.
     */
    public EvvitraSlideView slideView;
    public View clickView;
    private String orientation;
    public long createTime;
    /**
     * Stays true until the first page load that finishes without error sends the gamepage report,
     * so that report goes out at most once per activity.
     */
    public boolean firstPageReport = true;
    /**
     * Channel 1 uses the ad bean sent by the page as is; 2 and 3 make each bridge method overwrite
     * tag id, app id and vsdk before loading.
     */
    public int adChannel = 1;
    private EvvitraCustomRewardCallBack rewardCallBack;
    private EvvitraGameConfigBuilder gameConfig;
    /**
     * Milliseconds of play summed over resumed segments; onPause adds each segment and
     * reportGameFinish adds the last one.
     */
    public long playDuration = 0L;
    /**
     * Zero until the page calls evvitraGameStartGame. onPause, onResume and reportGameFinish use
     * zero to mean "not started" and skip timing.
     */
    public long playStartTime;
    public EvvitraGamePlayCallback playCallback;
    private DragViewGroup dragContainer;
    private DeviceInfo deviceInfo;
    /**
     * Milliseconds counted toward the first task. onTouch clamps it to oneTaskTime, and it is
     * restored from and saved to GameTaskTime.CURRENT_TIME across sessions.
     */
    int currentTaskTime = 0;
    /**
     * Length of the first task in milliseconds, taken from the first task detail's start in
     * seconds times 1000.
     */
    int oneTaskTime;
    int twoTaskTime;
    int threeTaskTime;
    /**
     * Touch milliseconds gathered toward the custom reward; reset to 0 when a reward is paid or
     * when the idle countdown runs out.
     */
    int rewardedTime = 0;
    int taskStartTime;
    /**
     * Cleared after the first payout when the config asks for a single reward, which stops both
     * touch accumulation and the countdown restart.
     */
    private boolean rewardEnabled = true;
    public EvvitraGoldView goldView;
    public MissionType missionType = MissionType.Error;
    /**
     * The URL the activity was opened with; it marks the start page for banner clearing and is the
     * target of back navigation.
     */
    public String originalUrl = "";
    /**
     * Replaced by the intent extra in onCreate, then updated on each intercepted navigation and
     * each load error; the menu's refresh reloads it.
     */
    public String currentUrl = "http://192.168.evvitra_loading_one.evvitra_loading_seven:8848/demo/gameSdk/demo.html";
    public boolean loadError = false;
    public boolean pageLoading = false;
    private MenuPopup menuPopup;
    private ImageView menuButton;
    /**
     * The previous helper is destroyed before each new banner load, so only one banner helper is
     * alive at a time.
     */
    public BannerAdHelper bannerAd;
    public SpotAdHelper spotAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before any findViewById call below; the manager's callbacks
        // and config are read first because the countdown and the hang-up listener depend on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evvitra_game);
        deviceInfo = EvvitraBaseADManager.getDeviceInfo();
        rewardCallBack = EvvitraGameManager.getInstance().getEvvitraCustomRewardCallBack();
        gameConfig = EvvitraGameManager.getInstance().getEvvitraGameConfigBuilder();
        dragContainer = findViewById(R.id.evvitra_time_container);
        // The drag container is shown only when the manager says so; onResume applies the same
        // check again.
        if (EvvitraGameManager.getInstance().isShowContainer()) {
            dragContainer.setVisibility(View.VISIBLE);
        } else {
            dragContainer.setVisibility(View.GONE);
        }
        // Without a config the countdown keeps its field default of 10 seconds.
        if (null != gameConfig) {
            countdown = gameConfig.getInvalidTime();
        }
        rootLayout = findViewById(R.id.evvitra_parent);
        menuButton = findViewById(R.id.evvitra_menu_more);
        gameWebView = findViewById(R.id.evvitra_wb);
        xWebView = findViewById(R.id.evvitra_xwb);
        bannerTopContainer = findViewById(R.id.evvitra_banner_top);
        bannerBottomContainer = findViewById(R.id.evvitra_banner_bottom);
        bannerCoverContainer = findViewById(R.id.evvitra_banner_cover);
        retryLayout = findViewById(R.id.evvitra_retry);
        splashContainer = findViewById(R.id.evvitra_splash_view);
        functionLayout = findViewById(R.id.evvitra_ll_function);
        slideView = findViewById(R.id.vsv_show);
        goldView = findViewById(R.id.gold_view_first);
        // Orientation is only passed on to the rewarded video helper; urlString becomes both the
        // current and the original URL.
        orientation = getIntent().getStringExtra("orientation");
        currentUrl = getIntent().getStringExtra("urlString");
        AppUtil.log(TAG, "gameUrl:" + currentUrl);
        originalUrl = currentUrl;
        useXWebView = EvvitraGameManager.getInstance().isXWebview();
        // Must run after useXWebView is read, because the popup's constructor picks which WebView
        // its refresh button reloads only once.
        menuPopup = new MenuPopup(this);
        // Both branches set up the same way: apply settings, attach the clients, register the
        // bridge under "EvvitraAndroid", then load. The bridge is registered before loadUrl so the
        // first page already sees it.
        if (useXWebView) {
            AppUtil.log(TAG, "evvitra_xwb=");
            xWebView.setVisibility(View.VISIBLE);
            configWebView(xWebView);
            xWebView.setWebViewClient(new TbsWebViewClient());
            xWebView.setWebChromeClient(new TbsWebChromeClient());
            xWebView.addJavascriptInterface(new EvvitraJavaScriptinterface(this), "EvvitraAndroid");
            xWebView.loadUrl(currentUrl);
        } else {
            AppUtil.log(TAG, "evvitra_wb=");
            gameWebView.setVisibility(View.VISIBLE);
            configWebView(gameWebView);
            gameWebView.setWebViewClient(new SystemWebViewClient());
            gameWebView.setWebChromeClient(new SystemWebChromeClient());
            gameWebView.addJavascriptInterface(new EvvitraJavaScriptinterface(this), "EvvitraAndroid");
            gameWebView.loadUrl(currentUrl);
        }
        // The click view supplied through the manager is added hidden to slideView; the splash
        // bridge method also keeps it invisible.
        clickView = EvvitraGameManager.getInstance().getClickView();
        createTime = System.currentTimeMillis();
        playCallback = EvvitraGameManager.getInstance().getEvvitraGamePlayCallback();
        gameId = getIntent().getStringExtra("gameId");
        EvvitraGameManager.getInstance().setGameId(gameId);
        EvvitraGameManager.getInstance().setEvvitraDownTimeContainer(dragContainer, this);
        // Example: vdid "d1", media "m2" and game "g3" give "?vdid=d1&vmedia=m2&vgid=g3", which
        // later reports extend with vrnd, vplay and so on.
        reportParams = "?vdid=" + EvvitraGameManager.getInstance().getVdid() + "&vmedia=" + EvvitraGameManager.getInstance().getMediaID() + "&vgid=" + gameId;
        AppUtil.log(TAG, "null == evvitraClickCallback=" + "clickView=" + (clickView == null));
        if (clickView != null) {
            clickView.setVisibility(View.INVISIBLE);
            slideView.addView(clickView);
        }
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.showAsDropDown(menuButton);
            }
        });
        // The touch and click callbacks exist only on EvvitraGameWebView, so both reward schemes
        // are wired only on the system-WebView path.
        if (!useXWebView) {
            // Hang-up mode pays a custom reward for accumulated touch time, provided touches keep
            // coming before the idle countdown ends.
            if (null != gameConfig && gameConfig.isHangUp()) {

                gameWebView.setEvvitraTouchCallback(new EvvitraTouchCallback() {
                    @Override
                    public void onEvvitraTouch(int touchDuration) {
                        // Each positive touch stops the pending countdown and adds its duration.
                        // The total is rounded up to whole seconds before it is compared. Example:
                        // rewardTime 30 and rewardedTime 29001 give ceil(29.001) = 30, so the
                        // callback receives 29001 and the total resets to 0.
                        if (rewardEnabled && touchDuration > 0) {
                            countdownHandler.removeMessages(0);
                            rewardedTime += touchDuration;
                            int tempTime = (int) Math.ceil(rewardedTime / 1000.0);
                            if (tempTime >= gameConfig.getRewardTime()) {
                                rewardCallBack.evvitraCustomRewardSuccess(rewardedTime);
                                rewardedTime = 0;
                                // With isRewardOne the flag drops to false, so later touches are
                                // ignored and onEvvitraUp no longer restarts the countdown.
                                if (gameConfig.isRewardOne()) {
                                    rewardEnabled = false;
                                } else {
                                    rewardEnabled = true;
                                }
                            }
                        }

                    }

                    @Override
                    public void onEvvitraDown(long downTime) {

                    }

                    @Override
                    public void onEvvitraUp() {
                        // On touch release the countdown restarts from the configured idle time.
                        // The handler decrements before it checks, so an idle time of 10 reaches
                        // 0, and reports failure, about 9 seconds after the release.
                        if (rewardEnabled) {
                            countdown = gameConfig.getInvalidTime();
                            countdownHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onEvvitraMove(int moveDuration) {

                    }
                });
            }
            // The task gauge needs reward mode and a user info with data and a task. A null detail
            // list returns from onCreate, which skips only this remaining task setup.
            if (EvvitraGameManager.getInstance().isReward() && EvvitraGameUtil.userInfo != null && EvvitraGameUtil.userInfo.getData() != null && EvvitraGameUtil.userInfo.getData().getTask() != null) {
                EvvitraGameUserInfo.DataBean.TaskBean taskBean = EvvitraGameUtil.userInfo.getData().getTask();
                List<EvvitraGameUserInfo.DataBean.TaskBean.TaskDetailBean> taskDetail = taskBean.getTask_detail();
                if (taskDetail == null) {
                    return;
                }
                // Only the first task detail is used. Its start value in seconds becomes the gauge
                // length; for example 60 gives 60000 ms. With an empty list oneTaskTime stays 0
                // and the gauge stays hidden.
                if (taskDetail.size() > 0) {
                    taskStartTime = taskDetail.get(0).getStart() * 1000;
                    oneTaskTime = taskStartTime;
                    goldView.setVisibility(View.VISIBLE);
                }
                AppUtil.log(TAG, "EvvitraGameUtil.CURRENT_TIME=" + GameTaskTime.CURRENT_TIME + "oneTask" + oneTaskTime);
                // With no task of this session the gold view keeps its level.
                if (GameTaskTime.CURRENT_TIME > 0 && oneTaskTime > 0) {
                    // Restores progress saved by a previous session's reportGameFinish. It is
                    // posted so the gauge is updated after the view has been laid out. Example:
                    // 30000 of 60000 gives level 50.
                    currentTaskTime = GameTaskTime.CURRENT_TIME;
                    goldView.post(new Runnable() {
                        @Override
                        public void run() {
                            goldView.setWava(currentTaskTime * 100 / oneTaskTime);
                        }
                    });
                }

                // Redemption requires the gauge to be exactly full, which onTouch guarantees by
                // clamping currentTaskTime to oneTaskTime.
                slideView.setEvvitraClickCallback(new EvvitraClickCallback() {
                    @Override
                    public void onViewClick() {
                        AppUtil.log(TAG, "vsv_show.click=");
                        if (currentTaskTime == oneTaskTime) {
                            rewardUser(EvvitraGameUtil.userInfo);
                        }
                    }

                    @Override
                    public void onTouch(int ms) {

                    }

                    @Override
                    public void onGameStart() {

                    }

                    @Override
                    public void onGameClosed() {

                    }
                });
                // Touch durations fill the gauge as a percentage. Example: oneTaskTime 60000 and a
                // total of 30000 give level 50; a total of 65000 shows the gauge full and clamps
                // progress back to 60000.
                gameWebView.setClickCallback(taskStartTime, 1, new EvvitraClickCallback() {
                    @Override
                    public void onViewClick() {
                    }

                    @Override
                    public void onTouch(int ms) {
                        AppUtil.log(TAG, "onTouch:" + "currentTime=" + currentTaskTime + "++startTime=" + ms + "oneTask=" + oneTaskTime + "++twoTask=" + twoTaskTime + "++threeTask=" + threeTaskTime);
                        if (ms > 0) {
                            currentTaskTime += ms;
                            if (currentTaskTime < oneTaskTime) {
                                int count = currentTaskTime * 100 / oneTaskTime;
                                goldView.setWava(count);
                            }
                            if (currentTaskTime >= oneTaskTime) {
                                goldView.showFull();
                                currentTaskTime = oneTaskTime;
                            }
                        }
                    }

                    @Override
                    public void onGameStart() {

                    }

                    @Override
                    public void onGameClosed() {

                    }
                });
            }
        }


    }

    /**
     * Walks the user info chain and returns quietly at the first missing level. It submits the
     * task id, the uid, the first detail's mark and the progress in whole seconds (60000 ms
     * becomes 60). On failure nothing changes, so the gauge stays full and a later click can
     * retry.
     */
    private void rewardUser(EvvitraGameUserInfo info) {
        if (null == info) {
            return;
        }
        if (null == info.getData() || null == info.getData().getTask()) {
            return;
        }
        EvvitraGameUserInfo.DataBean.TaskBean taskBean = info.getData().getTask();
        List<EvvitraGameUserInfo.DataBean.TaskBean.TaskDetailBean> taskDetail = taskBean.getTask_detail();
        if (null == taskDetail || taskDetail.size() < 1) {
            return;
        }
        if (null == taskDetail.get(0)) {
            return;
        }
        final EvvitraGameUserInfo.DataBean.TaskBean.TaskDetailBean detailBean = taskDetail.get(0);
        GameHttpUtils.submitTaskReward(taskBean.getId(), info.getData().getUid(), detailBean.getMark(), currentTaskTime / 1000, new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The network result is cast to EvvitraGameUserInfo, so the callback is expected
                // to deliver that type.
                handleReward((EvvitraGameUserInfo) result);
            }

            @Override
            public void onFail(int errorCode, String msg) {

            }
        });
    }

    /**
     * Data in the reply means coins were granted. It shows the amount, flags the user info for
     * refresh, empties the gauge, zeroes both the local and the saved progress, then copies the
     * new balance into the stored user info and persists it. A reply without data only raises a
     * toast for code 145.
     */
    private void handleReward(final EvvitraGameUserInfo result) {
        if (null != result) {
            if (result.getData() != null) {
                new GoldCoinsDialog(EvvitraGameActivity.this, String.valueOf(result.getData().getCoin())).show();
                EvvitraGameUtil.needRefresh = true;
                if (goldView != null) {
                    goldView.reset();
                }
                currentTaskTime = 0;
                GameTaskTime.CURRENT_TIME = currentTaskTime;
                if (null == EvvitraGameUtil.userInfo) {
                    return;
                }
                if (null == EvvitraGameUtil.userInfo.getData()) {
                    return;
                }
                if (result.getData() == null) {
                    return;
                }
                EvvitraGameUtil.userInfo.getData().setBalance(result.getData().getBalance());
                EvvitraGameUtil.saveUserInfo(EvvitraGameActivity.this, EvvitraGameUtil.userInfo);
            } else {
                if (result.getCode() == 145) {
                    //今日领取金币已达上限
                    Toast.makeText(EvvitraGameActivity.this, "今日领取金币已达上限", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Settings for the system WebView: JavaScript with window opening, file access, zoom, DOM
     * storage, database and network images. The static debugging switch applies to every
     * android.webkit WebView in the process from API 19 on.
     */
    public void configWebView(android.webkit.WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBlockNetworkImage(false);
    }

    /**
     * Same settings applied through the TBS settings object; the debugging call here still targets
     * the android.webkit WebView class.
     */
    public void configWebView(WebView webView) {
        com.tencent.smtt.sdk.WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBlockNetworkImage(false);
    }

    public class SystemWebViewClient extends android.webkit.WebViewClient {

        /**
         * Returning the default result lets the WebView load the URL itself; it is recorded first
         * so the refresh button reloads the latest page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            AppUtil.log(TAG, "shouldOverrideUrlLoading" + url);
            currentUrl = url;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new load clears the error flag and marks a load in progress; onPageFinished
            // reads both.
            loadError = false;
            pageLoading = true;
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            super.onPageFinished(view, url);
            // Finishing on the start URL clears banners placed while on other pages. Only loads
            // that started, had no error and come first trigger the one gamepage report.
            if (originalUrl.equals(currentUrl)) {
                if (null != bannerCoverContainer) {
                    bannerCoverContainer.removeAllViews();
                }
                if (null != bannerBottomContainer) {
                    bannerBottomContainer.removeAllViews();
                }
                if (null != bannerTopContainer) {
                    bannerTopContainer.removeAllViews();
                }
            }
            if (pageLoading && !loadError && firstPageReport) {
                EvvitraHttpUtil.submitBehavior("http://api.game.example/gm/gamepage" + reportParams + "&vrnd=" + EvvitraGameManager.getInstance().getVrnd());
                firstPageReport = false;
            }
            pageLoading = false;
        }

        /**
         * The framework's default for this overload forwards main-frame errors to the older
         * overload below, which is where loadError is set.
         */
        @Override
        public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(android.webkit.WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Marking the error blocks the page report for this load; keeping the failing URL
            // makes refresh retry that exact page.
            loadError = true;
            AppUtil.log(TAG, "onReceivedError failingUrl：" + failingUrl);
            currentUrl = failingUrl;
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView webView, android.webkit.SslErrorHandler sslErrorHandler, android.net.http.SslError sslError) {
            AppUtil.log(TAG, "onReceivedSslError");
            // Any certificate error cancels the load, which counts as a load error for that page.
            sslErrorHandler.cancel();
        }
    }

    public class SystemWebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        }
    }

    public class TbsWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    public class TbsWebViewClient extends WebViewClient {

        /**
         * Loads every navigation in this same WebView and returns true so the TBS WebView does not
         * handle it again, recording the URL for refresh.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            currentUrl = url;
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadError = false;
            pageLoading = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Mirrors the system client: banners are cleared on return to the start URL, and the
            // gamepage report is sent once after the first error-free load.
            if (originalUrl.equals(currentUrl)) {
                if (null != bannerCoverContainer) {
                    bannerCoverContainer.removeAllViews();
                }
                if (null != bannerBottomContainer) {
                    bannerBottomContainer.removeAllViews();
                }
                if (null != bannerTopContainer) {
                    bannerTopContainer.removeAllViews();
                }
            }
            if (pageLoading && !loadError && firstPageReport) {
                EvvitraHttpUtil.submitBehavior("http://api.game.example/gm/gamepage" + reportParams + "&vrnd=" + EvvitraGameManager.getInstance().getVrnd());
                firstPageReport = false;
            }
            pageLoading = false;
        }


        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Same bookkeeping as the system client: flag the error and keep the failing URL for
            // refresh.
            loadError = true;
            AppUtil.log(TAG, "xweb  onReceivedError：" + failingUrl);
            currentUrl = failingUrl;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Leaves certificate errors to the TBS library's default handling.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    /**
     * Drop-down menu anchored to the menu button. Close reports the play session and finishes the
     * activity; refresh reloads currentUrl; voice toggles the page's sound through script calls.
     */
    class MenuPopup extends PopupWindow {
        private Context context;
        private ImageView closeButton;
        private ImageView refreshButton;
        private ImageView voiceButton;
        /**
         * Starts on and flips per tap; it only tracks this popup's taps, not what the page
         * reports.
         */
        private boolean voiceOn = true;

        public MenuPopup(Context context) {
            super(context);
            this.context = context;
            initView();
        }

        private void initView() {
            View contentView = LayoutInflater.from(context).inflate(R.layout.evvitra_game_menu_layout, null);
            setContentView(contentView);
            // Older platform PopupWindows dismiss on an outside touch only when a background
            // drawable is set, even one with no bitmap.
            setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
            closeButton = contentView.findViewById(R.id.evvitra_iv_closed);
            refreshButton = contentView.findViewById(R.id.evvitra_iv_refresh);
            voiceButton = contentView.findViewById(R.id.evvitra_iv_voice);
            setFocusable(true);
            setOutsideTouchable(true);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtil.log(TAG, "222");
                    // The session is reported before finishing, because onDestroy does not report
                    // play time.
                    reportGameFinish();
                    finish();
                }
            });
            // The refresh target is fixed here from useXWebView, so the popup must be built after
            // that flag is read.
            if (useXWebView) {
                refreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (xWebView != null) {
                            xWebView.loadUrl(currentUrl);
                            dismiss();
                        }
                    }
                });
            } else {
                refreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtil.log(TAG, "111");
                        if (gameWebView != null) {
                            gameWebView.loadUrl(currentUrl);
                            dismiss();
                        }
                    }
                });
            }

            voiceButton.setOnClickListener(new View.OnClickListener() {
                // The Context.getDrawable(int) calls below need API 21.
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View view) {
                    if (voiceOn) {
                        voiceOn = false;
                        voiceButton.setImageDrawable(getDrawable(R.drawable.evvitra_voice_close));
                        // Calls functions the game page is expected to define on evvitra_Game_Sdk;
                        // the call is posted to the UI thread through runJs.
                        runJs("evvitra_Game_Sdk.evvitraClosePlay()");
                    } else {
                        voiceOn = true;
                        voiceButton.setImageDrawable(getDrawable(R.drawable.evvitra_voice_open));
                        runJs("evvitra_Game_Sdk.evvitraAutoPlay()");
                    }
                }
            });
        }
    }

    public void loadBanner(GameAdJavaBean adbean, ViewGroup container) {
        AppUtil.log(TAG, "getBanner:");
        // With the manager's test-load-failed flag on, the tag id is cleared before the request;
        // loadSpot, loadVideo and loadSplash do the same.
        if (EvvitraGameManager.getInstance().isTestLoadFailed()) {
            adbean.setTagid("");
        }
        if (null != bannerAd) {
            bannerAd.destroy();
        }
        EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.REQUEST, adbean);
        // Height is a quarter of the container width, so 1080 px wide gives 1080 x 270. A
        // container not yet laid out reports width 0 and gives a 0 x 0 request.
        bannerAd = BannerAdHelper.create().setSize(container.getWidth(), container.getWidth() / 4).setContainer(container).load(EvvitraGameActivity.this, adbean, new EvvitraBannerViewListener() {
            @Override
            public void onBannerRequestSuccess(String codeId, int width, int height) {
                EvvitraAdBannerManager.init().onBannerRequestSuccess(codeId, width, height);
                AppUtil.log(TAG, "BanneronRequestSuccess: adId:" + codeId + "," + width + "," + height);
                sendJsEvent("onBannerRequestSuccess()");
                // A successful request is logged as response, success and show in one go; exposure
                // is reported separately when the banner actually shows.
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.RESPONSE, adbean);
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.RESPONSE_SUCCESS, adbean);
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.SHOW_AD, adbean);
            }

            @Override
            public void onBannerRequestFailed(String codeId, int code, String error) {
                AppUtil.log(TAG, "BanneronRequestFailed: adId:" + codeId + "," + code + " : " + error);
                EvvitraAdBannerManager.init().onBannerRequestFailed(codeId, code, error);
                // Request failure reaches the page under the same event name as a show failure.
                sendJsEvent("onBannerShowFailed()");
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.RESPONSE_FAIL, adbean);
            }

            @Override
            public void onBannerShowSuccess(String codeId) {
                AppUtil.log(TAG, "BanneronShowSuccess: adId:" + codeId);
                EvvitraAdBannerManager.init().onBannerShowSuccess(codeId);
                sendJsEvent("onBannerShowSuccess()");
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.EXPOSURE_AD, adbean);
            }

            @Override
            public void onBannerShowFailed(String codeId, int code, String error) {
                AppUtil.log(TAG, "BanneronShowFailed: adId:" + codeId + "," + code + "," + error);
                EvvitraAdBannerManager.init().onBannerShowFailed(codeId, code, error);
                sendJsEvent("onBannerShowFailed()");
            }

            @Override
            public void onBannerClicked(String codeId) {
                AppUtil.log(TAG, "BanneronBannerClicked: adId:" + codeId);
                EvvitraAdBannerManager.init().onBannerClicked(codeId);
                sendJsEvent("onBannerClicked()");
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.CLICK_AD, adbean);
            }

            @Override
            public void onBannerClose(String codeId) {
                AppUtil.log(TAG, "BanneronBannerClose: adId:" + codeId);
                EvvitraAdBannerManager.init().onBannerClose(codeId);
                sendJsEvent("onBannerClose()");
            }
        });
    }

    /**
     * Spot ads show over the whole root layout at a fixed request size of 600 x 600; the bean's
     * events mirror the banner flow.
     */
    public void loadSpot(GameAdJavaBean adbean) {
        AppUtil.log(TAG, "getSpot:");
        if (EvvitraGameManager.getInstance().isTestLoadFailed()) {
            adbean.setTagid("");
        }
        EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.REQUEST, adbean);
        spotAd = SpotAdHelper.create().setContainer(rootLayout).setSize(600, 600).load(EvvitraGameActivity.this, adbean, new EvvitraSpotViewListener() {
            @Override
            public void onSpotRequestSuccess(String codeId, int width, int height, int type) {
                AppUtil.log(TAG, "SpotonRequestSuccess: adId:" + codeId + "," + width + "," + height);
                EvvitraAdSpotManager.init().onSpotRequestSuccess(codeId, width, height, type);
                sendJsEvent("onSpotRequestSuccess()");
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.RESPONSE, adbean);
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.RESPONSE_SUCCESS, adbean);
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.SHOW_AD, adbean);
            }

            @Override
            public void onSpotRequestFailed(String codeId, int code, String error) {
                AppUtil.log(TAG, "SpotonRequestFailed: adId:" + codeId + "," + code + "," + error);
                sendJsEvent("onSpotShowFailed()");
                EvvitraAdSpotManager.init().onSpotRequestFailed(codeId, code, error);
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.RESPONSE_FAIL, adbean);
            }

            @Override
            public void onSpotShowSuccess(String codeId) {
                AppUtil.log(TAG, "SpotonShowSuccess: adId:" + codeId);
                sendJsEvent("onSpotShowSuccess()");
                EvvitraAdSpotManager.init().onSpotShowSuccess(codeId);
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.EXPOSURE_AD, adbean);
            }

            @Override
            public void onSpotShowFailed(String codeId, int code, String error) {
                AppUtil.log(TAG, "SpotonShowFailed: adId:" + codeId + "," + code + "," + error);
                EvvitraAdSpotManager.init().onSpotShowFailed(codeId, code, error);
                sendJsEvent("onSpotShowFailed()");
            }

            @Override
            public void onSpotClicked(String codeId) {
                AppUtil.log(TAG, "SpotonSpotClicked: adId:" + codeId);
                EvvitraAdSpotManager.init().onSpotClicked(codeId);
                sendJsEvent("onSpotClicked()");
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.CLICK_AD, adbean);
            }

            @Override
            public void onSpotClosed(String codeId) {
                AppUtil.log(TAG, "SpotonSpotClosed: adId:" + codeId);
                EvvitraAdSpotManager.init().onSpotClosed(codeId);
                sendJsEvent("onSpotClosed()");
            }
        });
    }

    public void loadVideo(GameAdJavaBean adbean) {
        AppUtil.log(TAG, "getVideo:");
        if (EvvitraGameManager.getInstance().isTestLoadFailed()) {
            adbean.setTagid("");
        }
        // Both the helper and VideoManager are torn down before every load, so a cached video from
        // an earlier request is discarded.
        RewardVideoHelper.getInstance().destroy();
        VideoManager.getInstance().onDestroy();
        EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.REQUEST, adbean);
        // The fixed 1080 x 1920 size is given to both backends, since either may end up serving
        // the ad.
        RewardVideoHelper.getInstance().setSize(1080, 1920);
        VideoManager.getInstance().setImageAcceptedSize(1080, 1920);
        RewardVideoHelper.getInstance().load(EvvitraGameActivity.this, orientation, adbean, new EvvitraRewardViewListener() {
            @Override
            public void onRewardVideoRequestFailed(String codeId, int code, String error) {
                EvvitraAdRewardVideoManager.init().onRewardVideoRequestFailed(codeId, code, error);
                sendJsEvent("onRequestFailed()");
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.RESPONSE_FAIL, adbean);
                AppUtil.log(TAG, "onRewardVideoRequestFailed：adId=" + codeId + "code=" + code + "errorMsg=" + error);
            }


            @Override
            public void onRewardVideoCached(String codeId) {
                AppUtil.log(TAG, "onRewardVideoCached：adId=" + codeId + "+++" + RewardVideoHelper.getInstance().isReady());
                EvvitraAdRewardVideoManager.init().onRewardVideoLoadVideo(codeId);
                sendJsEvent("onLoadVideo()");
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.RESPONSE, adbean);
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.RESPONSE_SUCCESS, adbean);
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.VIDEO_CACHE_DONE, adbean);

            }

            @Override
            public void onRewardVideoPlayStart(String codeId) {
                AppUtil.log(TAG, "onRewardVideoPlayStart：adId=" + codeId);
                EvvitraAdRewardVideoManager.init().onRewardVideoPlayStart(codeId);
                sendJsEvent("onVideoPlayStart()");
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.EXPOSURE_AD, adbean);
            }

            @Override
            public void onRewardVideoPlayFailed(String codeId, int code, String error) {
                EvvitraAdRewardVideoManager.init().onRewardVideoPlayFailed(codeId, code, error);
                // A failed playback sends the page the verify event followed by the close event,
                // the same pair a verified and closed video produces.
                sendJsEvent("onRewardVerify()");
                sendJsEvent("onVideoClosed()");
                AppUtil.log(TAG, "onRewardVideoPlayFailed:adId=" + codeId + "code=" + code + "msg=" + error);
            }

            @Override
            public void onRewardVideoClosed(String codeId) {
                EvvitraAdRewardVideoManager.init().onRewardVideoClosed(codeId);
                sendJsEvent("onVideoClosed()");
                AppUtil.log(TAG, "onRewardVideoClosed:adId=" + codeId);
            }

            @Override
            public void onRewardVideoClicked(String codeId) {
                EvvitraAdRewardVideoManager.init().onRewardVideoClicked(codeId);
                sendJsEvent("onVideoClicked()");
                AppUtil.log(TAG, "onRewardVideoClicked:adId=" + codeId);
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.CLICK_AD, adbean);
            }

            @Override
            public void onRewardVideoFinish(String codeId) {
                EvvitraAdRewardVideoManager.init().onRewardVideoFinish(codeId);
                sendJsEvent("onVideoFinish()");
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.VIDEO_PLAY_DONE, adbean);
                AppUtil.log(TAG, "onRewardVideoFinish：adId=" + codeId);
            }

            @Override
            public void onRewardVideoVerify(String codeId) {
                EvvitraAdRewardVideoManager.init().onRewardVideoVerify(codeId);
                sendJsEvent("onRewardVerify()");
                AppUtil.log(TAG, "onRewardVideoVerify：adId=" + codeId);

            }
        });
    }

    /**
     * vsdk "19" is served by VideoManager and any other value by the helper. If the chosen backend
     * is not ready, nothing is shown and the page gets no event.
     */
    public void showVideo(GameAdJavaBean adbean) {
        AppUtil.log(TAG, "getVideoShow:" + RewardVideoHelper.getInstance().isReady());
        if ("19".equals(adbean.getVsdk())) {
            AppUtil.log(TAG, "getVideoShow:VideoManager:" + VideoManager.getInstance().isReady());
            if (VideoManager.getInstance().isReady()) {
                VideoManager.getInstance().showVideo();
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.SHOW_AD, adbean);
            }
        } else {
            if (RewardVideoHelper.getInstance().isReady()) {
                RewardVideoHelper.getInstance().show();
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.SHOW_AD, adbean);
            }
        }

    }

    public void loadSplash(GameAdJavaBean adbean) {
        AppUtil.log(TAG, "getSplashShow:");
        if (EvvitraGameManager.getInstance().isTestLoadFailed()) {
            adbean.setTagid("");
        }
        // Both splash backends are destroyed, and the container is emptied and shown before the
        // request so the ad has a visible place to render.
        SplashAdHelper.getInstance().destroy();
        SplashManager.getInstance().onDestroy();
        if (null != splashContainer) {
            splashContainer.removeAllViews();
            splashContainer.setVisibility(View.VISIBLE);
        }
        EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.REQUEST, adbean);
        // Configuration goes to the backend matching vsdk, but the load call always goes through
        // SplashAdHelper.
        if ("19".equals(adbean.getVsdk())) {
            SplashManager.getInstance().setAutoJumpToTargetWhenShowFailed(false);
            SplashManager.getInstance().setSplashViewContainer(splashContainer);
        } else {
            SplashAdHelper.getInstance().setAutoJumpWhenShowFailed(false);
            SplashAdHelper.getInstance().setContainer(splashContainer);
        }

        SplashAdHelper.getInstance().load(EvvitraGameActivity.this, adbean, new EvvitraSplashViewListener() {
            @Override
            public void onSplashRequestFailed(String codeId, int code, String errorString) {
                AppUtil.log(TAG, "onSplashRequestFailed:adid=" + codeId + "code=" + code + "message=" + errorString);
                EvvitraAdSplashManager.init().onSplashRequestFailed(codeId, code, errorString);
                sendJsEvent("onSplashRequestFailed()");
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.RESPONSE_FAIL, adbean);
                // Request failure hides the container; hideSplash in turn tells the page it has
                // returned to the game.
                hideSplash();
            }

            @Override
            public void onSplashRequestSuccess(String codeId, int width, int height) {
                AppUtil.log(TAG, "onSplashRequestSuccess:");
                EvvitraAdSplashManager.init().onSplashRequestSuccess(codeId, width, height);
                sendJsEvent("onSplashRequestSuccess()");
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.RESPONSE, adbean);
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.RESPONSE_SUCCESS, adbean);
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.SHOW_AD, adbean);
            }

            @Override
            public void onSplashShowSuccess(String codeId) {
                AppUtil.log(TAG, "onSplashShowSuccess:");
                EvvitraAdSplashManager.init().onSplashShowSuccess(codeId);
                sendJsEvent("onSplashShowSuccess()");
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.EXPOSURE_AD, adbean);
            }

            @Override
            public void onSplashShowFailed(String codeId, int code, String errorString) {
                AppUtil.log(TAG, "onSplashRequestFailed:adid=" + codeId + "code=" + code + "message=" + errorString);
                EvvitraAdSplashManager.init().onSplashShowFailed(codeId, code, errorString);
                sendJsEvent("onSplashRequestFailed()");
                hideSplash();
            }

            @Override
            public void onSplashClicked(String codeId) {
                AppUtil.log(TAG, "onSplashClicked:");
                EvvitraAdSplashManager.init().onSplashClicked(codeId);
                sendJsEvent("onSplashClicked()");
                EvvitraGameUtil.submitEvent(EvvitraGameUtil.EvvitraGameSubmitType.CLICK_AD, adbean);
            }

            @Override
            public void onSplashClosed(String codeId) {
                AppUtil.log(TAG, "onSplashClosed:");
                EvvitraAdSplashManager.init().onSplashClosed(codeId);
                // Acting only while the container is visible keeps a close that follows hideSplash
                // from sending duplicate events.
                if (null != splashContainer) {
                    if (splashContainer.getVisibility() == View.VISIBLE) {
                        sendJsEvent("onSplashClosed()");
                        hideSplash();
                    }
                }
            }
        });
    }

    /**
     * Idempotent: only a visible container is hidden, so onSplashToActivity reaches the page at
     * most once per shown splash.
     */
    public void hideSplash() {
        if (null != splashContainer) {
            if (splashContainer.getVisibility() == View.VISIBLE) {
                AppUtil.log(TAG, "onSplashToActivity:");
                sendJsEvent("onSplashToActivity()");
                splashContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ad callbacks and bridge threads call this, so the script is posted to rootLayout's UI thread
     * queue. Example: "onVideoClosed()" runs "javascript:EVVITRA_JSSDK_EVENT.onVideoClosed()".
     * Once onDestroy has nulled rootLayout, events are dropped.
     */
    public void sendJsEvent(String methodName) {
        if (rootLayout != null) {
            rootLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (useXWebView) {
                        if (xWebView != null) {
                            // evaluateJavascript exists from API 19; older versions fall back to a
                            // javascript: URL, which returns no result.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                xWebView.evaluateJavascript("javascript:EVVITRA_JSSDK_EVENT." + methodName, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        onJsResult(value);
                                    }

                                    public void onJsResult(String result) {

                                    }
                                });
                            } else {
                                xWebView.loadUrl("javascript:EVVITRA_JSSDK_EVENT." + methodName);
                            }
                        }
                    } else {
                        if (gameWebView != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                gameWebView.evaluateJavascript("javascript:EVVITRA_JSSDK_EVENT." + methodName, new android.webkit.ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        onJsResult(value);
                                    }

                                    public void onJsResult(String result) {

                                    }
                                });
                            } else {
                                gameWebView.loadUrl("javascript:EVVITRA_JSSDK_EVENT." + methodName);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Runs at once rather than posted: rootLayout is nulled and the WebView destroyed below,
        // so a posted script would never reach the page.
        runJs("evvitra_Game_Sdk.evvitraOutGame()", true);
        // Dismissing a showing popup before the activity goes away avoids leaking its window.
        if (null != menuPopup && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        // Nulling rootLayout makes later sendJsEvent and runJs calls do nothing, including those
        // from ad callbacks that arrive after destruction.
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        if (slideView != null) {
            slideView.removeAllViews();
            slideView = null;
        }
        if (clickView != null) {
            clickView = null;
        }
        if (useXWebView) {
            if (xWebView != null) {
                // Teardown order: detach from the parent, stop loading, disable scripts, blank the
                // content, free memory, then destroy. Errors thrown by destroy are swallowed so
                // super.onDestroy still runs.
                xWebView.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) xWebView.getParent();
                if (parent != null) {
                    parent.removeView(xWebView);
                }
                xWebView.stopLoading();
                xWebView.getSettings().setJavaScriptEnabled(false);
                xWebView.loadDataWithBaseURL(null, "", "text/html", "utf-evvitra_loading_eight", null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    xWebView.loadUrl("about:blank");
                } else {
                    xWebView.clearView();
                }
                xWebView.freeMemory();
                xWebView.removeAllViews();
                try {
                    xWebView.destroy();
                    xWebView = null;
                } catch (Throwable e) {
                }
            }
        } else {
            if (gameWebView != null) {
                gameWebView.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) gameWebView.getParent();
                if (parent != null) {
                    parent.removeView(gameWebView);
                }
                gameWebView.stopLoading();
                gameWebView.getSettings().setJavaScriptEnabled(false);
                gameWebView.loadDataWithBaseURL(null, "", "text/html", "utf-evvitra_loading_eight", null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    gameWebView.loadUrl("about:blank");
                } else {
                    gameWebView.clearView();
                }
                gameWebView.freeMemory();
                gameWebView.removeAllViews();
                try {
                    gameWebView.destroy();
                    gameWebView = null;
                } catch (Throwable e) {
                }
            }
        }
        if (null != bannerAd) {
            bannerAd.destroy();
        }
        // Removing pending countdown messages keeps the fail callback from firing after the
        // activity is gone.
        if (null != countdownHandler) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    /**
     * Manager-path banner events; these only notify the page, without the submit events the inline
     * listeners send.
     */
    @Override
    public void onBannerShowSuccess(String adId) {
        AppUtil.log(TAG, "onBannerShowSuccess: adId:");
        sendJsEvent("onBannerShowSuccess()");
    }

    @Override
    public void onBannerShowFailed(String adId, int code, String message) {
        AppUtil.log(TAG, "onBannerShowFailed: adId:");
        sendJsEvent("onBannerShowFailed()");
    }

    @Override
    public void onBannerRequestSuccess(String codeId, int width, int height) {
        AppUtil.log(TAG, "onBannerRequestSuccess: adId:");
        sendJsEvent("onBannerRequestSuccess()");
    }

    /**
     * As in loadBanner, request failure is sent to the page as a show failure.
     */
    @Override
    public void onBannerRequestFailed(String adId, int code, String message) {
        AppUtil.log(TAG, "BanneronRequestFailed: adId:");
        sendJsEvent("onBannerShowFailed()");
    }

    @Override
    public void onBannerClicked(String adId) {
        AppUtil.log(TAG, "onBannerClicked: ");
        sendJsEvent("onBannerClicked()");
    }

    @Override
    public void onBannerClose(String adId) {
        AppUtil.log(TAG, "BanneronBannerClose: adId:" + adId);
        sendJsEvent("onBannerClose()");
    }

    @Override
    public void onRewardVideoRequestFailed(String adId, int code, String error) {
        sendJsEvent("onRequestFailed()");
        AppUtil.log(TAG, "onRewardVideoRequestFailed：adId=");
    }


    @Override
    public void onRewardVideoCached(String adId) {
        AppUtil.log(TAG, "onRewardVideoCached：adId=");
        sendJsEvent("onLoadVideo()");
    }

    /**
     * The manager path sends onRewardVideoPlayStart, onRewardVideoClosed, onRewardVideoClicked,
     * onRewardVideoFinish and onRewardVideoVerify. The helper path sends onVideoPlayStart,
     * onVideoClosed and so on, so the page sees different names depending on isAutoLoad.
     */
    @Override
    public void onRewardVideoPlayStart(String adId) {
        sendJsEvent("onRewardVideoPlayStart()");
        AppUtil.log(TAG, "onRewardVideoPlayStart：adId=");
    }

    @Override
    public void onRewardVideoPlayFailed(String codeId, int code, String error) {
        AppUtil.log(TAG, "onRewardVideoPlayFailed:adId=");
        sendJsEvent("onRewardVerify()");
        sendJsEvent("onVideoClosed()");
    }

    @Override
    public void onRewardVideoClosed(String adId) {
        sendJsEvent("onRewardVideoClosed()");
        AppUtil.log(TAG, "onRewardVideoClosed:adId=");
    }

    @Override
    public void onRewardVideoClicked(String adId) {
        sendJsEvent("onRewardVideoClicked()");
        AppUtil.log(TAG, "onRewardVideoClicked:adId=");
    }

    @Override
    public void onRewardVideoFinish(String adId) {
        sendJsEvent("onRewardVideoFinish()");
        AppUtil.log(TAG, "onRewardVideoFinish：adId=");
    }

    @Override
    public void onRewardVideoVerify(String adId) {
        sendJsEvent("onRewardVideoVerify()");
        AppUtil.log(TAG, "onRewardVideoVerify：adId=");
    }

    @Override
    public void onSpotRequestSuccess(String codeId, int width, int height, int type) {
        AppUtil.log(TAG, "onSpotRequestSuccess: adId:");
        sendJsEvent("onSpotRequestSuccess()");
    }

    /**
     * Spot request failure is reported to the page as a show failure, matching loadSpot.
     */
    @Override
    public void onSpotRequestFailed(String codeId, int code, String message) {
        AppUtil.log(TAG, "onSpotRequestFailed: adId:");
        sendJsEvent("onSpotShowFailed()");

    }

    @Override
    public void onSpotShowSuccess(String codeId) {
        AppUtil.log(TAG, "onBannerShowSuccess: adId:");
        sendJsEvent("onSpotShowSuccess()");
    }

    @Override
    public void onSpotShowFailed(String codeId, int code, String error) {
        AppUtil.log(TAG, "onBannerShowFailed: adId:");
        sendJsEvent("onSpotShowFailed()");
    }

    @Override
    public void onSpotClicked(String codeId) {
        AppUtil.log(TAG, "onSpotClicked: adId:");
        sendJsEvent("onSpotClicked()");
    }

    @Override
    public void onSpotClosed(String codeId) {
        AppUtil.log(TAG, "onSpotClosed: adId:");
        sendJsEvent("onSpotClosed()");
    }

    @Override
    public void onSplashRequestFailed(String adid, int code, String errorMessage) {
        AppUtil.log(TAG, "onSplashRequestFailed:");
        sendJsEvent("onSplashRequestFailed()");
        hideSplash();
    }

    /**
     * The manager hands over a ready splash view; it replaces any previous content and is shown.
     */
    @Override
    public void onSplashRequestSuccess(String adid, View view) {
        AppUtil.log(TAG, "onSplashRequestSuccess:");
        sendJsEvent("onSplashRequestSuccess()");
        if (null != splashContainer && null != view) {
            splashContainer.setVisibility(View.VISIBLE);
            splashContainer.removeAllViews();
            splashContainer.addView(view);
        }
    }

    @Override
    public void onSplashShowSuccess(String adid) {
        AppUtil.log(TAG, "onSplashShowSuccess:");
        sendJsEvent("onSplashShowSuccess()");
    }

    @Override
    public void onSplashShowFailed(String adid, int errorCode, String errorMsg) {
        AppUtil.log(TAG, "onSplashRequestFailed:adid=");
        sendJsEvent("onSplashRequestFailed()");
        hideSplash();
    }

    /**
     * Unlike hideSplash, this hides without checking visibility, so the event is sent even if the
     * splash was already hidden.
     */
    @Override
    public void onSplashToActivity(String adid) {
        AppUtil.log(TAG, "onSplashToActivity:");
        sendJsEvent("onSplashToActivity()");
        if (null != splashContainer) {
            splashContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSplashClicked(String adid) {
        AppUtil.log(TAG, "onSplashClicked:");
        sendJsEvent("onSplashClicked()");
    }

    @Override
    public void onSplashClosed(String adid) {
        AppUtil.log(TAG, "onSplashClosed:");
        sendJsEvent("onSplashClosed()");
    }


    /**
     * Back with web history jumps to the first history entry, and the key is consumed by not
     * calling super. Only with no history is the session reported and the default back handling
     * allowed to finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (useXWebView) {
                if (xWebView.canGoBack()) {
                    goBackXWebView();
                    return false;
                }
            } else {
                if (gameWebView.canGoBack()) {
                    goBackWebView();
                    return false;
                }
            }
            reportGameFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The final segment is added only if the game started. Example: 40000 ms before a pause, then
     * 20000 ms since resume, gives 60000 and vplay=60. In reward mode the gauge progress is saved
     * statically for the next session.
     */
    public void reportGameFinish() {
        AppUtil.log(TAG, "vplay =" + playDuration + "当前=" + System.currentTimeMillis() + "+++startTime=" + playStartTime);
        AppUtil.log(TAG, "System.currentTimeMillis() - startTime =" + (System.currentTimeMillis() - playStartTime));
        // Zero also clears any duration gathered before the page called evvitraGameStartGame.
        if (playStartTime == 0) {
            playDuration = 0;
        } else {
            playDuration += System.currentTimeMillis() - playStartTime;
        }
        if (null != playCallback) {
            playCallback.finishGame(gameId, playDuration);
        }
        AppUtil.log(TAG, "vplay=" + playDuration / 1000);
        EvvitraHttpUtil.submitBehavior("http://api.game.example/gm/gstop" + reportParams + "&vplay=" + playDuration / 1000 + "&vrnd=" + EvvitraGameManager.getInstance().getVrnd());
        if (EvvitraGameManager.getInstance().isReward()) {
            GameTaskTime.CURRENT_TIME = currentTaskTime;
        }
        AppUtil.log(TAG, "gameFinish:" + "EvvitraGameUtil.CURRENT_TIME=" + GameTaskTime.CURRENT_TIME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Adds the running segment; playStartTime is not cleared, and onResume moves it to the
        // resume time so paused time is not counted.
        if (playStartTime > 0) {
            playDuration += System.currentTimeMillis() - playStartTime;
            AppUtil.log(TAG, "onPause: vplay=" + System.currentTimeMillis());
            AppUtil.log(TAG, "onPause: vplay=" + playDuration);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the game starts playStartTime is 0 and stays 0, so resuming does not start timing
        // by itself.
        if (playStartTime > 0) {
            playStartTime = System.currentTimeMillis();
            AppUtil.log(TAG, "onResume vplay: " + playStartTime);
        }
        // Rechecked on every resume, since the manager's show-container flag may change while the
        // activity is in the background.
        if (EvvitraGameManager.getInstance().isShowContainer()) {
            dragContainer.setVisibility(View.VISIBLE);
        } else {
            dragContainer.setVisibility(View.GONE);
        }
        // The splash helper gets the resume event whichever backend served the last splash.
        SplashAdHelper.getInstance().onResume();

    }

    /**
     * Returns straight to the first history entry rather than one step. Example: current index 3
     * goes back by -3 to entry 0. Index 0, a refused jump or an empty list reloads originalUrl
     * instead. currentUrl is reset to the start URL and banners are cleared.
     */
    public void goBackWebView() {
        WebBackForwardList backForwardList = gameWebView.copyBackForwardList();
        AppUtil.log(TAG, "backForwardList: " + (backForwardList != null) + "+++" + (backForwardList != null && backForwardList.getSize() != 0));
        if (backForwardList.getSize() != 0) {
            int currentIndex = backForwardList.getCurrentIndex();
            if (currentIndex > 0 && null != gameWebView && gameWebView.canGoBackOrForward(-currentIndex)) {
                gameWebView.goBackOrForward(-currentIndex);
            } else {
                if (null != gameWebView) {
                    gameWebView.loadUrl(originalUrl);
                }
            }
            currentUrl = originalUrl;
            AppUtil.log(TAG, "gobackFirstUrl: " + currentUrl);
            if (null != bannerCoverContainer) {
                bannerCoverContainer.removeAllViews();
            }
            if (null != bannerBottomContainer) {
                bannerBottomContainer.removeAllViews();
            }
            if (null != bannerTopContainer) {
                bannerTopContainer.removeAllViews();
            }
        } else {
            if (null != gameWebView) {
                gameWebView.loadUrl(originalUrl);
            }
        }
    }

    /**
     * Same first-entry jump as goBackWebView, using the TBS WebView's history list.
     */
    public void goBackXWebView() {
        com.tencent.smtt.sdk.WebBackForwardList backForwardList = xWebView.copyBackForwardList();
        AppUtil.log(TAG, "backForwardList: " + (backForwardList != null) + "+++" + (backForwardList != null && backForwardList.getSize() != 0));
        if (backForwardList.getSize() != 0) {
            int currentIndex = backForwardList.getCurrentIndex();
            if (currentIndex > 0 && null != xWebView && xWebView.canGoBackOrForward(-currentIndex)) {
                xWebView.goBackOrForward(-currentIndex);
            } else {
                if (null != xWebView) {
                    xWebView.loadUrl(originalUrl);
                }
            }
            currentUrl = originalUrl;
            AppUtil.log(TAG, "gobackFirstUrl: " + currentUrl);
            if (null != bannerCoverContainer) {
                bannerCoverContainer.removeAllViews();
            }
            if (null != bannerBottomContainer) {
                bannerBottomContainer.removeAllViews();
            }
            if (null != bannerTopContainer) {
                bannerTopContainer.removeAllViews();
            }
        } else {
            if (null != xWebView) {
                xWebView.loadUrl(originalUrl);
            }
        }
    }

    /**
     * The function layout is revealed the first time the page asks for any ad and stays visible
     * afterwards.
     */
    public void showFunctionLayout() {
        if (null != functionLayout && functionLayout.getVisibility() == View.GONE) {
            functionLayout.setVisibility(View.VISIBLE);
        }
    }

    public void runJs(final String methodBody) {
        runJs(methodBody, false);
    }

    /** now: runs the script at once instead of posting it (onDestroy, before the WebView is torn down). */
    public void runJs(final String methodBody, boolean now) {
        // Does nothing once rootLayout is null, so the immediate call in onDestroy must come
        // before rootLayout is cleared.
        if (null != rootLayout) {
            Runnable js = new Runnable() {
                @Override
                public void run() {
                    if (useXWebView) {
                        if (null != xWebView) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                xWebView.evaluateJavascript("javascript:" + methodBody, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        onJsResult(value);
                                    }

                                    public void onJsResult(String result) {

                                    }
                                });
                            } else {
                                xWebView.loadUrl("javascript:" + methodBody);
                            }
                        }
                    } else {
                        if (gameWebView != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                gameWebView.evaluateJavascript("javascript:" + methodBody, new android.webkit.ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        onJsResult(value);
                                    }

                                    public void onJsResult(String result) {

                                    }
                                });
                            } else {
                                gameWebView.loadUrl("javascript:" + methodBody);
                            }
                        }
                    }
                }
            };
            if (now) {
                js.run();
            } else {
                // Posting moves the call onto the UI thread, where WebView calls must run.
                rootLayout.post(js);
            }
        }
    }

    public enum MissionType {
        Accomplished,
        AccomplishedFailed,
        Error

    }

    /**
     * The WebView calls these methods on its own background thread, which is why each ad method
     * posts its work to rootLayout. The context field is left unset; the methods use the outer
     * activity instead.
     */
    public class EvvitraJavaScriptinterface {
        Context context;

        public EvvitraJavaScriptinterface(Context context) {
        }

        @JavascriptInterface
        public void evvitraBannerShow(final String adJson, final boolean isCover, final boolean isTop) {
            // isCover places the banner in the overlay container, aligned to the top or bottom of
            // the root layout. Otherwise it goes into the top or bottom container above or below
            // the game. Example: isCover false and isTop true use bannerTopContainer.
            AppUtil.log(TAG, "evvitraBannerShow:" + adJson + "isCover=" + isCover + "isTop=" + isTop);
            if (null != rootLayout) {
                rootLayout.post(new Runnable() {
                    public void run() {
                        showFunctionLayout();
                        ViewGroup bannerViewGroup = null;
                        if (isCover) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            if (isTop) {
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                if (null != bannerCoverContainer) {
                                    bannerCoverContainer.removeAllViews();
                                    bannerCoverContainer.setLayoutParams(layoutParams);
                                }
                            } else {
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                if (null != bannerCoverContainer) {
                                    bannerCoverContainer.removeAllViews();
                                    bannerCoverContainer.setLayoutParams(layoutParams);
                                }
                            }
                            bannerViewGroup = bannerCoverContainer;
                        } else {
                            if (isTop) {
                                if (null != bannerTopContainer) {
                                    bannerTopContainer.removeAllViews();
                                    bannerViewGroup = bannerTopContainer;
                                }
                            } else {
                                if (null != bannerBottomContainer) {
                                    bannerBottomContainer.removeAllViews();
                                    bannerViewGroup = bannerBottomContainer;
                                }
                            }
                            if (bannerViewGroup != null) {
                                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                bannerViewGroup.setLayoutParams(linearLayoutParams);
                            }
                        }
                        // Reached only when the chosen container is null, in which case the
                        // request is dropped.
                        if (null == bannerViewGroup) {
                            return;
                        }
                        bannerViewGroup.removeAllViews();
                        AppUtil.log(TAG, "bannerViewGroup高度：" + bannerViewGroup.getHeight() + "宽度：" + bannerViewGroup.getWidth());
                        GameAdJavaBean adbean = fomatGameAd(adJson);
                        // Channel 2 swaps in fixed ids with vsdk "17", channel 3 blank ids with
                        // vsdk "18"; channel 1 keeps what the page sent.
                        if (adChannel == 2) {
                            adbean.setTagid("YOUR_BANNER_TAG_ID");
                            adbean.setAppid("YOUR_APP_ID");
                            adbean.setVsdk("17");
                        } else if (adChannel == 3) {
                            adbean.setTagid("");
                            adbean.setAppid("");
                            adbean.setVsdk("18");
                        }
                        // Auto-load uses the local helper flow with full submit events; otherwise
                        // the manager loads the ad and reports back through this activity's
                        // listener overrides.
                        if (EvvitraAdBannerManager.init().isAutoLoad()) {
                            loadBanner(adbean, bannerViewGroup);
                        } else {
                            EvvitraAdBannerManager.init().setExposureCallBack(EvvitraGameActivity.this);
                            EvvitraAdBannerManager.init().LoadAd(EvvitraGameActivity.this, bannerViewGroup, adbean.getTagid(), adbean);
                        }
                    }
                });
            }

        }

        @JavascriptInterface
        public void evvitraSpotShow(final String adJson) {
            AppUtil.log(TAG, "evvitraSpotShow:" + adJson);
            if (null != rootLayout) {
                rootLayout.post(new Runnable() {
                    public void run() {
                        showFunctionLayout();
                        // Same channel override and auto-load split as banners; the spot ad is
                        // placed over the whole root layout.
                        GameAdJavaBean adbean = fomatGameAd(adJson);
                        if (adChannel == 2) {
                            adbean.setTagid("YOUR_SPOT_TAG_ID");
                            adbean.setAppid("YOUR_APP_ID");
                            adbean.setVsdk("17");
                        } else if (adChannel == 3) {
                            adbean.setTagid("");
                            adbean.setAppid("");
                            adbean.setVsdk("18");
                        }
                        if (EvvitraAdSpotManager.init().isAutoLoad()) {
                            loadSpot(adbean);
                        } else {
                            EvvitraAdSpotManager.init().setExposureCallBack(EvvitraGameActivity.this);
                            EvvitraAdSpotManager.init().LoadAd(EvvitraGameActivity.this, rootLayout, adbean.getTagid(), adbean);
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void evvitraRewardVideoLoading(final String adJson) {
            AppUtil.log(TAG, "evvitraRewardVideoLoading:" + adJson);
            if (null != rootLayout) {
                rootLayout.post(new Runnable() {
                    public void run() {
                        showFunctionLayout();
                        // Loading and showing are separate bridge calls, so the page should
                        // request the video first and call show once it receives onLoadVideo.
                        GameAdJavaBean adbean = fomatGameAd(adJson);
                        if (adChannel == 2) {
                            adbean.setTagid("YOUR_VIDEO_TAG_ID");
                            adbean.setAppid("YOUR_APP_ID");
                            adbean.setVsdk("17");
                        } else if (adChannel == 3) {
                            // Unlike the other ad types, channel 3 sets test ids for video rather
                            // than blank ones.
                            adbean.setTagid("YOUR_TEST_VIDEO_TAG_ID");
                            adbean.setAppid("YOUR_TEST_APP_ID");
                            adbean.setVsdk("18");
                        }
                        if (EvvitraAdRewardVideoManager.init().isAutoLoad()) {
                            loadVideo(adbean);
                        } else {
                            EvvitraAdRewardVideoManager.init().setExposureCallBack(EvvitraGameActivity.this);
                            EvvitraAdRewardVideoManager.init().LoadAd(EvvitraGameActivity.this, adbean.getTagid(), adbean);

                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void evvitraRewardVideoShow(final String adJson) {
            AppUtil.log(TAG, "evvitraRewardVideoShow:" + adJson);
            if (null != rootLayout) {
                rootLayout.post(new Runnable() {
                    public void run() {
                        showFunctionLayout();
                        GameAdJavaBean adbean = fomatGameAd(adJson);
                        if (adChannel == 2) {
                            adbean.setTagid("YOUR_VIDEO_TAG_ID");
                            adbean.setAppid("YOUR_APP_ID");
                            adbean.setVsdk("17");
                        } else if (adChannel == 3) {
                            adbean.setTagid("YOUR_TEST_VIDEO_TAG_ID");
                            adbean.setAppid("YOUR_TEST_APP_ID");
                            adbean.setVsdk("18");
                        }
                        // The show path must match the load path chosen by isAutoLoad, since each
                        // keeps its own loaded ad.
                        if (EvvitraAdRewardVideoManager.init().isAutoLoad()) {
                            showVideo(adbean);
                        } else {
                            EvvitraAdRewardVideoManager.init().showAd(EvvitraGameActivity.this, adbean.getTagid());
                        }
                    }
                });
            }
        }


        @JavascriptInterface
        public void evvitraGamePlaySplashShow(final String adJson) {
            AppUtil.log(TAG, "evvitraGamePlaySplashShow:" + adJson);
            if (null != rootLayout) {
                rootLayout.post(new Runnable() {
                    public void run() {
                        showFunctionLayout();

                        // An empty ad description is ignored entirely, and the click view is left
                        // as it was.
                        if (TextUtils.isEmpty(adJson)) {
                            return;
                        }
                        if (null != clickView) {
                            clickView.setVisibility(View.INVISIBLE);
                        }
                        GameAdJavaBean adbean = fomatGameAd(adJson);
                        if (adChannel == 2) {
                            adbean.setTagid("YOUR_SPLASH_TAG_ID");
                            adbean.setAppid("YOUR_APP_ID");
                            adbean.setVsdk("17");
                        } else if (adChannel == 3) {
                            adbean.setTagid("");
                            adbean.setAppid("");
                            adbean.setVsdk("18");
                        }
                        if (EvvitraAdSplashManager.init().isAutoLoad()) {
                            AppUtil.log(TAG, "isAutoLoad:" + EvvitraAdSplashManager.init().isAutoLoad());
                            loadSplash(adbean);
                        } else {
                            AppUtil.log(TAG, "LoadAd:" + adbean.getTagid());
                            EvvitraAdSplashManager.init().setExposureCallBack(EvvitraGameActivity.this);
                            EvvitraAdSplashManager.init().LoadAd(EvvitraGameActivity.this, adbean.getTagid(), adbean);
                        }
                    }
                });
            }
        }

        /**
         * If Gson throws on malformed JSON, an empty bean is returned so callers still get an
         * object to adjust.
         */
        public GameAdJavaBean fomatGameAd(String adJson) {
            GameAdJavaBean adBean = new GameAdJavaBean();
            try {
                adBean = new Gson().fromJson(adJson, GameAdJavaBean.class);
            } catch (Exception e) {
                AppUtil.log(TAG, "fomatGameAd Exception:" + e.toString());
            }
            return adBean;
        }

        /**
         * Marks the start of the first play segment and sends the gstart report. On the system
         * WebView it also tells the view that play has begun, which its touch tracking can use.
         */
        @JavascriptInterface
        public void evvitraGameStartGame() {
            AppUtil.log(TAG, "evvitraGameStartGame:");
            playStartTime = System.currentTimeMillis();
            AppUtil.log(TAG, "evvitraGameStartGame: vplay startTime=" + playStartTime);
            EvvitraHttpUtil.submitBehavior("http://api.game.example/gm/gstart" + reportParams + "&vrnd=" + EvvitraGameManager.getInstance().getVrnd());
            if (!useXWebView) {
                gameWebView.setPlayed(true);
            }
            if (null != playCallback) {
                playCallback.startGame(gameId);
            }
        }

        @JavascriptInterface
        public String evvitraUserMessage() {
            // Order of identity: the configured user id; else, with all five device ids empty, a
            // random UUID saved under "uuid" and reused on later calls; else the MD5 of the five
            // ids joined. A null id adds the text "null" to that joined string.
            if (null != gameConfig && !TextUtils.isEmpty(gameConfig.getUserId())) {
                return gameConfig.getUserId();
            } else {
                if (TextUtils.isEmpty(deviceInfo.getIdfa())
                        && TextUtils.isEmpty(deviceInfo.getOaid())
                        && TextUtils.isEmpty(deviceInfo.getImei())
                        && TextUtils.isEmpty(deviceInfo.getMac())
                        && TextUtils.isEmpty(deviceInfo.getAnid())) {
                    SpUtil util = new SpUtil(EvvitraGameActivity.this);
                    if (TextUtils.isEmpty(util.getString("uuid", ""))) {
                        util.putString("uuid", UUID.randomUUID().toString());
                    }
                    return util.getString("uuid", "");
                } else {
                    return MD5.getMD5Code(deviceInfo.getIdfa() +
                            deviceInfo.getOaid() +
                            deviceInfo.getImei() +
                            deviceInfo.getMac() +
                            deviceInfo.getAnid());
                }
            }
        }

        @JavascriptInterface
        public String evvitraSdkVersion() {
            AppUtil.log(TAG, "getVersionName:5.8");
            // The bridge reports a fixed version string; the log line shows only its numeric part.
            return "2_5.8";
        }
    }


    /**
     * Extra splash callback from EvvitraGameSplashViewListener; only the view-carrying overload
     * above is acted on.
     */
    @Override
    public void onSplashRequestSuccess(String adid, int duration, int period) {

    }

    /**
     * Seconds left before idle touch time is forfeited. This default is overwritten in onCreate by
     * the config's invalid time, since field initializers run before onCreate.
     */
    private int countdown = 10;
    /**
     * Created with the activity on the main thread, so its messages run there. Only message 0 is
     * used; it ticks once a second until the count reaches zero, then clears rewardedTime and
     * reports failure.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                countdown--;//每秒递减 1
                if (countdown > 0) {
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    rewardedTime = 0;
                    rewardCallBack.evvitraCustomRewardFail();
                }
            }
            Log.e("countdown", "handleMessage: " + countdown);
        }
    };
}
