/*
 * Implemented by hosts of the native managers; in those managers the failure sent after the last
 * channel carries the tag id, not a channel flag.
 */
package evvitra.cn.inter.vlionnative;

/**
 * Native (feed) ad callbacks. onNativeRequestSuccess hands on a NativeFeedsData.
 */
public interface EvvitraNativeViewListener {

    void onNativeRequestSuccess(String adId, Object data);

    void onNativeRequestFailed(String adId, int code, String message);

    void onNativeShowSuccess(String adId);

    void onNativeShowFailed(String adId, int code, String message);

    void onNativeExposure(String adId);

    void onNativeClicked(String adId);
}
