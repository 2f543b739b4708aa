/*
 * FrameLayout that takes an upward drag away from its children once it passes the touch slop, then
 * follows the finger upward. On release or cancel it snaps back and calls the listener if the drag
 * exceeded a third of its height. onInterceptTouchEvent records downY and decides when to take
 * over, and onTouchEvent measures movement from that same downY.
 */
package evvitra.cn.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A panel that follows an upward drag and closes when it is dragged up by a third of its height: the
 * OnFinishListener is then told. A shorter drag lets the panel fall back into place.
 */
public class BottomToTopFinishLayout extends FrameLayout {
    private OnFinishListener onFinishListener;
    private final int touchSlop;
    /**
     * Raw screen Y of the last down event. Raw coordinates do not shift while the view itself is
     * translated, which view-relative Y would.
     */
    private float downY;
    private boolean dragging;

    public interface OnFinishListener {
        void onFinish();
    }

    public BottomToTopFinishLayout(Context context) {
        this(context, null);
    }

    public BottomToTopFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getRawY() > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float moved = downY - event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A negative translation lifts the panel. Dragging below the start point clamps to
                // 0, so the panel never moves down.
                setTranslationY(-Math.max(0, moved));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setTranslationY(0);
                // Example: a 900px-tall panel needs an upward drag of more than 300px. The panel
                // resets to 0 whether or not it finishes, and a cancel counts like a release.
                if (moved > getHeight() / 3f && onFinishListener != null) {
                    onFinishListener.onFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
