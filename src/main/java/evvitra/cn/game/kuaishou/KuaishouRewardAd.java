/*
 * Loads and shows a Kuaishou reward video, forwarding the SDK's events to the reward listener
 * keyed by mediaId. The constructor initializes the Kuaishou SDK with the app id.
 * initEvvitraMulVideoView parses the slot id as a numeric position id, requests ads and keeps the
 * first one returned. Readiness comes from the SDK's isAdEnable check rather than a local flag.
 * onShow attaches the interaction listener just before playing, so playback events are wired up
 * only for ads that are actually shown.
 */
package evvitra.cn.game.kuaishou;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.ad.base.BaseRewardVideo;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * 快手激励视频广告
 */

public class KuaishouRewardAd extends BaseRewardVideo {

    private final String logTag = KuaishouRewardAd.class.getName();

    /**
     * Holds the first ad from the latest successful load; each load replaces it and onDestroy
     * clears it.
     */
    private KsRewardVideoAd rewardVideoAd;

    public KuaishouRewardAd(Activity activity, String adUnitId, String adAppId) {

        this.activity = activity;

        this.slotId = adUnitId;

        // Runs SDK init on every construction, with notifications shown and debug mode following
        // the manager's SDK debug setting.
        KsAdSDK.init(activity, new SdkConfig.Builder().appId(adAppId).showNotification(true).debug(EvvitraBaseADManager.isSDKDebug()).build());

        // mediaId equals the unit id and keys every listener callback.
        mediaId = adUnitId;

    }

    @Override
    public void initEvvitraMulVideoView(int acceptedWidth, int acceptedHeight, EvvitraRewardViewListener evvitraRewardViewListener) {

        // slotId must be a decimal long, e.g. "123" becomes 123L; a non-numeric id throws
        // NumberFormatException here, before any request is made.
        long posId = Long.parseLong(slotId);

        KsScene scene = new KsScene.Builder(posId).build();

        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {

                // A failed request leaves any previously loaded ad in place.
                notifyRequestFailed(mediaId, code, msg);

                AppUtil.log(logTag, "onError" + code + msg);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {

                // A null or empty list is reported as a request failure with code 16; otherwise
                // only the first ad is kept.
                if (adList != null && adList.size() > 0) {

                    rewardVideoAd = adList.get(0);

                    if (null != rewardVideoAd) {

                        // The cached notice goes to the listener passed into this call, which is
                        // separate from the rewardListener field used during playback.
                        if (evvitraRewardViewListener != null) {

                            evvitraRewardViewListener.onRewardVideoCached(mediaId);

                        }

                    }

                    AppUtil.log(logTag, "激励视频广告请求成功");

                } else {

                    notifyRequestFailed(mediaId, 16, "请求未获取到数据");

                }

            }

        });

    }

    @Override
    public void onShow() {

        // isAdEnable is checked at show time, so an ad that has become unusable since loading
        // reports a play failure instead of playing.
        if (null != rewardVideoAd && rewardVideoAd.isAdEnable()) {

            // Attached on every show, replacing the listener from any earlier show of the same ad.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdClicked() {

                    if (rewardListener != null) {

                        rewardListener.onRewardVideoClicked(mediaId);

                    }

                    AppUtil.log(logTag, "激励视频广告点击");

                }

                @Override
                public void onPageDismiss() {

                    if (rewardListener != null) {

                        rewardListener.onRewardVideoClosed(mediaId);

                    }

                    AppUtil.log(logTag, "onPageDismiss" + "激励视频广告关闭");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {

                    notifyPlayFailed(mediaId);

                    AppUtil.log(logTag, "onVideoPlayError" + "激励视频广告播放出错");
                }

                @Override
                public void onVideoPlayEnd() {

                    if (rewardListener != null) {

                        rewardListener.onRewardVideoFinish(mediaId);

                    }

                    AppUtil.log(logTag, "onVideoPlayEnd" + "激励视频广告播放完成");
                }

                @Override
                public void onVideoPlayStart() {

                    if (rewardListener != null) {

                        rewardListener.onRewardVideoPlayStart(mediaId);

                    }

                    AppUtil.log(logTag, "onVideoPlayStart" + "激励视频广告播放开始");
                }

                @Override
                public void onRewardVerify() {

                    if (rewardListener != null) {

                        rewardListener.onRewardVideoVerify(mediaId);

                    }

                    AppUtil.log(logTag, "onRewardVerify" + "激励视频广告获取激励");

                }
            });

            rewardVideoAd.showRewardVideoAd(activity, null);

        } else {

            notifyPlayFailed(mediaId);

            AppUtil.log(logTag, "暂无可用激励视频广告，请等待缓存加载或者重新刷新");

        }

    }

    @Override
    public boolean isReady() {

        // Uses the same condition as onShow, so a true result means onShow will try to play.
        return rewardVideoAd != null && rewardVideoAd.isAdEnable();

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

        // Clears references only; no SDK object is released here.
        if (null != rewardListener) rewardListener = null;

        if (null != rewardVideoAd) rewardVideoAd = null;

    }

}
