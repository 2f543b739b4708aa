package com.rensavio.www.view;

import static com.rensavio.www.Heard.login;
import static com.rensavio.www.Heard.hits;
import static com.rensavio.www.Heard.next;
import static com.rensavio.www.Heard.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.www.R;
import com.rensavio.www.view.user.CpaGameActivity;
import com.rensavio.www.view.wallet.MyBillActivity;
import com.rensavio.www.view.wallet.WalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;


import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.custom.fragment.RewardCustomFragment;
import evvitra.cn.news.EvvitraNewsTabFragment;
import evvitra.cn.news.core.EvvitraNewsManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {


    /** The one home fragment shown, or null while none or both are. */
    private static Fragment shown(MainActivity a) {
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                if (shown != null) return null;
                shown = f;
            }
        }
        return shown;
    }

    /** The game home is one fragment for the whole process; other tests' screens may hold it. */
    @Before
    public void freshGameHome() {
        ReflectionHelpers.setStaticField(RewardCustomFragment.class, "instance", null);
    }

    @Test
    public void launcherTakesTheConfigShowsTheHomesOpensItsScreensAndReportsTheSdkHooks() {
        login();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> shown(a) instanceof EvvitraNewsTabFragment);
        assertEquals("rs-media-1001", EvvitraGameManager.getInstance().getMediaID());
        a.findViewById(R.id.btn_game).performClick();
        until(() -> shown(a) instanceof RewardCustomFragment);
        a.findViewById(R.id.btn_task).performClick();
        assertEquals(CpaGameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btn_wallet).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        int reads = hits("api.appservice.example/readNewsCallback");
        int games = hits("api.appservice.example/playGameCallback");
        int awards = hits("api.appservice.example/awardCallback");
        EvvitraNewsManager.getInstance().setEvvitraFinishNews(30_000);
        EvvitraGameManager.getInstance().getEvvitraGamePlayCallback().finishGame("g1", 60_000);
        EvvitraGameManager.getInstance().getEvvitraCustomRewardCallBack().evvitraCustomRewardSuccess(60_000);
        until(() -> hits("api.appservice.example/readNewsCallback") > reads
                && hits("api.appservice.example/playGameCallback") > games
                && hits("api.appservice.example/awardCallback") > awards);
    }

    @Test
    public void aFailedLoadShowsItsMessageAndRetries() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> shown(a) instanceof EvvitraNewsTabFragment);
        a.findViewById(R.id.btn_game).performClick();
        int configs = hits("api.appservice.example/getAdConfig");
        a.getAdConfigFailed("网络错误");
        assertEquals("网络错误", ((TextView) a.findViewById(R.id.tv_error)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_error).getVisibility());
        a.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_error).getVisibility());
        // The homes come again, the new news home hidden behind the selected game home.
        until(() -> hits("api.appservice.example/getAdConfig") > configs
                && a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EvvitraNewsTabFragment && f.isHidden()));
        assertTrue(shown(a) instanceof RewardCustomFragment);
    }

    @Test
    public void aVerifiedRewardVideoInAGamePageCreditsTheUser() {
        login();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.btn_game).performClick();
        until(() -> shown(a) instanceof RewardCustomFragment);
        View panel = shown(a).getView().findViewById(evvitra.cn.game.R.id.evvitra_pull_linear);
        until(() -> panel.getVisibility() == View.VISIBLE);
        panel.findViewById(evvitra.cn.game.R.id.tv_action).performClick();
        EvvitraGameActivity game = next(a, EvvitraGameActivity.class);
        EvvitraGameActivity.EvvitraJavaScriptinterface page = (EvvitraGameActivity.EvvitraJavaScriptinterface)
                shadowOf(game.gameWebView).getJavascriptInterface("EvvitraAndroid");
        String ad = "{\"tagid\":\"v1\",\"appid\":\"k1\",\"vsdk\":\"17\"}";
        page.evvitraRewardVideoLoading(ad);
        until(() -> "javascript:EVVITRA_JSSDK_EVENT.onLoadVideo()".equals(shadowOf(game.gameWebView).getLastEvaluatedJavascript()));
        page.evvitraRewardVideoShow(ad);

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
