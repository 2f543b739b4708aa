/*
 * Base for rewarded-video loaders: it validates the activity and media id before starting a video
 * view, and reports failures to the stored listener.
 */
package evvitra.cn.game.ad.base;

import android.app.Activity;

import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.inter.video.EvvitraVideoBaseUtils;

public abstract class BaseRewardVideo implements EvvitraVideoBaseUtils {
    
    protected      String                    slotId;
    protected      String                    mediaId;
    protected      Activity                  activity;
    protected      EvvitraRewardViewListener   rewardListener;
    
    
    public void loadRewardVideo(EvvitraRewardViewListener listener, int width, int height) {
        // Stored before validation, so the notify methods below can still reach the listener when
        // validate returns true and loading stops.
        rewardListener = listener;
        if (AdValidator.validate(activity, mediaId, listener)) {
            return;
        }
        initEvvitraMulVideoView(width, height, listener);
    }
    
    /**
     * A null message is sent as an empty string; notifyPlayFailed instead always sends error code
     * 9 with a fixed message.
     */
    public void notifyRequestFailed(String AD_CODE, int error, String msg) {
        if (rewardListener != null) {
            rewardListener.onRewardVideoRequestFailed(AD_CODE, error, msg == null ? "" : msg);
        }
    }
    
    public void notifyPlayFailed(String AD_CODE) {
        if (rewardListener != null) {
            rewardListener.onRewardVideoPlayFailed(AD_CODE, 9, "视频类广告播放异常");
        }
    }
}
