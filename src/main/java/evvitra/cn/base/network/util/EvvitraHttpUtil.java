package evvitra.cn.base.network.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import evvitra.cn.base.network.HttpUtils;
import evvitra.cn.base.utils.AppUtil;

/**
 * The SDK's calls to the ad server: the behaviour and tracking reports (fire and forget) and the channel
 * list of a tag id.
 */
public class EvvitraHttpUtil {
    private static final String TAG = "EvvitraHttpUtil";
    /** The ad server's channel list. */
    static final String MUL_AD_URL = "https://api.ad.example/mul/ad";

    /** Reports a game behaviour URL; the answer is ignored. */
    public static void submitBehavior(String url) {
        report(url);
    }

    /** Reports a news tracking URL; the answer is ignored. */
    public static void submitNewsBehavior(String url) {
        report(url);
    }

    private static void report(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpUtils.getInstance().get(url, null, false, new HttpCallBack() {
            @Override
            public void onSuccess(String body, String u) {
            }

            @Override
            public void onFail(int state, String message, String u) {
                AppUtil.log(TAG, "report failed " + state + ": " + u);
            }
        });
    }

    /**
     * Asks the ad server for the channel list of a tag id (isMammut: of a "mammut" channel's slot, with
     * that channel's app id; adType 3 = native feed, 0 = nested list) and parses it into clazz.
     */
    public static <T> void loadMulAd(Context context, boolean isMammut, String tagId, String appId, int adType,
                                     final Class<T> clazz, final EvvitraNetCallBack callBack) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tagid", tagId == null ? "" : tagId);
        params.put("appid", appId == null ? "" : appId);
        params.put("adtype", String.valueOf(adType));
        params.put("mammut", isMammut ? "1" : "0");
        HttpUtils.getInstance().get(MUL_AD_URL, params, true, new HttpCallBack() {
            @Override
            public void onSuccess(String body, String url) {
                if (TextUtils.isEmpty(body)) {
                    callBack.onFail(16, "请求未获取到数据");
                    return;
                }
                T result;
                try {
                    result = new Gson().fromJson(body, clazz);
                } catch (Exception e) {
                    callBack.onFail(24, "json转换异常");
                    return;
                }
                callBack.onSuccess(result);
            }

            @Override
            public void onFail(int state, String message, String url) {
                callBack.onFail(state, message);
            }
        });
    }
}
