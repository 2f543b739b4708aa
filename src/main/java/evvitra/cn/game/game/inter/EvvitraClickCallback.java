package evvitra.cn.game.game.inter;

/**
 * Clicks and touch time of the game screen's views.
 */
public interface EvvitraClickCallback {
    void onViewClick();

    void onTouch(int ms);

    void onGameStart();

    void onGameClosed();
}
