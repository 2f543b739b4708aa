package com.rensavio.www;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rensavio.www.util.SPUtils;
import com.rensavio.www.view.MainActivity;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import evvitra.cn.game.custom.fragment.RewardCustomFragment;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;
import evvitra.cn.game.utils.EvvitraGameUtil;

/**
 * Test support: a view that records each callback's first argument, waiting for replies on the main looper, the
 * screen a tap started, and the stand-in server.
 */
public class Heard {

    public final Map<String, Object> calls = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T as(Class<T> view) {
        return (T) Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "view";
            calls.put(method.getName(), args == null || args[0] == null ? "" : args[0]);
            return null;
        });
    }

    /** Waits for the callback and returns its argument. */
    @SuppressWarnings("unchecked")
    public <T> T await(String callback) {
        until(() -> calls.containsKey(callback));
        return (T) calls.remove(callback);
    }

    /** Runs the main looper until the condition holds (the stand-in's replies arrive there), at most 15 s. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The launcher as the system starts it in a new process (the game home is one fragment a process, and other tests'
     * screens may hold it), once its game home has its list, so that no answer is left for the next test.
     */
    public static MainActivity launch() {
        ReflectionHelpers.setStaticField(RewardCustomFragment.class, "instance", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> gameListed(main));
        return main;
    }

    /** The launcher's game home, or null before the app's config has come. */
    public static Fragment gameHome(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("game");
    }

    /** The launcher's game home has its list. */
    public static boolean gameListed(MainActivity main) {
        Fragment game = gameHome(main);
        return game != null && game.getView() != null
                && ((RecyclerView) game.getView().findViewById(evvitra.cn.game.R.id.rv_custom_game)).getAdapter() != null;
    }

    /** The screen that the activity started last, set up as the system starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A finger drags across the view from fromY to toY and lifts. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    /** What the stand-in server answers at the URL. */
    public static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** How many requests the stand-in server has seen whose "host/path?query" contains the text. */
    public static int hits(String text) {
        return new Gson().fromJson(get("http://api.ad.example/__hits?q=" + URLEncoder.encode(text, StandardCharsets.UTF_8)), List.class).size();
    }

    /** A new game user, logged in through the game user API's SMS code as the SDK's login screen does it. */
    public static EvvitraGameUserInfo gameLogin() {
        String phone = "137" + String.format("%08d", System.nanoTime() % 100_000_000);
        get("http://api.game.example/user/sms?phone=" + phone);
        Map<?, ?> sent = new Gson().fromJson(get("http://api.game.example/user/sms/last?phone=" + phone), Map.class);
        String code = (String) ((Map<?, ?>) sent.get("data")).get("code");
        EvvitraGameUserInfo user = new Gson().fromJson(get("http://api.game.example/user/verify?phone=" + phone + "&code=" + code), EvvitraGameUserInfo.class);
        EvvitraGameUtil.userInfo = user;
        return user;
    }

    /** Logs in a user of its own, so that the stand-in's state of other tests doesn't count. */
    public static String login() {
        String uid = "u" + System.nanoTime();
        SPUtils.getInstance().putString("sp_user_id", uid);
        SPUtils.getInstance().putString("sp_user_token", "t" + uid);
        return uid;
    }
}
