package evvitra.cn.inter.vlionnative;

/**
 * Told when the holder of a NativeFeedsData reports that its ad was shown.
 */
public interface NativeExposuredCallback {

    void onNativeExposured();
}
