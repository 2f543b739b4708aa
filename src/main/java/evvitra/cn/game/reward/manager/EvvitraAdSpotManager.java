/*
 * Singleton for interstitial (spot) ads that relays each event through GameAdManager.each: to the
 * game screen when a host loader is set, then to the host listener.
 */
package evvitra.cn.game.reward.manager;

import evvitra.cn.inter.spot.EvvitraSpotViewListener;

/**
 * The game pages' interstitials (spots): the host's loader and listener, and the spot events.
 */
public class EvvitraAdSpotManager extends GameAdManager<EvvitraSpotViewListener> {
    private static EvvitraAdSpotManager instance;

    /**
     * Lazy creation under the class lock keeps one shared instance.
     */
    public static synchronized EvvitraAdSpotManager init() {
        if (instance == null) {
            instance = new EvvitraAdSpotManager();
        }
        return instance;
    }

    /**
     * type is passed through untouched and is not interpreted here.
     */
    public void onSpotRequestSuccess(String codeId, int width, int height, int type) {
        each(l -> l.onSpotRequestSuccess(codeId, width, height, type));
    }

    public void onSpotRequestFailed(String codeId, int code, String error) {
        each(l -> l.onSpotRequestFailed(codeId, code, error));
    }

    public void onSpotShowSuccess(String codeId) {
        each(l -> l.onSpotShowSuccess(codeId));
    }

    public void onSpotShowFailed(String codeId, int code, String error) {
        each(l -> l.onSpotShowFailed(codeId, code, error));
    }

    public void onSpotClicked(String codeId) {
        each(l -> l.onSpotClicked(codeId));
    }

    public void onSpotClosed(String codeId) {
        each(l -> l.onSpotClosed(codeId));
    }
}
