/*
 * Loads and shows a Toutiao reward video and relays the SDK's callbacks to the shared reward
 * listener, keyed by mediaId. initEvvitraMulVideoView must run before anything else. It builds the
 * ad request, stores the loaded ad, attaches the interaction and download listeners to it, and
 * sets the ready flag once the video is cached. onShow plays the ad only while ready is set and
 * then clears the flag, so each load allows one show. If the ad is not ready, onShow reports a
 * play failure instead.
 */
package evvitra.cn.game.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.ad.base.BaseRewardVideo;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * 头条激励视频广告
 */

public class ToutiaoRewardAd extends BaseRewardVideo {

    /**
     * Set by the load callback, and cleared again by onDestroy.
     */
    private TTRewardVideoAd rewardVideoAd;

    private TTAdNative adNative;

    private final String logTag = ToutiaoRewardAd.class.getName();

    /**
     * True from the first active-download callback until the next idle callback, so the start
     * branch in onDownloadActive runs once per download and not on every progress tick.
     */
    private boolean downloading;

    /**
     * Becomes true only in the cached callback, and goes back to false when a load starts or the
     * ad is shown; isReady and onShow both read it.
     */
    private boolean ready = false;

    public ToutiaoRewardAd(Activity activity, String slotId) {

        this.activity = activity;

        this.slotId = slotId;

        // Has the SDK request any runtime permissions it needs through this activity before the
        // first load.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);

        // mediaId equals slotId and is the key passed to every listener callback.
        mediaId = slotId;

    }

    @Override
    public void initEvvitraMulVideoView(int acceptedWidth, int acceptedHeight, final EvvitraRewardViewListener evvitraRewardViewListener) {

        // If either size is zero or negative, both are replaced, e.g. (0, 600) becomes (1080,
        // 1920), not (1080, 600).
        if (acceptedWidth <= 0 || acceptedHeight <= 0) {

            acceptedWidth = 1080;

            acceptedHeight = 1920;

        }

        // Cleared before the new request, so an older ad cannot be shown while this load is still
        // pending.
        ready = false;

        adNative = TTAdSdk.getAdManager().createAdNative(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(acceptedWidth, acceptedHeight)
                .setExpressViewAcceptedSize(6, 6)
                .setOrientation(2)
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {

                // The SDK code and message are passed through unchanged, and ready stays false.
                notifyRequestFailed(mediaId, code, message);

            }

            @Override
            public void onRewardVideoCached() {

                // Only this callback makes the ad playable; onRewardVideoAdLoad alone does not set
                // ready.
                ready = true;

                if (rewardListener != null) {

                    rewardListener.onRewardVideoCached(mediaId);

                }

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                // Stored before caching finishes, so rewardVideoAd can be non-null while ready is
                // still false.
                rewardVideoAd = ad;

                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                        if (rewardListener != null) {

                            rewardListener.onRewardVideoPlayStart(mediaId);

                        }

                    }

                    @Override
                    public void onAdVideoBarClick() {

                        if (rewardListener != null) {

                            rewardListener.onRewardVideoClicked(mediaId);

                        }

                    }

                    @Override
                    public void onAdClose() {

                        if (rewardListener != null) {

                            rewardListener.onRewardVideoClosed(mediaId);

                        }

                    }

                    @Override
                    public void onVideoComplete() {

                        if (rewardListener != null) {

                            rewardListener.onRewardVideoFinish(mediaId);

                        }

                    }

                    @Override
                    public void onVideoError() {

                        notifyPlayFailed(mediaId);

                    }

                    // Verification is forwarded only when the SDK reports the view as verified.
                    @Override
                    public void onRewardVerify(boolean verified, int amount, String name) {

                        if (verified && rewardListener != null) {

                            rewardListener.onRewardVideoVerify(mediaId);

                        }

                    }

                    // Skips are not forwarded to the listener.
                    @Override
                    public void onSkippedVideo() {

                    }

                });

                // Of the download stages, only idle and active change state: idle logs and resets
                // downloading, active sets it once.
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {

                    @Override
                    public void onIdle() {

                        AppUtil.log(logTag, "onIdle");

                        downloading = false;

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        if (!downloading) {

                            downloading = true;

                            //开始下载

                        }

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        //下载暂停

                    }


                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        //下载失败

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        //下载完成

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                        //安装完成

                    }

                });

            }

        });

    }

    @Override
    public void onShow() {

        // Both checks are needed, because an ad that is loaded but not yet cached has a non-null
        // rewardVideoAd with ready still false.
        if (rewardVideoAd != null && ready) {

            rewardVideoAd.showRewardVideoAd(activity);

            // A second onShow without a new load therefore reports a play failure.
            ready = false;

        } else {

            notifyPlayFailed(mediaId);

        }

    }

    @Override
    public boolean isReady() {

        // Reflects the cached state, not merely whether an ad object exists.
        return ready;

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

        // Only drops references to the loader, listener and ad; the activity is kept.
        if (null != adNative) adNative = null;

        if (null != rewardListener) rewardListener = null;

        if (null != rewardVideoAd) rewardVideoAd = null;

    }

}
