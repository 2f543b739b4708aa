package evvitra.cn.game.reward.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.game.game.javabean.GameAdJavaBean;

/**
 * The host's own loader of a game page's ads. Registered on an EvvitraAd*Manager, it replaces the SDK's
 * loaders; it reports what happens through that manager's on... calls.
 */
public interface EvvitraGameAdLoader {
    /** Loads the ad (container is null for reward videos and splashes). */
    void onLoadAd(Activity activity, ViewGroup container, String tagid, GameAdJavaBean adBean);

    /** Shows a loaded reward video. */
    default void onShowAd(Activity activity, String tagid) {
    }
}
