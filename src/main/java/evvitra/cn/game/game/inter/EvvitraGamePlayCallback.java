package evvitra.cn.game.game.inter;

/**
 * Tells the host when a game starts and how long it was played (ms) when it ends.
 */
public interface EvvitraGamePlayCallback {
    void startGame(String gameId);

    void finishGame(String gameId, long playMs);
}
