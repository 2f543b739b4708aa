package com.rensavio.www.util;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the application context for helpers that have no context of their own.
 */
public class AppUtils {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /** Called by the Application when it starts. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The context given to init. */
    public static Context getContext() {
        return context;
    }
}
