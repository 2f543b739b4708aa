package evvitra.cn.base.core;

import android.content.Context;
import android.text.TextUtils;

/**
 * The SDK's shared state: the host's app id, the device info and the debug flag, and the check that turns
 * a host's media or scene id into what the products append to their requests.
 */
public class EvvitraBaseADManager {

    /** Which product asks checkRule: Hi = news, GA = game. */
    public enum HttpMethodType {
        Hi, GA
    }

    private static EvvitraBaseADManager instance;
    private static DeviceInfo deviceInfo;
    private String appId;

    public static synchronized EvvitraBaseADManager getInstance() {
        if (instance == null) {
            instance = new EvvitraBaseADManager();
        }
        return instance;
    }

    /**
     * Called once by the host at start: keeps the app id the ad server knows the host by, and reads the
     * device info.
     */
    public void init(Context context, String appId) {
        this.appId = appId;
        deviceInfo = new DeviceInfo(context.getApplicationContext());
    }

    /** The app id, when the host learns it after init; the device info stays. */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** The device info; before init it holds empty ids. */
    public static synchronized DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(null);
        }
        return deviceInfo;
    }

    /** The ad SDKs' debug mode: off, nothing in the host turns it on. */
    public static boolean isSDKDebug() {
        return false;
    }

    /**
     * Turns a host's id into the text its product appends to its URLs, or null when the id is empty or
     * holds anything but letters, digits, '-' and '_' (it is appended unencoded).
     * GA (game): the id is the media id itself (sent as vmedia=id).
     * Hi (news): the id is "media" or "media_submedia"; the answer is "media=...&submedia=...", the
     * sub-media defaulting to the product's code (21 for news).
     */
    public String checkRule(String rule, HttpMethodType type, int productCode) {
        if (TextUtils.isEmpty(rule) || !rule.matches("[A-Za-z0-9_-]+")) {
            return null;
        }
        if (type == HttpMethodType.GA) {
            return rule;
        }
        int cut = rule.indexOf('_');
        String media = cut < 0 ? rule : rule.substring(0, cut);
        String submedia = cut < 0 ? String.valueOf(productCode) : rule.substring(cut + 1);
        if (media.isEmpty() || submedia.isEmpty()) {
            return null;
        }
        return "media=" + media + "&submedia=" + submedia;
    }
}
