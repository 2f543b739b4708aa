/*
 * Builds a game page banner in fluent steps. The size and container are stored first; load then
 * picks the path by the ad bean's vsdk and passes those values, the slot tag id and the listener.
 * destroy releases whichever loader a load created.
 */
package evvitra.cn.game.game.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.game.ad.GameAdController;
import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.manager.banner.BannerManager;

/**
 * A game page's banner: vsdk "19" through the in-house BannerManager, any other through Pangle.
 */
public class BannerAdHelper {
    private int width;
    private int height;
    private ViewGroup container;
    private GameAdController controller;
    private BannerManager bannerManager;

    public static BannerAdHelper create() {
        return new BannerAdHelper();
    }

    public BannerAdHelper setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public BannerAdHelper setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    /**
     * setSize and setContainer must run before load, because load reads width, height and
     * container at that moment; left unset they are 0, 0 and null.
     */
    public BannerAdHelper load(Activity activity, GameAdJavaBean adBean, EvvitraBannerViewListener listener) {
        // Putting the constant first makes a null vsdk take the Pangle path instead of throwing.
        if ("19".equals(adBean.getVsdk())) {
            bannerManager = BannerManager.initBanner().setImageAcceptedSize(width, height).setBannerContainer(container);
            bannerManager.showBannerView(activity, adBean.getTagid(), listener);
        } else {
            controller = new GameAdController(activity, adBean.getTagid());
            controller.loadBanner(container, width, height, listener);
        }
        return this;
    }

    /**
     * Either loader may be null, so each is checked; calling destroy before any load does nothing.
     */
    public void destroy() {
        if (controller != null) {
            controller.onDestroy();
        }
        if (bannerManager != null) {
            bannerManager.onDestroy();
        }
    }
}
