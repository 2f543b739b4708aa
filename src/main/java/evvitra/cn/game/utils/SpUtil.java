/*
 * Wraps one app-private SharedPreferences file (the default game file unless named) for string
 * reads and writes.
 */
package evvitra.cn.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game SDK's SharedPreferences (file "evvitra_game" unless another is named).
 */
public class SpUtil {
    private final SharedPreferences preferences;

    public SpUtil(Context context) {
        this(context, "evvitra_game");
    }

    public SpUtil(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() commits to memory at once and writes to disk in the background, so a following
        // getString already sees the value.
        preferences.edit().putString(key, value).apply();
    }
}
