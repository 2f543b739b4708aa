/*
 * Tests the game screen, EvvitraGameActivity, under Robolectric on a platform WebView. setUp
 * registers manager callbacks that write short strings into heard, and each test opens the
 * activity through open(). The tests then drive the screen's parts: the page and its reports, the
 * menu, the JavaScript bridge's ad calls, the play-time gold task and the hang-up reward. Checks
 * read the WebView shadow, heard, Heard's request counts and the activity's fields. tearDown puts
 * the shared manager and static fields back, because they outlive each test instance.
 */
package evvitra.cn.game.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.core.EvvitraGameConfigBuilder;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.inter.EvvitraGamePlayCallback;
import evvitra.cn.game.reward.interfaces.EvvitraCustomRewardCallBack;
import com.rensavio.www.Heard;
import evvitra.cn.game.reward.manager.EvvitraAdBannerManager;
import evvitra.cn.game.utils.EvvitraGameUtil;
import evvitra.cn.game.utils.EvvitraGoldView;
import evvitra.cn.game.utils.SpUtil;

/** The game screen: page, reports, menu, the JS bridge's ads, the gold task and the hang-up reward. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * Used both as the urlString extra and as the URL the WebView is expected to load.
     */
    static final String PAGE = "http://games.example/game/g101";
    /**
     * Each callback adds one tag such as "start g101" or "touch true". The tests test tags with
     * contains, so the order of the tags is never checked.
     */
    private final List<String> heard = new ArrayList<>();
    private final EvvitraGameManager manager = EvvitraGameManager.getInstance();

    @Before
    public void setUp() {
        // Turned off so activity.gameWebView is a platform WebView that shadowOf can read.
        // tearDown turns it back on.
        manager.setXWebview(false);
        manager.setMediaID("m1");
        manager.setEvvitraGamePlayCallback(new EvvitraGamePlayCallback() {
            public void startGame(String gameId) {
                heard.add("start " + gameId);
            }

            public void finishGame(String gameId, long playMs) {
                heard.add("finish " + gameId);
            }
        });
        manager.setEvvitraGameIdCallBack(gameId -> heard.add("id " + gameId));
        manager.setEvvitraDownTimeContainerCallBack((container, context) -> heard.add("container"));
        manager.setEvvitraGameActionCallBack((event, played) -> heard.add("touch " + played));
    }

    /**
     * Every callback set in setUp is cleared, along with the custom reward callback, the banner ad
     * loader, the cached user and the task clock. Without this, one test's state would leak into
     * the next test through these static fields and singletons.
     */
    @After
    public void tearDown() {
        manager.setXWebview(true);
        manager.setEvvitraGameConfigBuilder(null);
        manager.setEvvitraCustomRewardCallBack(null);
        manager.setEvvitraGamePlayCallback(null);
        manager.setEvvitraGameIdCallBack(null);
        manager.setEvvitraDownTimeContainerCallBack(null);
        manager.setEvvitraGameActionCallBack(null);
        EvvitraAdBannerManager.init().setAdLoader(null);
        EvvitraGameUtil.userInfo = null;
        GameTaskTime.CURRENT_TIME = 0;
    }

    /**
     * Kept in a field so a test can drive pause, stop and destroy after open() returns.
     */
    private ActivityController<EvvitraGameActivity> controller;

    private EvvitraGameActivity open() {
        // The orientation extra is passed as the string "1", not as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvvitraGameActivity.class)
                .putExtra("urlString", PAGE).putExtra("gameId", "g101").putExtra("orientation", "1");
        controller = Robolectric.buildActivity(EvvitraGameActivity.class, intent).setup();
        return controller.get();
    }

    private static ShadowWebView web(EvvitraGameActivity activity) {
        return shadowOf(activity.gameWebView);
    }

    /**
     * Reads back the object registered under the name EvvitraAndroid, which is the object the
     * page's script calls.
     */
    private static EvvitraGameActivity.EvvitraJavaScriptinterface bridge(EvvitraGameActivity activity) {
        return (EvvitraGameActivity.EvvitraJavaScriptinterface) web(activity).getJavascriptInterface("EvvitraAndroid");
    }


    @Test
    public void gameScreenLoadsThePageReportsPlayAndClosesFromTheMenu() throws Exception {
        EvvitraGameActivity activity = open();
        assertEquals(PAGE, web(activity).getLastLoadedUrl());
        assertTrue(heard.contains("id g101"));
        assertTrue(heard.contains("container"));
        // The WebViewClient callbacks are fired by hand, because a Robolectric WebView does not
        // run a real page load.
        web(activity).getWebViewClient().onPageStarted(activity.gameWebView, PAGE, null);
        web(activity).getWebViewClient().onPageFinished(activity.gameWebView, PAGE);
        // The gamepage report is expected with vdid and vrnd empty, media m1 and game g101. Any
        // count above zero passes.
        Heard.until(() -> Heard.hits("gm/gamepage?vdid=&vmedia=m1&vgid=g101&vrnd=") > 0);

        bridge(activity).evvitraGameStartGame();
        assertTrue(heard.contains("start g101"));
        // The bridge reports the SDK version in the form "2_5.8".
        assertEquals("2_5.8", bridge(activity).evvitraSdkVersion());
        Heard.until(() -> Heard.hits("gm/gstart?vdid=&vmedia=m1&vgid=g101") > 0);

        activity.findViewById(R.id.evvitra_menu_more).performClick();
        // The menu opened by evvitra_menu_more is fetched as the application's latest popup
        // window.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.evvitra_iv_voice).performClick();
        // Runs the queued main-thread work so the script evaluation and the icon change are done
        // before the checks.
        ShadowLooper.idleMainLooper();
        // Turning the voice off sends evvitraClosePlay to the page and swaps the icon to
        // evvitra_voice_close.
        assertEquals("javascript:evvitra_Game_Sdk.evvitraClosePlay()", web(activity).getLastEvaluatedJavascript());
        assertEquals(R.drawable.evvitra_voice_close,
                shadowOf(((android.widget.ImageView) menu.getContentView().findViewById(R.id.evvitra_iv_voice)).getDrawable()).getCreatedFromResId());

        // The close item finishes the activity, fires finishGame and sends a gstop report whose
        // vplay value follows the matched prefix.
        menu.getContentView().findViewById(R.id.evvitra_iv_closed).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(heard.contains("finish g101"));
        Heard.until(() -> Heard.hits("gm/gstop?vdid=&vmedia=m1&vgid=g101&vplay=") > 0);
        // The WebView is held in a local so it can still be checked after the activity is
        // destroyed.
        android.webkit.WebView webView = activity.gameWebView;
        controller.pause().stop().destroy();
        // Destroying the activity tells the page evvitraOutGame.
        assertEquals("javascript:evvitra_Game_Sdk.evvitraOutGame()", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void bridgeAdsGoThroughTheHelpersAndAnswerThePage() throws Exception {
        // Init and tid 5001 are set before the activity opens.
        manager.init(RuntimeEnvironment.getApplication()).setTid("5001");
        EvvitraGameActivity activity = open();
        EvvitraGameActivity.EvvitraJavaScriptinterface bridge = bridge(activity);
        // A banner with tagid b1 should succeed, add one view to bannerTopContainer, show
        // functionLayout and report an exposure_ad event for b1.
        bridge.evvitraBannerShow("{\"tagid\":\"b1\",\"vsdk\":\"17\"}", false, true);
        Heard.until(() -> "javascript:EVVITRA_JSSDK_EVENT.onBannerShowSuccess()".equals(web(activity).getLastEvaluatedJavascript()));
        assertEquals(1, activity.bannerTopContainer.getChildCount());
        assertEquals(View.VISIBLE, activity.functionLayout.getVisibility());
        Heard.until(() -> Heard.hits("gm/adevent?vevent=exposure_ad&vtagid=b1") > 0);
        // An empty tagid is expected to answer the page with onBannerShowFailed.
        bridge.evvitraBannerShow("{\"tagid\":\"\",\"vsdk\":\"17\"}", true, false);
        Heard.until(() -> "javascript:EVVITRA_JSSDK_EVENT.onBannerShowFailed()".equals(web(activity).getLastEvaluatedJavascript()));

        bridge.evvitraSpotShow("{\"tagid\":\"p1\",\"vsdk\":\"17\"}");
        Heard.until(() -> "javascript:EVVITRA_JSSDK_EVENT.onSpotShowSuccess()".equals(web(activity).getLastEvaluatedJavascript()));

        // Each row is {tagid, vsdk}. Rows with an empty tagid, whatever their vsdk, expect
        // onRequestFailed from loading and are not shown. The others expect onLoadVideo, then
        // onVideoClosed after show. For example, {"123","18"} loads and then closes.
        String[][] videos = {{"v1", "17"}, {"", "18"}, {"123", "18"}, {"", "17"}};
        for (String[] video : videos) {
            // The ad JSON carries tagid, appid k1 and vsdk, and the same string is passed to both
            // load and show.
            String ad = "{\"tagid\":\"" + video[0] + "\",\"appid\":\"k1\",\"vsdk\":\"" + video[1] + "\"}";
            bridge.evvitraRewardVideoLoading(ad);
            if (video[0].isEmpty()) {
                Heard.until(() -> "javascript:EVVITRA_JSSDK_EVENT.onRequestFailed()".equals(web(activity).getLastEvaluatedJavascript()));
                continue;
            }
            Heard.until(() -> "javascript:EVVITRA_JSSDK_EVENT.onLoadVideo()".equals(web(activity).getLastEvaluatedJavascript()));
            bridge.evvitraRewardVideoShow(ad);
            Heard.until(() -> "javascript:EVVITRA_JSSDK_EVENT.onVideoClosed()".equals(web(activity).getLastEvaluatedJavascript()));
        }

        bridge.evvitraGamePlaySplashShow("{\"tagid\":\"s1\",\"vsdk\":\"17\"}");
        Heard.until(() -> "javascript:EVVITRA_JSSDK_EVENT.onSplashShowSuccess()".equals(web(activity).getLastEvaluatedJavascript()));
        // A successful splash makes splashContainer visible with exactly one child.
        assertEquals(View.VISIBLE, activity.splashContainer.getVisibility());
        assertEquals(1, activity.splashContainer.getChildCount());

        List<String> loads = new ArrayList<>();
        // A host-supplied loader records each tagid and reports success itself through the banner
        // manager. The page's success reply must then come from this path. tearDown clears the
        // loader.
        EvvitraAdBannerManager.init().setAdLoader((a, container, tagid, bean) -> {
            loads.add(tagid);
            EvvitraAdBannerManager.init().onBannerShowSuccess(tagid);
        });
        bridge.evvitraBannerShow("{\"tagid\":\"host1\",\"vsdk\":\"17\"}", false, false);
        Heard.until(() -> loads.contains("host1"));
        Heard.until(() -> "javascript:EVVITRA_JSSDK_EVENT.onBannerShowSuccess()".equals(web(activity).getLastEvaluatedJavascript()));
    }

    @Test
    public void playTimeGoldIsClaimedOnceFullUntilTheDailyLimit() throws Exception {
        // The claims read EvvitraGameUtil.userInfo, which gameLogin is called to fill.
        Heard.gameLogin();
        // A starting play time of 30000 is expected to show as 50 percent on the first gold view
        // after the looper idles.
        GameTaskTime.CURRENT_TIME = 30000;
        EvvitraGameActivity activity = open();
        EvvitraGoldView gold = activity.findViewById(R.id.gold_view_first);
        assertEquals(View.VISIBLE, gold.getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(50, gold.getPercent());
        // A click while the task is not yet full comes before the loop, and no result of it is
        // checked.
        activity.slideView.performClick();
        int balance = -1;
        for (int claim = 1; claim <= 3; claim++) {
            // Each round fills the task time to oneTaskTime so that the click makes a claim.
            activity.currentTaskTime = activity.oneTaskTime;
            activity.slideView.performClick();
            // The toast count is read before waiting, so a later toast can be told apart from
            // earlier ones.
            int toasts = ShadowToast.shownToastCount();
            if (claim < 3) {
                // On claims 1 and 2 the task time goes back to 0, a dialog shows, and the balance
                // grows by 30 from the last claim. Claim 1 only sets the baseline, since balance
                // starts at -1, so 130 after claim 1 means 160 after claim 2. The saved user_info
                // JSON must also carry the new balance.
                Heard.until(() -> activity.currentTaskTime == 0);
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                int now = EvvitraGameUtil.userInfo.getData().getBalance();
                assertTrue(balance < 0 || now == balance + 30);
                balance = now;
                assertTrue(new SpUtil(activity).getString("user_info", "").contains("\"balance\":" + now));
            } else {
                // The third claim hits the daily limit, so the test waits for a new toast instead
                // of a reset.
                Heard.until(() -> ShadowToast.shownToastCount() > toasts);
                assertEquals("今日领取金币已达上限", ShadowToast.getTextOfLatestToast());
            }
        }
        // After the refused claim, the gold view shows 0 percent.
        assertEquals(0, gold.getPercent());
    }

    @Test
    public void hangUpRewardPaysAfterTheTouchTimeAndFailsWhenThePlayerStops() throws Exception {
        // Reward time 2 and invalid time 2, hang-up on, and the reward not limited to one. The
        // user id host-user is what evvitraUserMessage hands to the page.
        manager.setEvvitraGameConfigBuilder(new EvvitraGameConfigBuilder.Builder().setUserId("host-user")
                .setRewardTime(2).setInvalidTime(2).setIsHangUpOpen(true).setIsRewardOne(false).builder());
        manager.setEvvitraCustomRewardCallBack(new EvvitraCustomRewardCallBack() {
            public void evvitraCustomRewardSuccess(int ms) {
                heard.add("reward");
            }

            public void evvitraCustomRewardFail() {
                heard.add("fail");
            }
        });
        EvvitraGameActivity activity = open();
        assertEquals("host-user", bridge(activity).evvitraUserMessage());
        // The game is started before the touches, because the reward logic is tied to play.
        bridge(activity).evvitraGameStartGame();
        long t = SystemClock.uptimeMillis();
        activity.gameWebView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Real time passes between ACTION_DOWN and ACTION_UP, and the reward and "touch true" are
        // expected by the time the up event is handled.
        Thread.sleep(1100);
        activity.gameWebView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(heard.contains("reward"));
        assertTrue(heard.contains("touch true"));
        assertFalse(heard.contains("fail"));
        // With no further touch, advancing the main looper 3 seconds, past the invalid time of 2,
        // must fire the fail callback.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(heard.contains("fail"));
    }
}
