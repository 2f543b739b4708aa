package evvitra.cn.game.reward.manager;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.game.reward.interfaces.EvvitraGameAdLoader;

/**
 * What the four game ad managers share. Without a host loader the game screen loads its ads itself
 * (isAutoLoad); with one, LoadAd hands the load to the host. Either way the ad events go through the
 * manager's on... calls to the game screen that waits for them (setExposureCallBack) and to the host's
 * listener (setListener).
 */
public abstract class GameAdManager<L> {
    private EvvitraGameAdLoader adLoader;
    private L listener;
    private L exposureCallBack;

    public void setAdLoader(EvvitraGameAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public boolean isAutoLoad() {
        return adLoader == null;
    }

    public void setExposureCallBack(L exposureCallBack) {
        this.exposureCallBack = exposureCallBack;
    }

    public void LoadAd(Activity activity, ViewGroup container, String tagid, GameAdJavaBean adBean) {
        if (adLoader != null) {
            adLoader.onLoadAd(activity, container, tagid, adBean);
        }
    }

    public void LoadAd(Activity activity, String tagid, GameAdJavaBean adBean) {
        LoadAd(activity, null, tagid, adBean);
    }

    EvvitraGameAdLoader adLoader() {
        return adLoader;
    }

    interface Call<L> {
        void on(L listener);
    }

    /** Hands one ad event on. */
    void each(Call<L> call) {
        if (adLoader != null && exposureCallBack != null) {
            call.on(exposureCallBack);
        }
        if (listener != null) {
            call.on(listener);
        }
    }
}
