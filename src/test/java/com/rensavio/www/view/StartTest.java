/*
 * Exercises the launcher's two home fragments, news and game, together with the game and news SDKs
 * wired into them. It covers loading the config, failing and retrying, switching homes, turning
 * the phone while the game home loads, the game home's top panel, and in-game rewards reported
 * through callback requests. A count from hits is taken before each action and polled after it, so
 * each check looks only for requests that are new. Because the game home persists across tests,
 * the @Before method clears its static instance and the SDK's played-time counter before every
 * test.
 */
package com.rensavio.www.view;

import static com.rensavio.www.Heard.gameHome;
import static com.rensavio.www.Heard.gameListed;
import static com.rensavio.www.Heard.launch;
import static com.rensavio.www.Heard.login;
import static com.rensavio.www.Heard.hits;
import static com.rensavio.www.Heard.next;
import static com.rensavio.www.Heard.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rensavio.www.Heard;
import com.rensavio.www.R;
import com.rensavio.www.view.user.CpaGameActivity;
import com.rensavio.www.view.wallet.MyBillActivity;
import com.rensavio.www.view.wallet.WalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;


import java.util.function.BooleanSupplier;

import evvitra.cn.base.network.HttpUtils;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.GameTaskTime;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;
import evvitra.cn.game.custom.fragment.EvvitraTopPullActivity;
import evvitra.cn.game.custom.fragment.RewardCustomFragment;
import evvitra.cn.news.EvvitraNewsTabFragment;
import evvitra.cn.news.core.EvvitraNewsManager;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class StartTest {


    /** The one home fragment shown, or null while none or both are. */
    private static Fragment shown(MainActivity a) {
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // A second visible fragment makes the result null, so a caller waiting on an
                // instanceof check keeps waiting while a switch between homes is half done.
                if (shown != null) return null;
                shown = f;
            }
        }
        return shown;
    }

    /** The game home is one fragment for the whole process; other tests' screens may hold it, and play time. */
    @Before
    public void freshGameHome() {
        // The field is set by its name through reflection, so renaming it in RewardCustomFragment
        // breaks this setup only at run time.
        ReflectionHelpers.setStaticField(RewardCustomFragment.class, "instance", null);
        // Zero played time, so task thresholds count from the start; the hang-up test sets its own
        // value after this runs.
        GameTaskTime.CURRENT_TIME = 0;
    }

    @Test
    public void launcherTakesTheConfigShowsTheHomesOpensItsScreensAndReportsTheSdkHooks() {
        login();
        int named = hits("&appid=rs-app-1001&"); // channel-list requests that name the app
        MainActivity a = launch();
        // The news home is shown first, and by then the media id from the config is expected to be
        // set on the game manager.
        until(() -> shown(a) instanceof EvvitraNewsTabFragment);
        assertEquals("rs-media-1001", EvvitraGameManager.getInstance().getMediaID());
        // The channel-list request can follow the first frame, so its count is polled rather than
        // asserted at once.
        until(() -> hits("&appid=rs-app-1001&") > named);
        a.findViewById(R.id.btn_game).performClick();
        until(() -> shown(a) instanceof RewardCustomFragment);
        a.findViewById(R.id.btn_task).performClick();
        // Task and wallet start activities rather than swapping fragments. Each
        // getNextStartedActivity call consumes its intent, so the two checks never see each
        // other's launch.
        assertEquals(CpaGameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btn_wallet).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        int reads = hits("api.appservice.example/readNewsCallback");
        int games = hits("api.appservice.example/playGameCallback");
        int awards = hits("api.appservice.example/awardCallback");
        // Each SDK hook is called directly with a duration in milliseconds. The test only needs
        // each call to send at least one new callback request, counted against the samples taken
        // just above.
        EvvitraNewsManager.getInstance().setEvvitraFinishNews(30_000);
        EvvitraGameManager.getInstance().getEvvitraGamePlayCallback().finishGame("g1", 60_000);
        EvvitraGameManager.getInstance().getEvvitraCustomRewardCallBack().evvitraCustomRewardSuccess(60_000);
        until(() -> hits("api.appservice.example/readNewsCallback") > reads
                && hits("api.appservice.example/playGameCallback") > games
                && hits("api.appservice.example/awardCallback") > awards);
    }

    @Test
    public void aFailedLoadShowsItsMessageAndRetries() {
        // Asks the server side to fail the ad-config request named in the query, so that the
        // activity built next meets the error on its first load.
        Heard.get("http://api.appservice.example/__fail?next=api.appservice.example/getAdConfig");
        // No login here; only the config load, its error and the retry are under test.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> a.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertEquals("网络异常：HTTP 503", ((TextView) a.findViewById(R.id.tv_error)).getText().toString());
        a.findViewById(R.id.btn_retry).performClick();
        // Retry hides the error panel at once, before the repeated load has answered.
        assertEquals(View.GONE, a.findViewById(R.id.ll_error).getVisibility());
        until(() -> shown(a) instanceof EvvitraNewsTabFragment);
        // The hidden game home's list too, so that no answer is left for the next test.
        until(() -> gameListed(a));
    }

    /** Runs the main looper's due tasks one at a time until the condition holds, and none after that. */
    private static void stepUntil(BooleanSupplier condition) throws InterruptedException {
        // A 15-second wall-clock limit makes a condition that never holds fail the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Sleeping while the looper is idle lets background threads post their answers.
            // Running one task at a time lets the loop stop right after the condition holds, with
            // later answers still queued.
            if (shadowMainLooper().isIdle()) Thread.sleep(10); else shadowMainLooper().runOneTask();
        }
    }

    @Test
    public void aTurnOfThePhoneWhileTheGameHomeLoadsKeepsTheAppAndTheGameHome() throws Exception {
        login();
        // Started up to resumed without running the main looper (setup() would run it), so that no answer is in yet.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
                .create().start().postCreate(null).resume();
        controller.get().findViewById(R.id.btn_game).performClick();
        // The game home asks for its list as it is added; the phone turns while the answer waits on the main looper.
        stepUntil(() -> gameHome(controller.get()) != null && gameHome(controller.get()).getView() != null);
        Fragment home = gameHome(controller.get());
        // The SDK's OkHttp client is read by reflection only to count its running calls.
        Dispatcher sdk = ((OkHttpClient) ReflectionHelpers.getField(HttpUtils.getInstance(), "client")).dispatcher();
        while (sdk.runningCallsCount() > 0) Thread.sleep(10); // the SDK's answers are in, and wait on the main looper
        // recreate destroys the activity with the answers still queued on the main looper, and the
        // rebuilt activity is the one that receives them.
        MainActivity a = controller.recreate().get();
        // The very same fragment object must come back, listed and visible, rather than a second
        // game home.
        until(() -> gameListed(a) && gameHome(a) == home && shown(a) == home);
        // Exactly two home fragments exist after recreation: the restored ones, with no duplicates
        // added beside them.
        assertEquals(2, a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EvvitraNewsTabFragment || f instanceof RewardCustomFragment).count());
        // The bottom bar's selection follows the restored game home, not the default news tab.
        assertTrue(a.findViewById(R.id.btn_game).isSelected() && !a.findViewById(R.id.btn_news).isSelected());
    }

    /** The game home's top panel, shown once a day, as the user taps the game home. */
    private static View topPanel(MainActivity a) {
        a.findViewById(R.id.btn_game).performClick();
        until(() -> shown(a) instanceof RewardCustomFragment);
        // This id comes from the SDK's own R class, not the app's.
        View panel = shown(a).getView().findViewById(evvitra.cn.game.R.id.evvitra_pull_linear);
        // The panel may turn visible after the fragment's view exists, so its visibility is
        // polled.
        until(() -> panel.getVisibility() == View.VISIBLE);
        return panel;
    }

    /** Opens the game of the game home's top panel, as the user taps it. */
    private static EvvitraGameActivity openGame(MainActivity a) {
        topPanel(a).findViewById(evvitra.cn.game.R.id.tv_action).performClick();
        return next(a, EvvitraGameActivity.class);
    }

    @Test
    public void aPullDownOnTheGameHomeOpensTheTopPanelScreenAndItsGame() {
        login();
        MainActivity a = launch();
        // The inline panel is closed first; after that, a downward drag on the game list is
        // expected to open the top-pull screen.
        topPanel(a).findViewById(evvitra.cn.game.R.id.back).performClick();
        Heard.drag(shown(a).getView().findViewById(evvitra.cn.game.R.id.rv_custom_game), 20, 400);
        EvvitraTopPullActivity top = next(a, EvvitraTopPullActivity.class);
        top.findViewById(evvitra.cn.game.R.id.tv_action).performClick();
        next(top, EvvitraGameActivity.class);
    }

    private static EvvitraGameActivity.EvvitraJavaScriptinterface page(EvvitraGameActivity game) {
        // The game page's JavaScript bridge is registered under the name EvvitraAndroid. Calling
        // its methods here acts as the page's own script would.
        return (EvvitraGameActivity.EvvitraJavaScriptinterface) shadowOf(game.gameWebView).getJavascriptInterface("EvvitraAndroid");
    }

    @Test
    public void aPlayerWhoTouchesGetsTheHangUpRewardAndTheGoldTask() throws Exception {
        login();
        // The player's uid comes from the game server, apart from the app login. Its balance is
        // read before play so the reward can be measured afterwards.
        String player = Heard.gameLogin().getData().getUid();
        int balance = new Gson().fromJson(Heard.get("http://api.game.example/user/get?uid=" + player), EvvitraGameUserInfo.class).getData().getBalance();
        GameTaskTime.CURRENT_TIME = 55_000; // played in earlier games: 5 s to the task's 60 s
        MainActivity a = launch();
        EvvitraGameActivity game = openGame(a);
        // The game is started from the page side, so played time starts counting.
        page(game).evvitraGameStartGame();
        int awards = hits("api.appservice.example/awardCallback");
        long t = SystemClock.uptimeMillis();
        // Down, move and up are sent about 2600 ms apart, which spans about 5.2 s in all: just
        // past the 5 s still missing from the task's 60 s.
        game.gameWebView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(2600);
        game.gameWebView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1, 1, 0));
        Thread.sleep(2600);
        game.gameWebView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        until(() -> hits("api.appservice.example/awardCallback") > awards);
        // Tapping the slide view claims the gold task. The game server's balance is then polled
        // until it equals the first reading plus 30.
        game.slideView.performClick();
        until(() -> new Gson().fromJson(Heard.get("http://api.game.example/user/get?uid=" + player), EvvitraGameUserInfo.class)
                .getData().getBalance() == balance + 30);
    }

    @Test
    public void aVerifiedRewardVideoInAGamePageCreditsTheUser() {
        login();
        MainActivity a = launch();
        EvvitraGameActivity game = openGame(a);
        // The same ad JSON is passed to the bridge both for loading the video and for showing it.
        String ad = "{\"tagid\":\"v1\",\"appid\":\"k1\",\"vsdk\":\"17\"}";
        page(game).evvitraRewardVideoLoading(ad);
        // Waits for the bridge to call onLoadVideo back in the page before asking it to show the
        // video.
        until(() -> "javascript:EVVITRA_JSSDK_EVENT.onLoadVideo()".equals(shadowOf(game.gameWebView).getLastEvaluatedJavascript()));
        page(game).evvitraRewardVideoShow(ad);

        // The credit is checked through the app's own bill list, as its first row, rather than
        // through the SDK.
        a.findViewById(R.id.btn_wallet).performClick();
        WalletActivity wallet = next(a, WalletActivity.class);
        wallet.findViewById(R.id.ll_my_bill).performClick();
        RecyclerView bills = next(wallet, MyBillActivity.class).findViewById(R.id.recycler_view);
        until(() -> bills.findViewHolderForAdapterPosition(0) != null);
        View bill = bills.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("观看视频奖励(game) +3", ((TextView) bill.findViewById(R.id.tv_desc)).getText() + " "
                + ((TextView) bill.findViewById(R.id.tv_count)).getText());
    }
}
