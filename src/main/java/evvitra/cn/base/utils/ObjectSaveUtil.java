package evvitra.cn.base.utils;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Keeps an object, as JSON, in the SDK's preferences under a key.
 */
public class ObjectSaveUtil {
    static final String PREFS = "evvitra_objects";

    public static void saveObject(Context context, String key, Object value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(key, value == null ? null : new Gson().toJson(value)).apply();
    }
}
