package evvitra.cn.inter.spot;

/**
 * Interstitial ("spot") ad callbacks. The first argument of each is the flag of the channel that answered.
 */
public interface EvvitraSpotViewListener {

    void onSpotRequestSuccess(String adId, int width, int height, int scalingModel);

    void onSpotRequestFailed(String adId, int code, String message);

    void onSpotShowSuccess(String adId);

    void onSpotShowFailed(String adId, int code, String message);

    void onSpotClicked(String adId);

    void onSpotClosed(String adId);
}
