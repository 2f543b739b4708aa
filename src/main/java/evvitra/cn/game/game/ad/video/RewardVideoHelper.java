/*
 * Shared helper that loads and shows a game page's reward video. setSize must run before load.
 * load keeps the video it creates for Kuaishou or Pangle, so isReady, show and destroy act on that
 * video. The in-house path stores nothing here.
 */
package evvitra.cn.game.game.ad.video;

import android.app.Activity;

import evvitra.cn.game.ad.ToutiaoRewardAd;
import evvitra.cn.game.ad.base.BaseRewardVideo;
import evvitra.cn.game.game.javabean.GameAdJavaBean;
import evvitra.cn.game.kuaishou.KuaishouRewardAd;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.manager.video.VideoManager;

/**
 * A game page's reward video: vsdk "19" through the in-house VideoManager (which the game screen then shows
 * itself), "18" through Kuaishou, any other through Pangle.
 */
public class RewardVideoHelper {
    /**
     * Shared across screens, so the size and the last created video persist between game pages.
     */
    private static RewardVideoHelper instance;
    private int width;
    private int height;
    private BaseRewardVideo video;

    public static synchronized RewardVideoHelper getInstance() {
        if (instance == null) {
            instance = new RewardVideoHelper();
        }
        return instance;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void load(Activity activity, String orientation, GameAdJavaBean adBean, EvvitraRewardViewListener listener) {
        if ("19".equals(adBean.getVsdk())) {
            // Returns before touching video, so isReady and show still report on whatever video an
            // earlier load left, or on none.
            VideoManager.getInstance().load(activity, adBean.getTagid(), listener);
            return;
        }
        if ("18".equals(adBean.getVsdk())) {
            // Kuaishou also needs the app id from the bean.
            video = new KuaishouRewardAd(activity, adBean.getTagid(), adBean.getAppid());
        } else {
            video = new ToutiaoRewardAd(activity, adBean.getTagid());
        }
        // Width and height are 0 unless setSize ran first.
        video.loadRewardVideo(listener, width, height);
    }

    /**
     * False until a Kuaishou or Pangle load has created a video and that video reports ready.
     */
    public boolean isReady() {
        return video != null && video.isReady();
    }

    public void show() {
        if (video != null) {
            video.onShow();
        }
    }

    public void destroy() {
        if (video != null) {
            video.onDestroy();
            // Nulled so isReady returns false and show does nothing until the next load.
            video = null;
        }
    }
}
