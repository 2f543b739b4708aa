package evvitra.cn.inter.splash;

/**
 * Splash ad callbacks. The first argument of each is the flag of the channel that answered.
 */
public interface EvvitraSplashViewListener {

    void onSplashRequestSuccess(String adId, int width, int height);

    void onSplashRequestFailed(String adId, int code, String message);

    void onSplashShowSuccess(String adId);

    void onSplashShowFailed(String adId, int code, String message);

    void onSplashClicked(String adId);

    void onSplashClosed(String adId);
}
