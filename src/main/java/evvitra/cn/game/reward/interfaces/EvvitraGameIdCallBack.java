package evvitra.cn.game.reward.interfaces;

/**
 * The id of the game that the game screen opens.
 */
public interface EvvitraGameIdCallBack {
    void onShowGameId(String gameId);
}
