/*
 * A WebView that passes every touch event to EvvitraGameManager. While played is true, it also
 * times touches and reports the durations to a click callback and a touch callback. DOWN starts
 * the timer, MOVE reports only once at least clickIntervalMs has passed since the last report, and
 * UP reports the time since the last report, then signals the end of the touch. Callers set
 * played, the callbacks and the interval through setters; destroy resets them.
 */
package evvitra.cn.game.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.inter.EvvitraClickCallback;
import evvitra.cn.game.game.inter.EvvitraTouchCallback;

public class EvvitraGameWebView extends WebView {

    private String TAG = EvvitraGameWebView.class.getName();

    public EvvitraGameWebView(Context context) {
        super(context);
        init(context);
    }

    public EvvitraGameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EvvitraGameWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private boolean played = false;

    public void setPlayed(boolean played) {
        this.played = played;
    }

    private EvvitraTouchCallback touchCallback;

    public void setEvvitraTouchCallback(EvvitraTouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    private EvvitraClickCallback clickCallback;
    private int clickIntervalMs;

    public void setClickCallback(int per, int total, EvvitraClickCallback clickCallback) {
        // Integer division, e.g. per 3000 and total 3 gives 3000 / 300 = 10 ms. A per below
        // total×100 gives 0, and a total of 0 throws ArithmeticException.
        this.clickIntervalMs = per/(total*100);
        this.clickCallback = clickCallback;
    }

    private void init(Context context) {
    }

    /**
     * Set on DOWN and reset after each report, so every reported duration is measured from the
     * latest DOWN or report.
     */
    private long lastTouchTime = 0;

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Runs for every event, whether or not played is set, before any timing logic.
        EvvitraGameManager.getInstance().setEvvitraGameAction(event, played);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AppUtil.log(TAG, "ACTION_DOWN:" + played);
                // The timer restarts on every DOWN, even when played is false.
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                AppUtil.log(TAG, "ACTION_UP:");
                // The touch time is worked out once and given to both callbacks; a zero difference is
                // not reported.
                if (played) {
                    long currTime = System.currentTimeMillis();
                    long diff = (currTime - lastTouchTime);
                    if (diff > 0) {
                        if (clickCallback != null) {
                            clickCallback.onTouch((int) diff);
                        }
                        if (touchCallback != null) {
                            touchCallback.onEvvitraTouch((int) diff);
                        }
                        lastTouchTime = currTime;
                    }
                    // onEvvitraUp fires on every UP while played, even when no duration was
                    // reported.
                    if (touchCallback != null) {
                        touchCallback.onEvvitraUp();
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                AppUtil.log(TAG, "ACTION_MOVE:");
                // MOVE reports are spaced at least clickIntervalMs apart, the same time to both callbacks.
                if (played) {
                    long currTime = System.currentTimeMillis();
                    long diff = (currTime - lastTouchTime);
                    // Before setClickCallback is called, clickIntervalMs is 0, so every MOVE while
                    // played is reported.
                    if (diff >= clickIntervalMs) {
                        if (clickCallback != null) {
                            clickCallback.onTouch((int) diff);
                        }
                        if (touchCallback != null) {
                            touchCallback.onEvvitraTouch((int) diff);
                        }
                        lastTouchTime = currTime;
                    }
                }

                break;
        }

        // Handing the event on to WebView keeps its normal scrolling and tapping.
        return super.onTouchEvent(event);
    }

    @Override
    public void destroy() {
        // The WebView is torn down first, then the flags and callbacks are cleared so no later
        // touch reports through them.
        super.destroy();
        played = false;
        clickCallback = null;
        touchCallback = null;
    }
}
