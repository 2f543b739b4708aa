package com.rensavio.www.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the app's SharedPreferences. A missing key reads as "".
 */
public class SPUtils {

    private static final String SP_NAME = "rensavio_sp";
    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return AppUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** Removes the logged-in user's keys (sp_user_*); other app state stays. */
    public void logoff() {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : sp().getAll().keySet()) {
            if (key.startsWith("sp_user_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
