package evvitra.cn.game.reward.interfaces;

/**
 * The host's custom game data.
 */
public interface EvvitraGameClientCustomCallBack {
    void evvitraGameClientFail(String message);
}
