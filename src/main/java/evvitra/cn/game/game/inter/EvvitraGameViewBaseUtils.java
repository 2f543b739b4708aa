/*
 * Declares the work a game ad loader does after its arguments pass the checks: filling a container
 * with a banner, spot or splash, or handing a native ad to a listener. It also declares the pause,
 * resume and destroy calls the host screen forwards.
 */
package evvitra.cn.game.game.inter;

import android.view.ViewGroup;

import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.EvvitraGameNativeListener;

/**
 * What a game ad loader does once its arguments passed the checks.
 */
public interface EvvitraGameViewBaseUtils {
    void getBannerView(ViewGroup container, EvvitraBannerViewListener listener);

    void getSpot(ViewGroup container, EvvitraSpotViewListener listener);

    void getSplash(ViewGroup container, EvvitraSplashViewListener listener);

    /**
     * Takes no container; the result reaches the caller only through the listener.
     */
    void getNative(EvvitraGameNativeListener listener);

    void onPause();

    void onResume();

    void onDestroy();
}
