package evvitra.cn.inter.vlionnative;

import android.view.View;

/**
 * Native express ad callbacks of the game loader; the request success hands on the rendered view.
 */
public interface EvvitraGameNativeListener {

    void onNativeRequestSuccess(String adId, View view);

    void onNativeRequestFailed(String adId, int code, String message);

    void onNativeShowSuccess(String adId);

    void onNativeShowFailed(String adId, int code, String message);

    void onNativeClicked(String adId);
}
