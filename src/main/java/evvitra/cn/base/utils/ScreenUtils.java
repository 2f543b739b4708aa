/*
 * Converts pixel sizes to dp by dividing by the display density and rounding to the nearest whole
 * dp.
 */
package evvitra.cn.base.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Screen sizes in dp for the ad channels.
 */
public class ScreenUtils {

    public static int px2dip(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // The added 0.5 before truncation rounds: 721 px at density 2.0 gives 360.5 + 0.5, which
        // becomes 361.
        return (int) (px / density + 0.5f);
    }

    public static int getScreenWidthDip(Activity activity) {
        return px2dip(activity, activity.getResources().getDisplayMetrics().widthPixels);
    }
}
