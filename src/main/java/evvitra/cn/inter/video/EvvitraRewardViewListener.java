package evvitra.cn.inter.video;

/**
 * Reward video callbacks. The first argument of each is the flag of the channel that answered.
 */
public interface EvvitraRewardViewListener {

    void onRewardVideoRequestFailed(String adId, int code, String message);

    void onRewardVideoCached(String adId);

    void onRewardVideoPlayStart(String adId);

    void onRewardVideoPlayFailed(String adId, int code, String message);

    void onRewardVideoClicked(String adId);

    void onRewardVideoFinish(String adId);

    void onRewardVideoVerify(String adId);

    void onRewardVideoClosed(String adId);
}
