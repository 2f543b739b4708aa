package evvitra.cn.game.utils;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import evvitra.cn.base.network.HttpUtils;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.network.util.HttpCallBack;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;

/**
 * The game user API. Each call answers on the main thread with the parsed bean, or with onFail.
 */
public class GameHttpUtils {
    static final String TASK_REWARD_URL = "http://api.game.example/user/taskreward";

    /** Claims the gold of a play-time task step (seconds played); answers an EvvitraGameUserInfo. */
    public static void submitTaskReward(String taskId, String uid, String mark, int seconds, EvvitraNetCallBack callBack) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("task_id", taskId);
        params.put("uid", uid);
        params.put("mark", mark);
        params.put("time", String.valueOf(seconds));
        get(TASK_REWARD_URL, params, EvvitraGameUserInfo.class, callBack);
    }

    /** GETs url with params and parses the answer into type. */
    static <T> void get(String url, Map<String, String> params, final Class<T> type, final EvvitraNetCallBack callBack) {
        HttpUtils.getInstance().get(url, params, true, new HttpCallBack() {
            @Override
            public void onSuccess(String body, String u) {
                T result;
                try {
                    result = new Gson().fromJson(body, type);
                } catch (RuntimeException e) {
                    result = null;
                }
                if (callBack == null) {
                    return;
                }
                if (result == null) {
                    callBack.onFail(24, "answer not understood: " + u);
                } else {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFail(int state, String message, String u) {
                if (callBack != null) {
                    callBack.onFail(state, message);
                }
            }
        });
    }
}
