/*
 * Singleton for reward-video ads. showAd hands playback to the host's loader. Each on... method
 * relays one video event through GameAdManager.each: first to the waiting game screen when a host
 * loader is set, then to the host listener.
 */
package evvitra.cn.game.reward.manager;

import android.app.Activity;

import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * The game pages' reward videos: the host's loader and listener, and the video events.
 */
public class EvvitraAdRewardVideoManager extends GameAdManager<EvvitraRewardViewListener> {
    private static EvvitraAdRewardVideoManager instance;

    /**
     * Created lazily under the class lock, so every caller gets the same instance, loader and
     * listeners.
     */
    public static synchronized EvvitraAdRewardVideoManager init() {
        if (instance == null) {
            instance = new EvvitraAdRewardVideoManager();
        }
        return instance;
    }

    /** Shows the video the host's loader loaded. */
    public void showAd(Activity activity, String tagid) {
        // With no host loader registered, this call does nothing.
        if (adLoader() != null) {
            adLoader().onShowAd(activity, tagid);
        }
    }

    public void onRewardVideoRequestFailed(String codeId, int code, String error) {
        each(l -> l.onRewardVideoRequestFailed(codeId, code, error));
    }

    /**
     * The loader reports "video loaded" under this name, but the listeners receive it as
     * onRewardVideoCached.
     */
    public void onRewardVideoLoadVideo(String codeId) {
        each(l -> l.onRewardVideoCached(codeId));
    }

    public void onRewardVideoPlayStart(String codeId) {
        each(l -> l.onRewardVideoPlayStart(codeId));
    }

    public void onRewardVideoPlayFailed(String codeId, int code, String error) {
        each(l -> l.onRewardVideoPlayFailed(codeId, code, error));
    }

    public void onRewardVideoClosed(String codeId) {
        each(l -> l.onRewardVideoClosed(codeId));
    }

    public void onRewardVideoClicked(String codeId) {
        each(l -> l.onRewardVideoClicked(codeId));
    }

    public void onRewardVideoFinish(String codeId) {
        each(l -> l.onRewardVideoFinish(codeId));
    }

    public void onRewardVideoVerify(String codeId) {
        each(l -> l.onRewardVideoVerify(codeId));
    }
}
