package evvitra.cn.game.reward.interfaces;

import android.view.MotionEvent;

/**
 * Every touch on the game WebView, and whether the game has started.
 */
public interface EvvitraGameActionCallBack {
    void evvitraTouchEvent(MotionEvent event, boolean played);
}
