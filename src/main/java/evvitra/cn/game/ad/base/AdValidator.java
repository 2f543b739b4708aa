/*
 * Guards the game ad loads. One shared check tests the activity, then the slot id, then the
 * container when asked for, and returns the first problem's text or null. Each validate overload
 * runs that check and reports a problem through its own listener type's request-failed callback,
 * with code 1 and the text. It returns true when the caller must stop loading. A null listener
 * only silences the report and leaves the return value unchanged.
 */
package evvitra.cn.game.ad.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * The checks before a game ad load: an activity, a slot id and (for views) a container. Each validate
 * reports a failed check as a request failure and returns true, which stops the load.
 */
public class AdValidator {
    /**
     * Error code handed to every request-failed callback for a bad argument.
     */
    static final int PARAM_ERROR = 1;

    /**
     * Only the first failed test is reported, so a null activity with an empty slot id reports
     * just "activity is null". Returns null when every test passes.
     */
    private static String check(Activity activity, String adCode, boolean needContainer, ViewGroup container) {
        if (activity == null) {
            return "activity is null";
        }
        if (TextUtils.isEmpty(adCode)) {
            return "slot id is empty";
        }
        if (needContainer && container == null) {
            return "container is null";
        }
        return null;
    }

    /**
     * A banner needs an activity, a slot id and a container. A failure reaches
     * onBannerRequestFailed with the slot id exactly as given, even when it is empty or null.
     */
    public static boolean validate(String mediaId, Activity activity, String adCode, ViewGroup container, EvvitraBannerViewListener listener) {
        String error = check(activity, adCode, true, container);
        if (error != null && listener != null) {
            listener.onBannerRequestFailed(adCode, PARAM_ERROR, error);
        }
        return error != null;
    }

    public static boolean validate(String mediaId, Activity activity, String adCode, ViewGroup container, EvvitraSpotViewListener listener) {
        String error = check(activity, adCode, true, container);
        if (error != null && listener != null) {
            listener.onSpotRequestFailed(adCode, PARAM_ERROR, error);
        }
        return error != null;
    }

    public static boolean validate(String mediaId, Activity activity, String adCode, ViewGroup container, EvvitraSplashViewListener listener) {
        String error = check(activity, adCode, true, container);
        if (error != null && listener != null) {
            listener.onSplashRequestFailed(adCode, PARAM_ERROR, error);
        }
        return error != null;
    }

    /**
     * A reward video has no container, so needContainer is false. The media id passed here is the
     * value checked as the slot id and reported back on failure.
     */
    public static boolean validate(Activity activity, String mediaId, EvvitraRewardViewListener listener) {
        String error = check(activity, mediaId, false, null);
        if (error != null && listener != null) {
            listener.onRewardVideoRequestFailed(mediaId, PARAM_ERROR, error);
        }
        return error != null;
    }
}
