/*
 * Singleton for splash ads that relays each splash event through GameAdManager.each. Events go to
 * the game screen's exposure callback when a host loader is set, and to the host listener.
 */
package evvitra.cn.game.reward.manager;

import android.view.View;

import evvitra.cn.inter.splash.EvvitraGameSplashViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;

/**
 * The game pages' splashes: the host's loader and listener, and the splash events.
 */
public class EvvitraAdSplashManager extends GameAdManager<EvvitraSplashViewListener> {
    private static EvvitraAdSplashManager instance;

    /**
     * Lazily created under the class lock, so all callers share one instance.
     */
    public static synchronized EvvitraAdSplashManager init() {
        if (instance == null) {
            instance = new EvvitraAdSplashManager();
        }
        return instance;
    }

    public void onSplashRequestFailed(String codeId, int code, String error) {
        each(l -> l.onSplashRequestFailed(codeId, code, error));
    }

    /**
     * This size-only variant reaches every listener type, unlike the overload that carries a view.
     */
    public void onSplashRequestSuccess(String codeId, int width, int height) {
        each(l -> l.onSplashRequestSuccess(codeId, width, height));
    }

    /** A host loader's splash view, for the game screen to show. */
    public void onSplashRequestSuccess(String codeId, View view) {
        // Only listeners that implement EvvitraGameSplashViewListener receive the view. A plain
        // EvvitraSplashViewListener gets nothing for this event.
        each(l -> {
            if (l instanceof EvvitraGameSplashViewListener) {
                ((EvvitraGameSplashViewListener) l).onSplashRequestSuccess(codeId, view);
            }
        });
    }

    public void onSplashShowSuccess(String codeId) {
        each(l -> l.onSplashShowSuccess(codeId));
    }

    public void onSplashShowFailed(String codeId, int code, String error) {
        each(l -> l.onSplashShowFailed(codeId, code, error));
    }

    public void onSplashClicked(String codeId) {
        each(l -> l.onSplashClicked(codeId));
    }

    public void onSplashClosed(String codeId) {
        each(l -> l.onSplashClosed(codeId));
    }
}
