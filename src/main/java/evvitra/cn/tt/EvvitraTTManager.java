package evvitra.cn.tt;

import android.app.Application;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 头条(穿山甲) sdk 初始化
 */
public class EvvitraTTManager {
    private static EvvitraTTManager instance;
    private String tag = EvvitraTTManager.class.getName();

    public static synchronized EvvitraTTManager getInstance() {
        if (instance == null) {
            instance = new EvvitraTTManager();
        }
        return instance;
    }

    /**
     * Starts the Pangle SDK with the app id, so that TTAdSdk.getAdManager() works afterwards.
     * A missing application or app id throws IllegalArgumentException.
     */
    public void init(Application application, String appId) {
        TTAdSdk.init(application, appId);
        Log.e(tag, "TTAdSdk init appId=" + appId);
    }
}
