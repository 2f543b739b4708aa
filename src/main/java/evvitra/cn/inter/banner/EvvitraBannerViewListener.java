package evvitra.cn.inter.banner;

/**
 * Banner ad callbacks. The first argument of each is the flag of the channel that answered.
 */
public interface EvvitraBannerViewListener {

    void onBannerRequestSuccess(String adId, int width, int height);

    void onBannerRequestFailed(String adId, int code, String message);

    void onBannerShowSuccess(String adId);

    void onBannerShowFailed(String adId, int code, String message);

    void onBannerClicked(String adId);

    void onBannerClose(String adId);
}
