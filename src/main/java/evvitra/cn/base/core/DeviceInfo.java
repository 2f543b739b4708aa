package evvitra.cn.base.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * The device's identifiers as the SDK sends them. The Android id is read from the device; the OAID comes
 * from the host (it gets it from EvvitraOaManager and calls setOaid). IMEI and MAC need privileges that a
 * plain app does not hold, and IDFA exists only on iOS, so they stay empty.
 */
public class DeviceInfo {
    private String idfa = "";
    private String oaid = "";
    private String imei = "";
    private String mac = "";
    private String anid = "";

    @SuppressLint("HardwareIds")
    DeviceInfo(Context context) {
        if (context != null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            anid = id == null ? "" : id;
        }
    }

    public String getIdfa() {
        return idfa;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid == null ? "" : oaid;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getAnid() {
        return anid;
    }
}
