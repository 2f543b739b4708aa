/*
 * Loads a game page interstitial in fluent steps. The size and container come first; load then
 * chooses the path by vsdk and passes the stored values with the slot tag id and the listener. No
 * loader is kept, so nothing can be paused or destroyed through this helper.
 */
package evvitra.cn.game.game.ad.spot;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.game.ad.GameAdController;
import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.manager.spot.SpotManager;

/**
 * A game page's interstitial (spot): vsdk "19" through the in-house SpotManager, any other through Pangle.
 */
public class SpotAdHelper {
    private int width;
    private int height;
    private ViewGroup container;

    public static SpotAdHelper create() {
        return new SpotAdHelper();
    }

    public SpotAdHelper setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public SpotAdHelper setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public SpotAdHelper load(Activity activity, GameAdJavaBean adBean, EvvitraSpotViewListener listener) {
        if ("19".equals(adBean.getVsdk())) {
            // This path uses only the size; the stored container is read only by the Pangle path.
            SpotManager.initSpot().setImageAcceptedSize(width, height).showSpotView(activity, adBean.getTagid(), listener);
        } else {
            new GameAdController(activity, adBean.getTagid()).loadSpot(container, width, height, listener);
        }
        return this;
    }
}
