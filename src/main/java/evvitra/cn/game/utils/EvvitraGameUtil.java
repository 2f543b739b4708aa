package evvitra.cn.game.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.game.game.javabean.GameListJavaBean;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;

/**
 * The game centre's state on the device (the logged-in user and the recently played games), the ad event reports
 * of the game pages and the game list.
 */
public class EvvitraGameUtil {
    private static final String TAG = "EvvitraGameUtil";
    /** The ad events a game page's ads go through, reported to the game server. */
    static final String EVENT_URL = "http://api.game.example/gm/adevent";
    private static final int RECENT_MAX = 20;
    /** The logged-in user as last saved (null until read or saved). */
    public static EvvitraGameUserInfo userInfo;
    /** Set when the user's coins or played games change; the reward pages refresh on their next resume. */
    public static boolean needRefresh;
    private static List<EvvitraGameRewardListBean.ListBean.GameBean> recentGames;

    public enum EvvitraGameSubmitType {
        REQUEST, RESPONSE, RESPONSE_SUCCESS, RESPONSE_FAIL, SHOW_AD, EXPOSURE_AD, CLICK_AD, VIDEO_CACHE_DONE,
        VIDEO_PLAY_DONE
    }

    public static void saveUserInfo(Context context, EvvitraGameUserInfo info) {
        userInfo = info;
        new SpUtil(context).putString("user_info", new Gson().toJson(info));
    }

    public static EvvitraGameUserInfo getUserInfo(Context context) {
        if (userInfo == null) {
            userInfo = new Gson().fromJson(new SpUtil(context).getString("user_info", null), EvvitraGameUserInfo.class);
        }
        return userInfo;
    }

    /** Puts the game first in the recent games (once), keeps the last 20 and asks the reward pages to refresh. */
    public static void saveRecentGame(Context context, EvvitraGameRewardListBean.ListBean.GameBean game) {
        Gson gson = new Gson();
        EvvitraGameRewardListBean.ListBean.GameBean copy = gson.fromJson(gson.toJson(game), EvvitraGameRewardListBean.ListBean.GameBean.class);
        List<EvvitraGameRewardListBean.ListBean.GameBean> games = getRecentGames(context);
        for (int i = games.size() - 1; i >= 0; i--) {
            if (games.get(i).getId() != null && games.get(i).getId().equals(copy.getId())) {
                games.remove(i);
            }
        }
        games.add(0, copy);
        while (games.size() > RECENT_MAX) {
            games.remove(games.size() - 1);
        }
        new SpUtil(context).putString("recent_games", gson.toJson(games));
        needRefresh = true;
    }

    public static void a(Context context, EvvitraGameRewardListBean.ListBean.GameBean game) {
        saveRecentGame(context, game);
    }

    /** The recent games, newest first; the same list object is updated by saveRecentGame. */
    public static List<EvvitraGameRewardListBean.ListBean.GameBean> getRecentGames(Context context) {
        if (recentGames == null) {
            recentGames = new Gson().fromJson(new SpUtil(context).getString("recent_games", "[]"),
                    new TypeToken<ArrayList<EvvitraGameRewardListBean.ListBean.GameBean>>() {
                    }.getType());
        }
        return recentGames;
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
}
