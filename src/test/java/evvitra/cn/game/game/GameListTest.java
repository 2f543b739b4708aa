/*
 * Tests the game list screen and the game manager's public calls under Robolectric. The first test
 * sets media id m1, builds EvvitraJsActivity, checks both grids and reads the intent a tap on the
 * first top item starts. It then recreates the activity and counts the list fragments. The second
 * test gathers what the fragment calls, the game info list and startH5Game hand back. Both tests
 * use the one instance from EvvitraGameManager.getInstance, and nothing in this class resets it
 * between tests.
 */
package evvitra.cn.game.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.inter.EvvitraGameInfosCallback;
import evvitra.cn.game.game.javabean.GameListJavaBean;
import evvitra.cn.game.reward.EvvitraRewardFragment;
import com.rensavio.www.Heard;
import evvitra.cn.game.reward.interfaces.EvvitraMediaIdCallBack;

/** The game list screen and EvvitraGameManager's public calls. */
@RunWith(RobolectricTestRunner.class)
public class GameListTest {
    /**
     * The manager instance is shared, so values set on it in one test stay in it for the next.
     */
    private final EvvitraGameManager manager = EvvitraGameManager.getInstance();

    @Test
    public void gameListShowsBothGridsAndATapOpensTheGame() throws Exception {
        // The media id is set before setup() so the activity is created with an id already in the
        // manager.
        manager.setMediaID("m1");
        ActivityController<EvvitraJsActivity> controller = Robolectric.buildActivity(EvvitraJsActivity.class).setup();
        Activity activity = controller.get();
        RecyclerView top = activity.findViewById(R.id.rv_top);
        RecyclerView others = activity.findViewById(R.id.rv_show);
        // The counts below need the rv_show adapter, so its presence is the condition handed to
        // Heard.until.
        Heard.until(() -> others.getAdapter() != null);
        assertEquals(3, top.getAdapter().getItemCount());
        assertEquals(4, others.getAdapter().getItemCount());
        // The holder for position 0 is created and bound directly through the adapter, so its
        // click listener can fire without layout or scrolling.
        RecyclerView.ViewHolder holder = top.getAdapter().createViewHolder(top, 0);
        top.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.performClick();
        // The tap should open EvvitraGameActivity and pass the game page URL and the game id g101
        // as string extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvvitraGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://games.example/game/g101", started.getStringExtra("urlString"));
        assertEquals("g101", started.getStringExtra("gameId"));

        // A turn of the phone keeps one list.
        EvvitraJsActivity turned = controller.recreate().get();
        // recreate() runs a full destroy and create. Counting the fragments with id fl_evvitra
        // catches a second list being added on top of the restored one.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fl_evvitra).count());
    }

    @Test
    public void managerHandsOutFragmentsAndTheGameListAndStartsAGameItFound() throws Exception {
        List<Object> heard = new ArrayList<>();
        EvvitraMediaIdCallBack callBack = new EvvitraMediaIdCallBack() {
            public void evvitraGetFragmentSuccess(Fragment fragment) {
                heard.add(fragment);
            }

            public void evvitraGetFragmentFail(String message) {
                heard.add(message);
            }
        };
        // The three calls are checked by index at 76 to 78 with no wait, so each answer must reach
        // heard in call order. "bad id!" must go to the fail branch with the text "mediaID is
        // null".
        manager.getEvvitraRewardFragment("bad id!", callBack);
        manager.getEvvitraRewardFragment("m2", callBack);
        manager.getEvvitraNomalFragment(callBack);
        assertEquals("mediaID is null", heard.get(0));
        assertTrue(heard.get(1) instanceof EvvitraRewardFragment);
        assertTrue(heard.get(2) instanceof EvvitraFragment);

        List<GameListJavaBean.ListBean.OthersBean> games = new ArrayList<>();
        manager.getGameInfoList(new EvvitraGameInfosCallback() {
            public void onFailure(IOException e) {
            }

            public void gameInfoList(List<GameListJavaBean.ListBean.OthersBean> list) {
                games.addAll(list);
            }
        });
        // The list comes back asynchronously, so the test goes on only once games is no longer
        // empty.
        Heard.until(() -> !games.isEmpty());
        assertEquals(7, games.size());
        // The first game is expected to carry an empty click URL rather than null.
        assertEquals("", games.get(0).getClk_url());
        assertFalse(manager.hasGame("g999"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // "g202" is an id the manager should know, so startH5Game starts the game with the URL
        // built for it.
        manager.startH5Game(host, "g202");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("http://games.example/game/g202", started.getStringExtra("urlString"));
        assertEquals("g202", started.getStringExtra("gameId"));
    }
}
