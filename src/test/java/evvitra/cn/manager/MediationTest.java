/*
 * Drives each ad manager (banner, spot, splash, native, self-render native and reward video) under
 * Robolectric and checks the order of listener callbacks, the views placed on screen and the
 * tracking requests they cause. Tests record callbacks through dynamic-proxy listeners that append
 * each method name to heard and its argument array to args, so the two lists grow in step and
 * their indexes line up. setUp sets the app id before any manager runs and gives each test a fresh
 * activity whose content is an empty FrameLayout. Asynchronous results are polled for rather than
 * slept on.
 */
package evvitra.cn.manager;

import com.rensavio.www.Heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;

import evvitra.cn.base.core.EvvitraBaseADManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.rensavio.www.Heard.until;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.core.EvvitraBaseADManager.HttpMethodType;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.banner.BannerManager;
import evvitra.cn.manager.natives.NativeManager;
import evvitra.cn.manager.natives.NativeManagerSelfRender;
import evvitra.cn.manager.splash.SplashManager;
import evvitra.cn.manager.spot.SpotManager;
import evvitra.cn.manager.video.VideoManager;

/** The ad managers against the stand-in ad server (data/ad-channels.json) and the JD stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    private Activity activity;
    private FrameLayout container;
    /**
     * Names of listener calls in arrival order; tests compare whole lists, so an unexpected extra
     * callback fails the assertion.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Argument array of each recorded call, at the same index as its name in heard; a method
     * without parameters stores null here.
     */
    private final List<Object[]> args = new ArrayList<>();

    @Before
    public void setUp() {
        EvvitraBaseADManager.getInstance().setAppId("rs-app-1001"); // as the host does with its config
        // A new, fully set-up activity per test keeps views from one test out of the next.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // Making the container the activity's content attaches it, so banner and splash views
        // added to it get measured and laid out.
        activity.setContentView(container);
    }

    /** A listener that records the name and arguments of each call. */
    private <T> T listener(Class<T> type) {
        // Object methods such as equals, hashCode and toString go to this plain object, so they
        // are answered normally and never recorded as callbacks.
        Object self = new Object();
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) return m.invoke(self, a);
            heard.add(m.getName());
            args.add(a);
            return null;
        }));
    }


    /**
     * Assumes the ad view is a ViewGroup whose child 0 is a TextView; each ad test expects the
     * text AD there.
     */
    private static String word(View ad) {
        return ((TextView) ((ViewGroup) ad).getChildAt(0)).getText().toString();
    }

    @Test
    public void bannerReachesTheJdAdapterShowsInTheContainerAndIsTracked() throws Exception {
        BannerManager.initBanner().setAdScalingModel(4097).setImageAcceptedSize(600, 150).setBannerContainer(container)
                .showBannerView(activity, "ad_banner", listener(EvvitraBannerViewListener.class));
        // The ad arrives asynchronously, so the test waits for the show callback before reading
        // the lists or the container.
        until(() -> heard.contains("onBannerShowSuccess"));
        assertEquals(List.of("onBannerRequestSuccess", "onBannerShowSuccess"), heard);
        // The first argument of the request-success call names the serving channel and slot,
        // joined by an underscore.
        assertEquals("JD_jd-banner-1", args.get(0)[0]);
        View ad = container.getChildAt(0);
        assertEquals("AD", word(ad));
        // The size asked for (the screen's width, 150/600 of it high), though the adapter wraps the content.
        float dp = activity.getResources().getDisplayMetrics().density;
        int screen = activity.getResources().getConfiguration().screenWidthDp;
        // Example: with screenWidthDp 320 and density 1, the view must become 320 by 80 pixels,
        // since 320 * 150 / 600 is 80; the integer division happens before the density factor.
        until(() -> ad.getWidth() == (int) (screen * dp) && ad.getHeight() == (int) (screen * 150 / 600 * dp));
        // Clicking the ad body and then child 1, its close control, must record a click and then a
        // close at positions 2 and 3, after the two load callbacks; closing empties the container.
        ad.performClick();
        ((ViewGroup) ad).getChildAt(1).performClick();
        assertEquals(List.of("onBannerClicked", "onBannerClose"), heard.subList(2, 4));
        assertEquals(0, container.getChildCount());
        // Impression and click tracking are matched by request text; the click request is matched
        // only up to its dx parameter, whose value is left unchecked.
        until(() -> Heard.hits("track.ad.example/imp?tag=ad_banner&slot=jd-banner-1") > 0);
        until(() -> Heard.hits("track.ad.example/clk?tag=ad_banner&slot=jd-banner-1&dx=") > 0);
    }

    @Test
    public void spotShowsOverTheActivity() throws Exception {
        SpotManager.initSpot().setImageAcceptedSize(600, 400).setAdScalingModel(4097)
                .showSpotView(activity, "ad_spot", listener(EvvitraSpotViewListener.class));
        until(() -> heard.contains("onSpotShowSuccess"));
        assertEquals(List.of("onSpotRequestSuccess", "onSpotShowSuccess"), heard);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content frame is the test's container, so the spot ad is expected as
        // child 1, laid over it.
        assertEquals("AD", word(content.getChildAt(1)));
    }

    @Test
    public void splashShowsInItsContainerThenOpensTheTarget() throws Exception {
        SplashManager splash = SplashManager.getInstance();
        splash.setSplashViewContainer(container);
        splash.showSplash(activity, "ad_splash", MediationTest.class, listener(EvvitraSplashViewListener.class));
        until(() -> heard.contains("onSplashShowSuccess"));
        assertEquals("AD", word(container.getChildAt(0)));
        // Advancing the main looper three seconds lets the splash run out, which closes it, starts
        // the class given to showSplash and finishes the host activity.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("onSplashRequestSuccess", "onSplashShowSuccess", "onSplashClosed"), heard);
        assertEquals(MediationTest.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // SplashManager is a shared instance, so it is destroyed here before another test uses it.
        splash.onDestroy();
    }

    @Test
    public void nativeMovesOnFromAFailingChannelToTheNext() throws Exception {
        NativeManager.initNative().setImageAcceptedSize(600, 400)
                .showNativeView(activity, "ad_native", listener(EvvitraNativeViewListener.class));
        until(() -> heard.contains("onNativeShowSuccess"));
        // Only the first two calls are checked because more may follow; the channel id in args
        // shows the ad came from the feed slot and not from the failing channel.
        assertEquals(List.of("onNativeRequestSuccess", "onNativeShowSuccess"), heard.subList(0, 2));
        assertEquals("JD_jd-feed-1", args.get(0)[0]);
        // The second argument carries the rendered native view, read like the other ad views.
        assertEquals("AD", word(((NativeFeedsData) args.get(0)[1]).getNativeView()));
    }

    @Test
    public void aTagIdWithoutAdFails() throws Exception {
        EvvitraSpotViewListener spot = listener(EvvitraSpotViewListener.class);
        // One listener gets three requests: an empty tag, an unknown tag and a tag without an ad.
        // Their completion order is not fixed, so the codes are compared as a set.
        SpotManager.initSpot().showSpotView(activity, "", spot);
        SpotManager.initSpot().showSpotView(activity, "ad_unknown", spot);
        SpotManager.initSpot().showSpotView(activity, "ad_none", spot);
        // All three failures must arrive before args is read; element 1 of each argument array is
        // the error code.
        until(() -> heard.size() == 3);
        assertEquals(List.of("onSpotRequestFailed", "onSpotRequestFailed", "onSpotRequestFailed"), heard);
        List<Object> codes = new ArrayList<>();
        for (Object[] a : args) codes.add(a[1]);
        assertTrue(codes.containsAll(List.of(MediationManager.NO_TAG_ID, 1, -1)));
    }

    @Test
    public void selfRenderAndRewardVideoComeFromTheServersCreative() throws Exception {
        NativeManagerSelfRender.initNative().setImageAcceptedSize(600, 0)
                .showNativeView(activity, "ad_self_render", listener(EvvitraNativeViewListener.class));
        until(() -> heard.contains("onNativeShowSuccess"));
        NativeFeedsData data = (NativeFeedsData) args.get(0)[1];
        assertEquals("House ad", data.getNativead().getTitle());
        assertEquals("https://img.ad.example/house-feed-1.png", data.getImgurl());
        // Exposure binds the container and an image view, after which a click on the container
        // reports onNativeClicked; both follow the two load callbacks, hence indexes 2 to 4.
        data.onExposuredSelfRender(container, new ImageView(activity));
        container.performClick();
        assertEquals(List.of("onNativeExposure", "onNativeClicked"), heard.subList(2, 4));

        // Only heard is cleared, so the video callbacks are compared from index 0, while args
        // still holds the native calls.
        heard.clear();
        VideoManager video = VideoManager.getInstance();
        video.load(activity, "ad_video", listener(EvvitraRewardViewListener.class));
        // showVideo is called only once the video is cached; the play, finish and verify callbacks
        // arrive during showVideo, since the assertion follows without waiting.
        until(video::isReady);
        video.showVideo();
        assertEquals(List.of("onRewardVideoCached", "onRewardVideoPlayStart", "onRewardVideoFinish",
                "onRewardVideoVerify"), heard);
        // Releases the shared video manager for later tests.
        video.onDestroy();
    }

    @Test
    public void checkRuleTurnsAnIdIntoWhatTheProductsAppend() {
        EvvitraBaseADManager manager = EvvitraBaseADManager.getInstance();
        // For Hi, an id m1_s2 splits at the underscore into media and submedia; an id without an
        // underscore takes the third argument, 21, as submedia. For GA the id passes through
        // unchanged. An empty id, or one containing a space or query characters, gives null.
        assertEquals("media=m1&submedia=s2", manager.checkRule("m1_s2", HttpMethodType.Hi, 21));
        assertEquals("media=m1&submedia=21", manager.checkRule("m1", HttpMethodType.Hi, 21));
        assertEquals("m9", manager.checkRule("m9", HttpMethodType.GA, 20));
        assertNull(manager.checkRule("", HttpMethodType.GA, 20));
        assertNull(manager.checkRule("a b&c=d", HttpMethodType.Hi, 21));
    }
}
