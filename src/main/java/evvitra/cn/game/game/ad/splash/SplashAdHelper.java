/*
 * Shared helper that loads a game page splash. setContainer and setAutoJumpWhenShowFailed must run
 * before load, which reads both. A vsdk of "19" goes to the in-house SplashManager, and no loader
 * is kept for it. Any other vsdk creates a Pangle controller that onResume and destroy then
 * forward to.
 */
package evvitra.cn.game.game.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.game.ad.GameAdController;
import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.manager.splash.SplashManager;

/**
 * A game page's splash: vsdk "19" through the in-house SplashManager (whose container the game screen sets),
 * any other through Pangle into this helper's container.
 */
public class SplashAdHelper {
    /**
     * One instance per process, so the container and autoJump set by one screen stay for the next
     * load until they are set again.
     */
    private static SplashAdHelper instance;
    private ViewGroup container;
    private boolean autoJump;
    private GameAdController controller;

    public static synchronized SplashAdHelper getInstance() {
        if (instance == null) {
            instance = new SplashAdHelper();
        }
        return instance;
    }

    public void setAutoJumpWhenShowFailed(boolean autoJump) {
        this.autoJump = autoJump;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void load(Activity activity, GameAdJavaBean adBean, EvvitraSplashViewListener listener) {
        if ("19".equals(adBean.getVsdk())) {
            // This path passes a null container and keeps no controller, so onResume and destroy
            // do nothing for it.
            SplashManager.getInstance().showSplash(activity, adBean.getTagid(), null, listener);
            return;
        }
        controller = new GameAdController(activity, adBean.getTagid());
        // Width and height go as 0, and the autoJump flag set earlier is passed on.
        controller.loadSplash(container, 0, 0, null, autoJump, listener);
    }

    public void onResume() {
        if (controller != null) {
            controller.onResume();
        }
    }

    public void destroy() {
        if (controller != null) {
            controller.onDestroy();
            // Cleared so a second destroy or a later onResume skips the released controller.
            controller = null;
        }
    }
}
