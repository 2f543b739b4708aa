package evvitra.cn.game.game.inter;

/**
 * Touch time on the game WebView, in milliseconds.
 */
public interface EvvitraTouchCallback {
    void onEvvitraTouch(int ms);

    void onEvvitraDown(long downTime);

    void onEvvitraUp();

    void onEvvitraMove(int ms);
}
