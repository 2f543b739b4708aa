package evvitra.cn.game.reward.interfaces;

/**
 * The hang-up reward: success after the configured touch time (ms played), failure when the player stops.
 */
public interface EvvitraCustomRewardCallBack {
    void evvitraCustomRewardSuccess(int ms);

    void evvitraCustomRewardFail();
}
