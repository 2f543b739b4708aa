package com.rensavio.www.view;

import static com.rensavio.www.Heard.login;
import static com.rensavio.www.Heard.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rensavio.www.R;
import com.rensavio.www.view.user.CpaGameActivity;
import com.rensavio.www.view.wallet.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.custom.fragment.RewardCustomFragment;
import evvitra.cn.news.EvvitraNewsTabFragment;
import evvitra.cn.news.core.EvvitraNewsManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static int hits(String text) {
        try (InputStream in = new URL("https://api.appservice.example/__hits?q=" + text).openStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), "UTF-8"), List.class).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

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

    @Test
    public void launcherTakesTheConfigShowsTheHomesAndOpensItsScreens() {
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

        int before = hits("api.appservice.example/readNewsCallback");
        EvvitraNewsManager.getInstance().setEvvitraFinishNews(30_000);
        until(() -> hits("api.appservice.example/readNewsCallback") > before);
    }
}
