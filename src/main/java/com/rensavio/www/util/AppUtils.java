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

    /**
     * The context given to init, or, before any Application has called it, the running process's
     * Application.
     */
    public static Context getContext() {
        if (context != null) {
            return context;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("AppUtils.init(Context) was not called", e);
        }
    }
}
