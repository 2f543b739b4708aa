/*
 * Checks a channel adapter's inputs before it loads an ad, and sends its tracking calls. Each
 * is...NotReady method runs the shared check in why. When that check finds a problem, the method
 * reports it to the ad format's listener with code NOT_READY and returns true so the caller stops;
 * banner and splash also need a container. submitMulADBehavior fires each tracking URL through
 * EvvitraHttpUtil.submitBehavior without waiting for an answer.
 */
package evvitra.cn.base.utils;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;

import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/**
 * What every channel adapter does around its SDK: the pre-flight checks before a load (true = cannot load;
 * the listener has been told, the caller stops) and the tracking reports.
 */
public class EvvitraMultUtils {
    /** Code of a load refused before it started. */
    public static final int NOT_READY = 101;

    public static boolean isBannerNotReady(MulAdData.DataBean dataBean, Activity activity, String flag,
                                           ViewGroup container, EvvitraBannerViewListener listener) {
        String why = why(dataBean, activity, container, true);
        // A null listener skips the report, but the method still returns true and the load is
        // still refused.
        if (why != null && listener != null) {
            listener.onBannerRequestFailed(flag, NOT_READY, why);
        }
        return why != null;
    }

    public static boolean isSplashNotReady(MulAdData.DataBean dataBean, Activity activity, String flag,
                                           ViewGroup container, EvvitraSplashViewListener listener) {
        String why = why(dataBean, activity, container, true);
        if (why != null && listener != null) {
            listener.onSplashRequestFailed(flag, NOT_READY, why);
        }
        return why != null;
    }

    public static boolean isSpotNotReady(MulAdData.DataBean dataBean, Activity activity, String flag,
                                         EvvitraSpotViewListener listener) {
        // Spot and native ads pass no container, so only the channel data and the activity are
        // checked.
        String why = why(dataBean, activity, null, false);
        if (why != null && listener != null) {
            listener.onSpotRequestFailed(flag, NOT_READY, why);
        }
        return why != null;
    }

    public static boolean isNativeNotReady(MulAdData.DataBean dataBean, Activity activity, String flag,
                                           EvvitraNativeViewListener listener) {
        String why = why(dataBean, activity, null, false);
        if (why != null && listener != null) {
            listener.onNativeRequestFailed(flag, NOT_READY, why);
        }
        return why != null;
    }

    /**
     * The checks run in order and the first failure wins: with no channel data and a finishing
     * activity, the message is "no channel data".
     */
    private static String why(MulAdData.DataBean dataBean, Activity activity, ViewGroup container, boolean needsContainer) {
        if (dataBean == null) {
            return "no channel data";
        }
        // A finishing activity counts as gone, because an ad could no longer be shown in it.
        if (activity == null || activity.isFinishing()) {
            return "activity is gone";
        }
        if (needsContainer && container == null) {
            return "container is null";
        }
        return null;
    }

    /**
     * Calls every URL of the given lists (null lists are skipped); a click's touch, when given, fills the
     * URLs' touch macros.
     */
    @SafeVarargs
    public static void submitMulADBehavior(MonitorEvent event, List<String>... trackings) {
        // The varargs array is null only when a caller passes null explicitly, and that call is
        // ignored.
        if (trackings == null) {
            return;
        }
        for (List<String> urls : trackings) {
            if (urls == null) {
                continue;
            }
            for (String url : urls) {
                if (url != null) {
                    // With no event the URL is sent as given; otherwise it is sent as event.fill
                    // returns it. Each URL is a separate fire-and-forget request, so one failure
                    // does not stop the others.
                    EvvitraHttpUtil.submitBehavior(event == null ? url : event.fill(url));
                }
            }
        }
    }
}
