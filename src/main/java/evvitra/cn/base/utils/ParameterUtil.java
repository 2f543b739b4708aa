package evvitra.cn.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import evvitra.cn.base.core.DeviceInfo;
import evvitra.cn.base.core.EvvitraBaseADManager;

/**
 * The parameters every news request carries: the device id (vdid: Android id, else OAID), and when given
 * the category and the page (negative when refreshing, positive when loading more).
 */
public class ParameterUtil {

    public static Map<String, String> getNewsParameter(Context context, String category, int page) {
        Map<String, String> params = new LinkedHashMap<>();
        DeviceInfo info = EvvitraBaseADManager.getDeviceInfo();
        params.put("vdid", TextUtils.isEmpty(info.getAnid()) ? info.getOaid() : info.getAnid());
        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }
        if (page != 0) {
            params.put("page", String.valueOf(page));
        }
        return params;
    }
}
