package evvitra.cn.inter.splash;

import android.view.View;

/**
 * Splash callbacks of the game host: the splash callbacks, plus the loaded view and the end of the splash.
 */
public interface EvvitraGameSplashViewListener extends EvvitraSplashViewListener {

    void onSplashRequestSuccess(String adId, View view);

    void onSplashToActivity(String adId);
}
