/*
 * Tests the SDK's custom reward home and the screens it opens, built from the page JSON fetched in
 * setUp. row looks up a page row by type, host attaches a fragment to a bare AppCompatActivity,
 * and nextGame checks that a started intent targets the game activity. Game links come from a URL
 * template whose __vgid__ part takes the game id. Opened games enter the recent-games list in
 * EvvitraGameUtil, which setUp clears along with the user info. aReusedRowShowsItsOwnIcon checks
 * that a recycled row keeps its latest game's icon while an earlier load is still finishing.
 */
package evvitra.cn.game.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import evvitra.cn.game.R;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.custom.fragment.CustomTypes;
import evvitra.cn.game.custom.holder.BannerHolder;
import evvitra.cn.game.custom.fragment.EvvitraCustomListActivity;
import evvitra.cn.game.custom.fragment.EvvitraTopPullActivity;
import evvitra.cn.game.custom.fragment.RewardCustomFragment;
import evvitra.cn.game.custom.fragment.RewardListFragment;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.reward.EvvitraGameListActivity;
import evvitra.cn.game.reward.EvvitraGameRecentListActivity;
import com.rensavio.www.Heard;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.utils.EvvitraGameUtil;

/** The custom reward home (J1-J8): its rows from the stand-in's page, the top panel, "more", recent games, lists. */
@RunWith(RobolectricTestRunner.class)
public class RewardCustomPageTest {
    /**
     * With game g203 this template gives the link asserted in the category test: __vgid__ becomes
     * g203 and the query stays.
     */
    private static final String TEMPLATE = "http://games.example/game/__vgid__?from=custom";
    private AppCompatActivity activity;
    private RewardCustomBean page;

    @Before
    public void setUp() throws Exception {
        // These are static fields of EvvitraGameUtil that outlive a test, so they are reset; with
        // no user info, the user row later shows the login prompt.
        EvvitraGameUtil.userInfo = null;
        EvvitraGameUtil.getRecentGames(org.robolectric.RuntimeEnvironment.getApplication()).clear();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The home page is fetched once per test and parsed into the bean type the SDK itself
        // uses.
        page = new Gson().fromJson(Heard.get("https://api.service.example/list?vmedia=m1&custom_page=1"), RewardCustomBean.class);
    }

    /**
     * Returns the first row of the given type, and fails the test, naming the type, if the page
     * has none.
     */
    private RewardCustomBean.ListBean row(String type) {
        for (RewardCustomBean.ListBean row : page.getList()) {
            if (type.equals(row.getType())) return row;
        }
        throw new AssertionError(type);
    }

    private Intent nextGame() {
        // Consumes the next started intent, so successive calls see successive launches.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvvitraGameActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private View host(androidx.fragment.app.Fragment fragment) {
        // Each call replaces the content with a fresh container under a generated id; commitNow
        // attaches the fragment synchronously, so its view exists on return.
        FrameLayout box = new FrameLayout(activity);
        box.setId(View.generateViewId());
        activity.setContentView(box);
        activity.getSupportFragmentManager().beginTransaction().add(box.getId(), fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void homeBindsEveryRowTypeAndShowsTheTopPanelOncePerDay() throws Exception {
        View view = host(RewardCustomFragment.newInstance("m1"));
        RecyclerView rows = view.findViewById(R.id.rv_custom_game);
        Heard.until(() -> rows.getAdapter() != null);
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Expected view types in page order: position 0 has type 0 and the last position type 9,
        // and the others use the layout ids the adapter returns as types.
        int[] layouts = {0, R.layout.user_layout, R.layout.recent_list_layout, R.layout.game_column_horizontal_layout,
                R.layout.game_column_vertical_layout, R.layout.game_all_category_layout, R.layout.evvitra_one_game_layout,
                R.layout.evvitra_popularity_ranking, R.layout.pure_image_layout, 9};
        // This makes the page exactly ten rows, one for each expected type.
        assertEquals(layouts.length, adapter.getItemCount());
        for (int i = 0; i < layouts.length; i++) {
            assertEquals(layouts[i], adapter.getItemViewType(i));
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            if (i == 8) { // a banner row used before for a banner without image shows again
                ((BannerHolder) holder).bind(new Gson().fromJson("{}", RewardCustomBean.ListBean.SettingBean.class), null);
            }
            adapter.bindViewHolder(holder, i);
            if (i == 8) assertEquals(View.VISIBLE, holder.itemView.getVisibility());
            if (i == 1) assertEquals("请登录", ((TextView) holder.itemView.findViewById(R.id.tv_user_name)).getText().toString());
            if (i == 7) assertEquals("人气排行", ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
            if (i == 8) {
                holder.itemView.performClick();
                // The pure-image row's click goes through the template, with g201 in place of
                // __vgid__.
                assertEquals("http://games.example/game/g201?from=custom", nextGame().getStringExtra("urlString"));
            }
        }
        // J3: the top game panel, shown today, opens its game with the template URL and remembers it.
        View panel = view.findViewById(R.id.evvitra_pull_linear);
        // The panel is expected to be visible as soon as the rows are bound.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("今日推荐：消消乐", ((TextView) panel.findViewById(R.id.tv_name)).getText().toString());
        panel.findViewById(R.id.tv_action).performClick();
        Intent game = nextGame();
        assertEquals("http://games.example/game/g101?from=custom", game.getStringExtra("urlString"));
        assertEquals("g101", game.getStringExtra("gameId"));
        // Opening the game puts it first in the recent list.
        assertEquals("g101", EvvitraGameUtil.getRecentGames(activity).get(0).getId());
        panel.findViewById(R.id.back).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Retry loads the page into a new adapter, and the panel stays hidden because it was
        // already shown today.
        view.findViewById(R.id.evvitra_click_retry).performClick();
        Heard.until(() -> rows.getAdapter() != adapter);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void topPullActivityShowsTheGameAndClosesOnBack() {
        AppCompatActivity top = Robolectric.buildActivity(EvvitraTopPullActivity.class,
                new Intent().putExtra(CustomTypes.EXTRA_BEAN, row(CustomTypes.TYPE_TOP))).setup().get();
        // The detail and the title come from the top row passed in as the extra.
        assertEquals("三消闯关，轻松好玩", ((TextView) top.findViewById(R.id.tv_detail)).getText().toString());
        assertEquals("今日推荐", ((TextView) top.findViewById(R.id.evvitra_title)).getText().toString());
        top.findViewById(R.id.back).performClick();
        assertTrue(top.isFinishing());

        // A top entry without a title shows its game all the same.
        RewardCustomBean.ListBean untitled = new Gson().fromJson("{\"type\":\"top\",\"setting\":{\"game\":{\"id\":\"g101\",\"desc\":\"d\"}}}",
                RewardCustomBean.ListBean.class);
        // Built from a bean parsed from JSON that has no title.
        AppCompatActivity bare = Robolectric.buildActivity(EvvitraTopPullActivity.class,
                new Intent().putExtra(CustomTypes.EXTRA_BEAN, untitled)).setup().get();
        assertEquals("d", ((TextView) bare.findViewById(R.id.tv_detail)).getText().toString());
    }

    @Test
    public void moreListOpensGamesWithTheRowTemplate() throws Exception {
        RewardCustomBean.ListBean column = row(CustomTypes.TYPE_HORIZONTAL_COLUMN);
        AppCompatActivity more = Robolectric.buildActivity(EvvitraCustomListActivity.class,
                new Intent().putExtra("GameBean", column)).setup().get();
        RecyclerView list = more.findViewById(R.id.rv_reward_list);
        // The column's more list holds five games.
        assertEquals(5, list.getAdapter().getItemCount());
        // A type-0 holder bound to position 1 and clicked should open g102 through the row's
        // template.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        holder.itemView.performClick();
        assertEquals("http://games.example/game/g102?from=custom",
                shadowOf(more).getNextStartedActivity().getStringExtra("urlString"));
        // With its more list emptied, the screen finishes itself on creation.
        column.getSetting().setMore_game_list(new ArrayList<>());
        assertTrue(Robolectric.buildActivity(EvvitraCustomListActivity.class,
                new Intent().putExtra("GameBean", column)).setup().get().isFinishing());
    }

    @Test
    public void playedGamesComeBackInTheRecentRowAndItsList() {
        EvvitraGameRewardListBean.ListBean.GameBean played = row(CustomTypes.TYPE_PURE_IMAGE).getSetting().getGame();
        EvvitraGameRewardListBean.ListBean.GameBean other = row(CustomTypes.TYPE_TOP).getSetting().getGame();
        EvvitraGameUtil.saveRecentGame(activity, other);
        EvvitraGameUtil.saveRecentGame(activity, played);
        EvvitraGameUtil.a(activity, other);
        // The asserts below fix the state after the three calls above: two games, other first, and
        // needRefresh set.
        List<EvvitraGameRewardListBean.ListBean.GameBean> recent = EvvitraGameUtil.getRecentGames(activity);
        assertEquals(2, recent.size());
        assertEquals(other.getId(), recent.get(0).getId());
        assertTrue(EvvitraGameUtil.needRefresh);
        ActivityController<EvvitraGameRecentListActivity> recentList = Robolectric.buildActivity(EvvitraGameRecentListActivity.class,
                new Intent().putExtra("NewGameBean", (Serializable) new ArrayList<>(recent))).setup();
        // A turn of the phone keeps one list.
        FragmentActivity list = recentList.recreate().get();
        // Recreation must restore the one list fragment in fl_evvitra rather than add a second.
        assertEquals(1, list.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fl_evvitra).count());
        RecyclerView rv = list.findViewById(R.id.rv_reward_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, 1);
        holder.itemView.performClick();
        // Position 1 holds played, whose click URL is opened as it stands.
        assertEquals(played.getClk_url(), shadowOf(list).getNextStartedActivity().getStringExtra("urlString"));
        // Started without the extra, the screen finishes.
        assertTrue(Robolectric.buildActivity(EvvitraGameRecentListActivity.class).setup().get().isFinishing());

        // A row reused while its icon loads shows the icon of the game it now holds.
        String games = twoGames();
        aReusedRowShowsItsOwnIcon(games, () -> {
            FragmentActivity shown = Robolectric.buildActivity(EvvitraGameRecentListActivity.class, new Intent().putExtra("NewGameBean",
                    (Serializable) new Gson().fromJson(games, new TypeToken<ArrayList<EvvitraGameRewardListBean.ListBean.GameBean>>() {}.getType())))
                    .create().start().get(); // the list, not yet laid out
            return shown.findViewById(R.id.rv_reward_list);
        });
    }

    @Test
    public void tabbedListsShowOnePagePerTab() {
        // Two pages: the first with the column's whole more list, the second with its first two
        // games.
        EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean hot = new EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean();
        hot.setName("热门");
        hot.setList(new ArrayList<>(row(CustomTypes.TYPE_HORIZONTAL_COLUMN).getSetting().getMore_game_list()));
        EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean fresh = new EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean();
        fresh.setName("最新");
        fresh.setList(new ArrayList<>(hot.getList().subList(0, 2)));
        ArrayList<EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean> pages = new ArrayList<>(List.of(hot, fresh));
        FragmentActivity tabs = Robolectric.buildActivity(EvvitraGameListActivity.class,
                new Intent().putExtra("NewBeanNewpage", pages)).setup().get();
        TabLayout tabLayout = tabs.findViewById(R.id.tl_category_item);
        assertEquals(2, tabLayout.getTabCount());
        assertEquals("最新", tabLayout.getTabAt(1).getText().toString());
        tabLayout.getTabAt(1).select();
        // Selecting the second tab moves the pager to page 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) tabs.findViewById(R.id.vp_category_item)).getCurrentItem());
        // Started without the extra, the tabbed screen finishes.
        assertTrue(Robolectric.buildActivity(EvvitraGameListActivity.class).setup().get().isFinishing());
    }

    @Test
    public void categoryListStylesItsButtonAndOpensTheTemplateUrl() {
        RewardCustomBean.ListBean category = row(CustomTypes.TYPE_ALL_CATEGORY);
        // The second category's games are shown with the template and the row's in_button setting.
        View view = host(RewardListFragment.newInstance(category.getSetting().getGame_list().get(1).getList(),
                TEMPLATE, category.getSetting().getIn_button()));
        RecyclerView list = view.findViewById(R.id.rv_reward_list);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals("玩", ((TextView) holder.itemView.findViewById(R.id.tv_action)).getText().toString());
        assertEquals("600人玩", ((TextView) holder.itemView.findViewById(R.id.tv_num)).getText().toString());
        holder.itemView.performClick();
        Intent game = nextGame();
        assertEquals("http://games.example/game/g203?from=custom", game.getStringExtra("urlString"));
        // The game's orientation is passed to the game activity as a string extra.
        assertEquals("2", game.getStringExtra("orientation"));
        // The opened game has been recorded as recent.
        assertNotNull(EvvitraGameUtil.getRecentGames(activity).get(0));

        // A row reused while its icon loads shows the icon of the game it now holds.
        String games = twoGames();
        aReusedRowShowsItsOwnIcon(games, () -> host(RewardListFragment.newInstance(new Gson().fromJson(games,
                new TypeToken<List<RewardCustomBean.ListBean.SettingBean.GameListBean.ListCategoryBean>>() {}.getType()),
                TEMPLATE, null)).findViewById(R.id.rv_reward_list));
    }

    /** Two games whose icons no earlier load has cached, as JSON. */
    private static String twoGames() {
        // nanoTime makes the icon addresses new on each call, so Glide holds no cached copy and
        // the second load arrives late.
        long fresh = System.nanoTime();
        return "[{\"id\":\"g1\",\"icon\":\"http://games.example/icon/a" + fresh + ".png\"},"
                + "{\"id\":\"g2\",\"icon\":\"http://games.example/icon/b" + fresh + ".png\"}]";
    }

    /**
     * With the first game's icon at hand, a row of the list that shown makes is bound to the second game, whose icon
     * starts loading, then to the first: once the second icon has arrived, the row still shows the first.
     */
    private void aReusedRowShowsItsOwnIcon(String games, Supplier<RecyclerView> shown) {
        List<Map<String, String>> two = new Gson().fromJson(games, new TypeToken<List<Map<String, String>>>() {}.getType());
        // Slots filled by the Glide callbacks and polled until each is set.
        Bitmap[] loaded = new Bitmap[2];
        load(two.get(0).get("icon"), loaded, 0);
        Heard.until(() -> loaded[0] != null);
        RecyclerView rows = shown.get();
        // One holder bound to position 1 and then position 0 acts as a recycled row: the second
        // game's icon starts loading and is then superseded.
        RecyclerView.ViewHolder reused = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(reused, 1);
        rows.getAdapter().bindViewHolder(reused, 0);
        // Loading the second icon here too, and waiting for it, gives the row's own stale load
        // time to arrive.
        load(two.get(1).get("icon"), loaded, 1);
        Heard.until(() -> loaded[1] != null);
        // Runs the pending main-thread work, so any late delivery to the row has happened before
        // the check.
        ShadowLooper.idleMainLooper();
        // assertSame requires the very bitmap of the first load, not an equal one or the second
        // icon.
        assertSame(loaded[0], ((BitmapDrawable) ((ImageView) reused.itemView.findViewById(R.id.iv_show)).getDrawable()).getBitmap());
    }

    /** Loads an icon as the rows do, into loaded[at]. */
    private void load(String icon, Bitmap[] loaded, int at) {
        // Glide calls onResourceReady on the main thread once the bitmap is decoded.
        Glide.with(activity).asBitmap().load(icon).into(new SimpleTarget<Bitmap>() {
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                loaded[at] = bitmap;
            }
        });
    }
}
