/*
 * Wraps the user API's GET endpoints. Each public method builds a parameter map with params, then
 * get sends it through HttpUtils and parses the body with Gson into the bean class for that
 * endpoint. A parse error or an empty body becomes onFail with a local code. Network failures pass
 * through with their own state, and a parsed bean goes to onSuccess.
 */
package evvitra.cn.game.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import evvitra.cn.base.network.HttpUtils;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.network.util.HttpCallBack;
import evvitra.cn.game.reward.javabean.EvvitraGameCashRecord;
import evvitra.cn.game.reward.javabean.EvvitraGameConfigBean;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;

/**
 * The game centre's user API: SMS login, the user and their coins, the withdrawal settings, withdrawals
 * and their records. Each answer reaches the EvvitraNetCallBack on the main thread as its parsed bean.
 */
public class GameHttpUtils {
    private static final String USER_API = "http://api.game.example/user/";

    /** What is asked of the user API about one user; its name is the path. */
    public enum GameUserType {
        /**
         * The lower-cased constant name becomes the path, so GET requests USER_API + "get".
         */
        GET
    }

    /**
     * The type parameter is "register" or "login", chosen by isRegister.
     */
    public static void requestSmsCode(String phone, boolean isRegister, EvvitraNetCallBack callBack) {
        get(USER_API + "sms", params("phone", phone, "type", isRegister ? "register" : "login"), EvvitraGameUserInfo.class, callBack);
    }

    public static void verifySmsCode(String phone, String code, boolean isRegister, EvvitraNetCallBack callBack) {
        get(USER_API + "verify", params("phone", phone, "code", code, "type", isRegister ? "register" : "login"), EvvitraGameUserInfo.class, callBack);
    }

    public static void requestGameUser(GameUserType type, String uid, EvvitraNetCallBack callBack) {
        get(USER_API + type.name().toLowerCase(), params("uid", uid), EvvitraGameUserInfo.class, callBack);
    }

    /**
     * Null params because this endpoint takes none. The answer parses as EvvitraGameConfigBean.
     */
    public static void queryConfig(EvvitraNetCallBack callBack) {
        get(USER_API + "config", null, EvvitraGameConfigBean.class, callBack);
    }

    /**
     * The coin count is sent as a decimal string, and the answer parses as a user info bean.
     */
    public static void transferCoin(String uid, int coin, EvvitraNetCallBack callBack) {
        get(USER_API + "transfer", params("uid", uid, "coin", String.valueOf(coin)), EvvitraGameUserInfo.class, callBack);
    }

    public static void queryCashRecord(String uid, EvvitraNetCallBack callBack) {
        get(USER_API + "records", params("uid", uid), EvvitraGameCashRecord.class, callBack);
    }

    /** Claims the gold of a play-time task step (seconds played); answers an EvvitraGameUserInfo. */
    public static void submitTaskReward(String taskId, String uid, String mark, int seconds, EvvitraNetCallBack callBack) {
        get(USER_API + "taskreward", params("task_id", taskId, "uid", uid, "mark", mark, "time", String.valueOf(seconds)),
                EvvitraGameUserInfo.class, callBack);
    }

    private static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<>();
        // Reads alternating key and value entries. An odd trailing key is dropped, and a repeated
        // key keeps its last value. Example: ("uid","7","x") gives {uid=7}.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static void get(String url, Map<String, String> params, final Class<?> type, final EvvitraNetCallBack callBack) {
        HttpUtils.getInstance().get(url, params, true, new HttpCallBack() {
            @Override
            public void onSuccess(String body, String url) {
                Object bean;
                try {
                    // The caller picks the bean class, so one response path serves every endpoint
                    // and the result is handed on as an Object.
                    bean = new Gson().fromJson(body, type);
                } catch (JsonParseException e) {
                    // Malformed JSON is reported as code 24 with Gson's message, and nothing
                    // reaches onSuccess.
                    callBack.onFail(24, "answer not understood: " + e.getMessage());
                    return;
                }
                // Gson returns null for an empty body, and this is reported as code 16.
                if (bean == null) {
                    callBack.onFail(16, "empty answer");
                } else {
                    callBack.onSuccess(bean);
                }
            }

            @Override
            public void onFail(int state, String message, String url) {
                // Transport failures keep the HttpUtils state and message, but the url is not
                // passed on.
                callBack.onFail(state, message);
            }
        });
    }
}
