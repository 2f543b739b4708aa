/*
 * Process-wide singleton for banner ads. Each on... method relays one event through
 * GameAdManager.each: first to the game screen's exposure callback (only when a host loader is
 * set), then to the host listener.
 */
package evvitra.cn.game.reward.manager;

import evvitra.cn.inter.banner.EvvitraBannerViewListener;

/**
 * The game pages' banners: the host's loader and listener, and the banner events.
 */
public class EvvitraAdBannerManager extends GameAdManager<EvvitraBannerViewListener> {
    private static EvvitraAdBannerManager instance;

    /**
     * Lazy creation under the class lock, so concurrent first calls still share one instance and
     * its loader and listeners.
     */
    public static synchronized EvvitraAdBannerManager init() {
        if (instance == null) {
            instance = new EvvitraAdBannerManager();
        }
        return instance;
    }

    /**
     * Code id, width and height reach every receiver exactly as given.
     */
    public void onBannerRequestSuccess(String codeId, int width, int height) {
        each(l -> l.onBannerRequestSuccess(codeId, width, height));
    }

    public void onBannerRequestFailed(String codeId, int code, String error) {
        each(l -> l.onBannerRequestFailed(codeId, code, error));
    }

    public void onBannerShowSuccess(String codeId) {
        each(l -> l.onBannerShowSuccess(codeId));
    }

    public void onBannerShowFailed(String codeId, int code, String error) {
        each(l -> l.onBannerShowFailed(codeId, code, error));
    }

    public void onBannerClicked(String codeId) {
        each(l -> l.onBannerClicked(codeId));
    }

    public void onBannerClose(String codeId) {
        each(l -> l.onBannerClose(codeId));
    }
}
