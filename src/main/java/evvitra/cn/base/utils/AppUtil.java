/*
 * Writes the SDK's debug log lines through android.util.Log.
 */
package evvitra.cn.base.utils;

import android.util.Log;

/**
 * The SDK's log.
 */
public class AppUtil {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
