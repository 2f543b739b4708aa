/*
 * Exercises the news module end to end. It covers the home decision between native tabs and a web
 * page, the tab home and its reading-time reports, the standalone news screen, and a category's
 * list page with paging, refresh and retry. It also covers feed ad rows, the article page with its
 * slot ads and hot list, and the web page. Tests share the EvvitraNewsManager singleton, and
 * tearDown clears its host callbacks and web-view flag after each test so no hook leaks into the
 * next. Helpers wait for rows to be bound before reading their views. Request hit counts are taken
 * before an action and compared afterwards to show that the action sent its request.
 */
package evvitra.cn.news;

import com.rensavio.www.Heard;
import com.rensavio.www.view.MainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.news.core.EvvitraNewsManager;
import evvitra.cn.news.interfaces.EvvitraNativeAdCallBack;
import evvitra.cn.news.interfaces.EvvitraNewsTimelnferface;
import evvitra.cn.news.interfaces.LoadH5OrNativeInterface;
import evvitra.cn.news.javabean.EvvitraNewsList;

/** The news jobs against the stand-in news API (stubs/server/NewsApi.java) and ad server. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Media string in the form checkRule builds for the id demo; it is passed to fragments and
     * article intents.
     */
    private static final String MS = "media=demo&submedia=21";
    private static final String CATEGORY = "推荐";
    /**
     * Shared singleton whose settings outlive a test, which is why tearDown resets them.
     */
    private final EvvitraNewsManager nm = EvvitraNewsManager.getInstance();
    private final List<String> heard = new ArrayList<>();
    /**
     * The fragment last handed to loadH5OrNative, kept so a test can attach it to an activity
     * itself.
     */
    private Fragment decided;

    @Before
    public void setUp() {
        EvvitraBaseADManager.getInstance().setAppId("rs-app-1001"); // as the host does with its config
    }

    @After
    public void tearDown() {
        nm.setEvvitraNewsTimelnferface(null);
        nm.setEvvitraAdCallBack(null);
        nm.setEvvitraAdNativeListCallBack(null);
        nm.setEvvitraAdNativeDetailCallBack(null);
        // Puts the web-view flag back to true, the value the web decision leaves, because one test
        // switches it off.
        nm.setXWebview(true);
    }



    /**
     * Waits until the hit count for text rises above the count taken before the action.
     */
    private static void waitForHit(String text, int before) {
        Heard.until(() -> Heard.hits(text) > before);
    }

    /**
     * commitNow adds the fragment synchronously, so its view exists when this returns.
     */
    private static AppCompatActivity show(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * Returns the holder for position once it is bound; RecyclerView binds only rows on screen, so
     * the wait scrolls there first.
     */
    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        Heard.until(() -> { // scrolls again, as a row may show only once its content arrives
            rv.scrollToPosition(position);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** The view id in the row at position, once the row shows it. */
    private static View inRow(RecyclerView rv, int position, int id) {
        // row is called inside the condition, so each poll scrolls and looks the holder up again.
        Heard.until(() -> row(rv, position).itemView.findViewById(id) != null);
        return row(rv, position).itemView.findViewById(id);
    }

    /**
     * Records the simple class name of the chosen fragment, or the failure text, giving one heard
     * entry per decision.
     */
    private LoadH5OrNativeInterface decision() {
        return new LoadH5OrNativeInterface() {
            @Override
            public void loadH5OrNative(Fragment fragment) {
                heard.add(fragment.getClass().getSimpleName());
                decided = fragment;
            }

            @Override
            public void loadFail(String error) {
                heard.add("fail: " + error);
            }
        };
    }

    @Test
    public void homeDecisionGivesTheNativeHomeTheH5HomeOrOneFailure() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The id demo yields the native tab home, and the manager's loaded data then reports
        // native as its detail.
        nm.startWebOrNetive(activity, "demo", decision());
        Heard.until(() -> heard.size() == 1);
        assertEquals("EvvitraNewsTabFragment", heard.get(0));
        assertEquals("native", nm.getData().getData().getDetail());

        // The id web yields the web fragment, with the X web view enabled.
        nm.startWebOrNetive(activity, "web", decision());
        Heard.until(() -> heard.size() == 2);
        assertEquals("EvvitraWebFragment", heard.get(1));
        assertTrue(nm.isXWebview());
        ActivityController<AppCompatActivity> h5 = Robolectric.buildActivity(AppCompatActivity.class).setup();
        h5.get().setContentView(R.layout.activity_web_native); // the web fragment is one instance, kept in one container
        h5.get().getSupportFragmentManager().beginTransaction().add(R.id.web_container, decided).commitNow();
        // The X web container holds a plain WebView as child 0, and its last url is the home
        // address carrying the media string for web.
        ViewGroup x5 = decided.getView().findViewById(R.id.xwb_evvitra);
        WebView inner = (WebView) x5.getChildAt(0);
        assertEquals("https://news.partner.example/bd/news/home?media=web&submedia=21", shadowOf(inner).getLastLoadedUrl());
        // An intent url handed to the client starts an activity with the app's scheme instead of
        // loading inside the page.
        shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, "intent://open#Intent;scheme=evvitra;end");
        assertEquals("evvitra", shadowOf(h5.get()).getNextStartedActivity().getScheme()); // an app link opens the app
        h5.pause().stop().destroy();

        // A malformed id fails without a request: the count of requests with a null query is
        // unchanged afterwards, and a later valid id still succeeds.
        int before = Heard.hits("rt/?null");
        nm.startWebOrNetive(activity, "not a rule", decision());
        // The failure is reported synchronously, so heard is read without waiting.
        assertEquals("fail: mediaString is null", heard.get(2));
        nm.startWebOrNetive(activity, "demo", decision());
        Heard.until(() -> heard.size() == 4);
        assertEquals("EvvitraNewsTabFragment", heard.get(3));
        assertEquals(before, Heard.hits("rt/?null"));
    }

    @Test
    public void tabHomeShowsTheCategoriesThePopUpAndReportsReadingTime() throws Exception {
        List<Long> read = new ArrayList<>();
        nm.setIntoNewDetail(true); // as in a new process
        nm.setEvvitraNewsTimelnferface(new EvvitraNewsTimelnferface() {
            @Override
            public void startNews(long time) {
                heard.add("start");
            }

            @Override
            public void finishNews(long time) {
                read.add(time);
                heard.add("finish");
            }

            @Override
            public void failNews(long time) {
                heard.add("fail");
            }
        });
        // The spot-ad request count is taken before the home is created, because the home requests
        // a spot ad for its pop-up once shown.
        int spots = Heard.hits("mul/ad?tagid=ad_spot");
        EvvitraNewsTabFragment home = EvvitraNewsTabFragment.getInstance(MS);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        TabLayout tabs = home.getView().findViewById(R.id.tl_item);
        // The three categories come from the news API, and start is reported once the home shows.
        Heard.until(() -> tabs.getTabCount() == 3);
        assertEquals("科技", tabs.getTabAt(1).getText().toString());
        assertEquals(List.of("start"), heard);
        waitForHit("mul/ad?tagid=ad_spot", spots);

        // Tab styling: the selected tab's text is the big style, the others the small one.
        TextView first = (TextView) tabs.getTabAt(0).getCustomView();
        TextView second = (TextView) tabs.getTabAt(1).getCustomView();
        assertTrue(first.getTextSize() > second.getTextSize());
        // Selecting tab 1 swaps the large and small text styles and moves the pager to page 1.
        tabs.getTabAt(1).select();
        assertTrue(second.getTextSize() > first.getTextSize());
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.vp_item)).getCurrentItem());

        // The reading time reported is the time on screen in total, before and after a time away.
        Thread.sleep(600);
        controller.pause().stop();
        // Returning to the screen reports start again; destroy ends the reading with one finish,
        // whose time must cover at least the 600 ms slept while shown.
        controller.start().resume().pause().stop().destroy();
        assertEquals(List.of("start", "start", "finish"), heard);
        assertTrue(read.get(0) >= 600);

        // A turn of the phone keeps the categories.
        ActivityController<AppCompatActivity> turned = Robolectric.buildActivity(AppCompatActivity.class).setup();
        turned.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, EvvitraNewsTabFragment.getInstance(MS)).commitNow();
        // recreate destroys and rebuilds the activity, and the restored fragment must show its
        // three tabs again.
        turned.recreate();
        TabLayout restored = turned.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(R.id.tl_item);
        Heard.until(() -> restored.getTabCount() == 3);
        turned.pause().stop().destroy();
    }

    @Test
    public void standaloneScreenShowsTheFeedAndATapOpensTheArticle() throws Exception {
        // Clears the manager's cached data, so the standalone screen has to load it itself.
        ReflectionHelpers.setField(nm, "data", null);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Starting the scene only launches EvvitraNewsActivity; the captured intent is then used
        // to build that screen.
        EvvitraContentManager.init().getInteractSceneAd(host, "demo");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(EvvitraNewsActivity.class.getName(), started.getComponent().getClassName());
        // The host's spot callback records the ad id and reports success at once, which lets the
        // pop-up's impression be tracked.
        nm.setEvvitraAdCallBack((activity, adid, callBack) -> {
            heard.add(adid);
            callBack.onSpotShowSuccess();
        });
        int imps = Heard.hits("track/imp?slot=list_pop_up_js");

        EvvitraNewsActivity news = Robolectric.buildActivity(EvvitraNewsActivity.class, started).setup().get();
        Heard.until(() -> news.findViewById(R.id.rv_discovery) != null);
        RecyclerView rv = news.findViewById(R.id.rv_discovery);
        // Exactly one spot-ad request reaches the host callback once the list and data are in.
        Heard.until(() -> rv.getAdapter() != null && nm.getData() != null && heard.size() == 1);
        assertEquals(List.of("ad_spot"), heard);
        waitForHit("track/imp?slot=list_pop_up_js", imps);

        Thread.sleep(1100); // the adapter ignores taps within a second of its creation
        row(rv, 0).itemView.performClick();
        Intent detail = shadowOf(news).getNextStartedActivity();
        assertEquals(EvvitraNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row's id and sid travel to the article as extras.
        assertEquals("1001", detail.getStringExtra("newid"));
        assertEquals("s0", detail.getStringExtra("sid"));
    }

    @Test
    public void listPageRefreshesLoadsMoreEndsAndRetriesFromTheFooter() {
        EvvitraNewsFragment page = EvvitraNewsFragment.newInstance(CATEGORY, MS);
        show(page);
        page.setUserVisibleHint(true);
        RecyclerView rv = page.getView().findViewById(R.id.rv_discovery);
        Heard.until(() -> rv.getAdapter() != null);
        EvvitraFragmentAdapter adapter = (EvvitraFragmentAdapter) rv.getAdapter();
        // Four news rows plus one footer.
        assertEquals(4 + 1, adapter.getItemCount());
        assertEquals("老街改造完成，周末集市重新开张",
                ((TextView) row(rv, 0).itemView.findViewById(R.id.tv_news_title)).getText().toString());

        // The first load-more adds three rows. The second finds no more, so row 7 becomes the
        // all-loaded footer.
        page.loadingMore();
        Heard.until(() -> adapter.getItemCount() == 7 + 1);
        page.loadingMore();
        inRow(rv, 7, R.id.tv_add_all);

        SwipeRefreshLayout swipe = page.getView().findViewById(R.id.swipe_discovery_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        Heard.until(() -> adapter.getItemCount() == 10 + 1);
        assertEquals("1004", adapter.getList().get(0).getId());

        // Request text for the second page of this category, counted to show that the footer's
        // retry asked for that page again.
        String pageTwo = "%E6%8E%A8%E8%8D%90&page=2";
        int more = Heard.hits(pageTwo);
        // isLoadError turns the footer, now row 10, into its error state, whose tap retries the
        // load.
        adapter.isLoadError();
        inRow(rv, 10, R.id.tv_add_error).performClick();
        waitForHit(pageTwo, more);

        // The page's view made anew, as a pager does, shows the list again.
        page.getActivity().getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        page.getActivity().getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        page.setUserVisibleHint(true);
        RecyclerView again = page.getView().findViewById(R.id.rv_discovery);
        // The rebuilt view must reuse the same adapter rather than a new one.
        Heard.until(() -> again.getAdapter() == adapter);

        // A category with no news yet stops the refresh spinner.
        EvvitraNewsFragment empty = EvvitraNewsFragment.newInstance("无", MS);
        show(empty);
        empty.setUserVisibleHint(true);
        SwipeRefreshLayout spinner = empty.getView().findViewById(R.id.swipe_discovery_refresh);
        Heard.until(() -> !spinner.isRefreshing());
    }

    @Test
    public void listPageShowsTheRetryPanelAgainAfterAFailedRetry() {
        // With a media string holding only submedia the list request fails, which shows the retry
        // panel.
        EvvitraNewsFragment page = EvvitraNewsFragment.newInstance(CATEGORY, "submedia=21");
        show(page);
        page.setUserVisibleHint(true);
        View panel = page.getView().findViewById(R.id.ll_show_no_wifi_retry);
        View retry = page.getView().findViewById(R.id.tv_try_again);
        Heard.until(() -> panel.getVisibility() == View.VISIBLE);
        int lists = Heard.hits("list?submedia=21");
        retry.performClick();
        waitForHit("list?submedia=21", lists);
        // After the retried request fails, the retry button and panel show again and the loading
        // view is hidden.
        Heard.until(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.ld_show_loading).getVisibility());
    }

    @Test
    public void feedAdRowsComeFromTheManagersOrTheHostLoader() {
        EvvitraNewsFragment page = EvvitraNewsFragment.newInstance(CATEGORY, MS);
        show(page);
        page.setUserVisibleHint(true);
        RecyclerView rv = page.getView().findViewById(R.id.rv_discovery);
        Heard.until(() -> rv.getAdapter() != null);
        // Row 3 is a feed-ad slot; with no host loader set, the managers fill it with one view.
        ViewGroup slot = row(rv, 3).itemView.findViewById(R.id.nativeLayout_other);
        Heard.until(() -> slot.getChildCount() == 1);

        int imps = Heard.hits("track/imp?ad=feed");
        int clicks = Heard.hits("track/clk?ad=feed");
        // Once a list callback is set, feed-ad rows go to the host. This callback renders a view
        // and fires exposure, show and click, and each of these must send its own tracking
        // request.
        nm.setEvvitraAdNativeListCallBack((data, adid, callBack) -> {
            heard.add(adid);
            data.setNativeView(new View(rv.getContext()));
            data.onExposured();
            callBack.onNativeShowSuccess();
            callBack.onNativeClicked();
        });
        EvvitraNewsFragment hosted = EvvitraNewsFragment.newInstance(CATEGORY, MS);
        show(hosted);
        hosted.setUserVisibleHint(true);
        RecyclerView rv2 = hosted.getView().findViewById(R.id.rv_discovery);
        Heard.until(() -> rv2.getAdapter() != null);
        ViewGroup slot2 = row(rv2, 3).itemView.findViewById(R.id.nativeLayout_other);
        // Only one ad id reaches the host, and the slot already holds the host's view once the row
        // is found.
        assertEquals(List.of("ad_native"), heard);
        assertEquals(1, slot2.getChildCount());
        waitForHit("track/imp?ad=feed", imps);
        waitForHit("track/clk?ad=feed", clicks);
    }

    private static Intent article(Class<?> screen) {
        // Extras an article screen reads: the media string, sid and news id.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("mediaString", MS).putExtra("sid", "s0").putExtra("newid", "1001");
    }

    @Test
    public void articlePageShowsTextImagesSlotAdsAndTheHotList() {
        Map<ViewGroup, EvvitraNativeAdCallBack> slots = new LinkedHashMap<>();
        // Collects each slot container with its callback instead of rendering ads, so tests can
        // fire slot events by hand.
        nm.setEvvitraAdNativeDetailCallBack((container, adid, callBack) -> slots.put(container, callBack));
        int banners = Heard.hits("mul/ad?tagid=ad_banner");
        EvvitraNewsDetailActivity page = Robolectric.buildActivity(EvvitraNewsDetailActivity.class,
                article(EvvitraNewsDetailActivity.class)).setup().get();
        RecyclerView rv = page.findViewById(R.id.rv_hot_news);
        Heard.until(() -> rv.getAdapter() != null);
        EvvitraFragmentAdapter adapter = (EvvitraFragmentAdapter) rv.getAdapter();
        // One header row, four hot-list rows and one footer.
        assertEquals(1 + 4 + 1, adapter.getItemCount());
        View head = row(rv, 0).itemView;
        assertEquals("老街改造完成，周末集市重新开张", ((TextView) head.findViewById(R.id.tv_title)).getText().toString());
        LinearLayout content = head.findViewById(R.id.ll_content);
        // The article body has three children, and child 1 is an image.
        assertEquals(3, content.getChildCount());
        assertTrue(content.getChildAt(1) instanceof android.widget.ImageView);
        waitForHit("mul/ad?tagid=ad_banner", banners);

        // Each native slot reports its own click tracking.
        ViewGroup top = head.findViewById(R.id.ll_top_js);
        // Three native slots are requested, and one of them is the header's top container.
        assertEquals(3, slots.size());
        assertNotNull(slots.get(top));
        int clicks = Heard.hits("track/clk?slot=top_js");
        slots.get(top).onNativeClicked();
        waitForHit("track/clk?slot=top_js", clicks);

        // Under the header, an added row, a dislike and a footer change name their own rows to the list, not the row above.
        List<Integer> notified = new ArrayList<>(); // first position of each insertion, removal or change
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                notified.add(start);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notified.add(start);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notified.add(start);
            }
        });
        // Adding one self-render ad row inserts it at 5 and then changes the footer below it at 6.
        adapter.addData(List.of(new Gson().fromJson("{\"is_ad\":true,\"ad\":{\"map\":{\"tagid\":\"ad_self_render\"}}}",
                EvvitraNewsList.class)));
        assertEquals(List.of(5, 6), notified); // the new row, then the footer below it
        notified.clear();
        View dislike = inRow(rv, 5, R.id.ad_dislike);
        Heard.until(dislike::hasOnClickListeners);
        dislike.performClick();
        // The dislike removes row 5 and then changes the footer, which has moved up to 5.
        assertEquals(List.of(5, 5), notified);
        notified.clear();
        adapter.isLoadError();
        // isLoadError changes only the footer, now at 5.
        assertEquals(List.of(5), notified);

        // The error footer retries the hot list.
        inRow(rv, 5, R.id.tv_add_error).performClick();
        // The retry loads the hot list again and appends to it, giving five hot rows.
        Heard.until(() -> adapter.getItemCount() == 1 + 5 + 1);
    }

    @Test
    public void testArticlePageShowsTheArticleAndItsHotList() {
        EvvitraNewsDetailTestActivity page = Robolectric.buildActivity(EvvitraNewsDetailTestActivity.class,
                article(EvvitraNewsDetailTestActivity.class)).setup().get();
        RecyclerView rv = page.findViewById(R.id.rv_hot_news);
        Heard.until(() -> rv.getAdapter() != null);
        View head = row(rv, 0).itemView;
        assertEquals("老街改造完成，周末集市重新开张", ((TextView) head.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, ((LinearLayout) head.findViewById(R.id.ll_content)).getChildCount());
        // The loading hint is gone once the article shows.
        assertEquals(View.GONE, page.findViewById(R.id.load_data_hint).getVisibility());
    }

    @Test
    public void webPageLoadsFollowsLinksRetriesAndGoesBack() {
        // A native decision runs first, so the manager holds its data before the web screen opens.
        nm.startWebOrNetive(RuntimeEnvironment.getApplication(), "demo", decision());
        Heard.until(() -> heard.size() == 1);
        // Turning the X web view off makes the screen use the plain WebView wb_evvitra.
        nm.setXWebview(false);
        String url = "http://news.partner.example/bd/news/a/1002.html?" + MS;
        ActivityController<WebNativeActivity> controller = Robolectric.buildActivity(WebNativeActivity.class,
                new Intent().putExtra("url", url)).setup();
        WebNativeActivity screen = controller.get();
        WebView web = screen.findViewById(R.id.wb_evvitra);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        String link = "http://news.partner.example/bd/news/a/1003.html?" + MS;
        // A link inside the news site loads in the same web view and is reported as handled.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "intent://open#Intent;scheme=evvitra;end");
        assertEquals("evvitra", shadowOf(screen).getNextStartedActivity().getScheme());

        String failing = "http://news.partner.example/bd/news/a/1005.html?" + MS;
        // A load error shows the retry view, and its button reloads the url that failed rather
        // than the first one.
        client.onReceivedError(web, -2, "offline", failing);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.evvitra_retry).getVisibility());
        screen.findViewById(R.id.evvitra_click_retry).performClick();
        assertEquals(failing, shadowOf(web).getLastLoadedUrl());

        // A turn of the phone keeps one web page, at the screen's address.
        screen = controller.recreate().get();
        // After recreate, exactly one fragment sits in the web container, and it shows the
        // screen's url.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.web_container).count());
        web = screen.findViewById(R.id.wb_evvitra);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        screen.findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy(); // frees the one web fragment for the next screen
    }

    /** The list page of a category in the app's news home, as the launcher shows it to a logged-in user. */
    private static RecyclerView appNewsList(int tab) {
        // Logs in, launches the app's main activity and waits for its news tab home with three
        // tabs.
        Heard.login();
        MainActivity main = Heard.launch();
        Heard.until(() -> main.getSupportFragmentManager().findFragmentByTag("news") instanceof EvvitraNewsTabFragment);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("news");
        TabLayout tabs = home.getView().findViewById(R.id.tl_item);
        Heard.until(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(tab).select();
        ViewPager pager = home.getView().findViewById(R.id.vp_item);
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so the
        // selected page's fragment is found by that tag.
        Heard.until(() -> home.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab) != null);
        View page = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab).getView();
        RecyclerView rv = page.findViewById(R.id.rv_discovery);
        Heard.until(() -> rv.getAdapter() != null);
        return rv;
    }

    @Test
    public void aLongArticleOfTheAppsNewsHomeGetsTheInContentAd() throws Exception {
        RecyclerView rv = appNewsList(1);
        Thread.sleep(1100); // the adapter ignores taps within a second of its creation
        row(rv, 0).itemView.performClick();
        // Takes the article activity that the tap started.
        EvvitraNewsDetailActivity article = Heard.next((android.app.Activity) rv.getContext(), EvvitraNewsDetailActivity.class);
        RecyclerView hot = article.findViewById(R.id.rv_hot_news);
        Heard.until(() -> hot.getAdapter() != null);
        LinearLayout content = row(hot, 0).itemView.findViewById(R.id.ll_content);
        // The in-content ad shows as a plain LinearLayout holding one child among the article's
        // content views; the exact class check skips subclasses.
        Heard.until(() -> {
            for (int i = 0; i < content.getChildCount(); i++) {
                View child = content.getChildAt(i);
                if (child.getClass() == LinearLayout.class && ((LinearLayout) child).getChildCount() == 1) return true;
            }
            return false;
        });
    }

    @Test
    public void scrollsPastTheLastPageSendNoFurtherRequest() throws Exception {
        RecyclerView rv = appNewsList(2);
        String sport = "%E4%BD%93%E8%82%B2"; // the category's list requests
        Heard.drag(rv, 300, 50);
        // The first drag reaches the end, where row 2 shows the all-loaded footer; the later drags
        // must send no list request.
        inRow(rv, 2, R.id.tv_add_all);
        int lists = Heard.hits(sport);
        for (int i = 0; i < 3; i++) {
            Heard.drag(rv, 300, 50);
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(lists, Heard.hits(sport));
    }

    @Test
    public void aSelfRenderRowOfTheAppsNewsHomeIsDislikedAway() {
        RecyclerView rv = appNewsList(1);
        EvvitraFragmentAdapter adapter = (EvvitraFragmentAdapter) rv.getAdapter();
        // Row 1 is a self-render ad, and disliking it leaves only the three news ids.
        View dislike = inRow(rv, 1, R.id.ad_dislike);
        Heard.until(dislike::hasOnClickListeners);
        dislike.performClick();
        assertEquals(List.of("2001", "2002", "2003"), adapter.getList().stream().map(EvvitraNewsList::getId).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void theTestPagesFailedHotListRetriesOnATap() {
        EvvitraNewsDetailTestActivity page = Robolectric.buildActivity(EvvitraNewsDetailTestActivity.class,
                article(EvvitraNewsDetailTestActivity.class)).setup().get();
        RecyclerView rv = page.findViewById(R.id.rv_hot_news);
        Heard.until(() -> rv.getAdapter() != null);
        int rows = rv.getAdapter().getItemCount();
        // Asks the server to fail the next relate request, so the hot list's next load ends in
        // error.
        Heard.get("http://api.news.example/__fail?next=api.news.example/bd/news/relate");
        row(rv, rows - 1);
        // The drag past the last row starts the failing load; a tap on the error footer then
        // retries and adds rows.
        Heard.drag(rv, 300, 50);
        inRow(rv, rows - 1, R.id.tv_add_error).performClick();
        Heard.until(() -> rv.getAdapter().getItemCount() > rows);
    }
}
