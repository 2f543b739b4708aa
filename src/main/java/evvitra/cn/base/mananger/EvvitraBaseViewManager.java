package evvitra.cn.base.mananger;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;

/**
 * The base of every ad channel adapter (one per ad SDK). The mediation managers build one for a channel of
 * the ad server's list, call its get... entry point, and hear through OnNextADListener when the channel has
 * no ad, so that they can try the next channel.
 */
public abstract class EvvitraBaseViewManager {

    /** Told when this channel failed and the next one should be tried. */
    public interface OnNextADListener {
        void onNextAD(String adId, int code, String message);
    }

    private OnNextADListener onNextADListener;
    private Class<?> splashTarget;

    public void setOnNextADListener(OnNextADListener onNextADListener) {
        this.onNextADListener = onNextADListener;
    }

    /** The screen a splash opens when it ends (null: the splash's screen stays). */
    public void setSplashTarget(Class<?> splashTarget) {
        this.splashTarget = splashTarget;
    }

    public abstract void getBannerView(ViewGroup bannerContainer, int width, int height, EvvitraBannerViewListener listener);

    public abstract void loadBannerView(int width, int height, EvvitraSplashViewListener listener);

    public abstract void showBannerView(ViewGroup bannerContainer, EvvitraSplashViewListener listener);

    public abstract void loadSplash(int width, int height, TextView skipView, Class<?> target, boolean canJump, EvvitraSplashViewListener listener);

    public abstract void getSplash(ViewGroup container, TextView skipContainer, int width, int height, boolean canJump, EvvitraSplashViewListener listener);

    public abstract void showSplash(ViewGroup container);

    public abstract void loadSpot(int width, int height, EvvitraSpotViewListener listener);

    public abstract void showSpot(EvvitraSpotViewListener listener);

    public abstract void getSpot(int width, int height, EvvitraSpotViewListener listener);

    public abstract void getNativeSelfRender(int width, int height, EvvitraNativeViewListener listener, NativeAdStatusChangeListener statusListener);

    public abstract void getNative(int width, int height, EvvitraNativeViewListener listener, NativeAdStatusChangeListener statusListener);

    public abstract void getDraw(int width, int height, int count, EvvitraDrawViewListener listener);

    public abstract void loadContent(EvvitraContentViewListener listener);

    public void onResume() {
    }

    public void onPause() {
    }

    /** Stops failing over: a destroyed channel reports nothing more. */
    public void onDestroy() {
        onNextADListener = null;
    }

    /** The channel could not load an ad: try the next one. */
    protected void getRequestFailedToNextAD(String adId, int code, String message) {
        toNext(adId, code, message);
    }

    /** The channel could not load a splash: try the next one. */
    protected void getSplashRequestFailedToNextAD(Activity activity, String adId, int code, String message) {
        toNext(adId, code, message);
    }

    /** The channel loaded but could not show its ad: try the next one. */
    protected void getShowFailedToNextAD(String adId, int code, String message) {
        toNext(adId, code, message);
    }

    private void toNext(String adId, int code, String message) {
        if (onNextADListener != null) {
            onNextADListener.onNextAD(adId, code, message);
        }
    }

    /** The splash has ended: open its target screen, if it has one, in place of the splash's screen. */
    protected void next(Activity activity) {
        if (activity == null || splashTarget == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, splashTarget));
        activity.finish();
    }
}
