package evvitra.cn.game.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.game.game.javabean.GameListJavaBean;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;

/**
 * The game SDK's shared state and helpers: the signed-in game user, the ad event reports and the game list.
 */
public class EvvitraGameUtil {
    private static final String TAG = "EvvitraGameUtil";
    private static final String PREFS = "evvitra_game";
    /** The ad events a game page's ads go through, reported to the game server. */
    static final String EVENT_URL = "http://api.game.example/gm/adevent";

    /** The signed-in game user (null until one signs in or is read back). */
    public static EvvitraGameUserInfo userInfo;

    public enum EvvitraGameSubmitType {
        REQUEST, RESPONSE, RESPONSE_SUCCESS, RESPONSE_FAIL, SHOW_AD, EXPOSURE_AD, CLICK_AD, VIDEO_CACHE_DONE,
        VIDEO_PLAY_DONE
    }

    public static void saveUserInfo(Context context, EvvitraGameUserInfo info) {
        userInfo = info;
        prefs(context).edit().putString("user_info", new Gson().toJson(info)).apply();
    }

    /** Reports one ad event of a game page's ad. */
    public static void submitEvent(EvvitraGameSubmitType type, GameAdJavaBean adBean) {
        if (adBean == null) {
            return;
        }
        EvvitraHttpUtil.submitBehavior(EVENT_URL + "?vevent=" + type.name().toLowerCase()
                + "&vtagid=" + value(adBean.getTagid()) + "&vappid=" + value(adBean.getAppid())
                + "&vsdk=" + value(adBean.getVsdk()));
    }

    private static String value(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /** The game list of a list answer; a list-less bean when the answer is not one. */
    public static GameListJavaBean parseGameList(String json) {
        GameListJavaBean bean = null;
        try {
            bean = new Gson().fromJson(json, GameListJavaBean.class);
        } catch (RuntimeException e) {
            AppUtil.log(TAG, "parseGameList: " + e);
        }
        return bean == null ? new GameListJavaBean() : bean;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
