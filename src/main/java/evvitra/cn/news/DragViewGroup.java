package evvitra.cn.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The floating container (the reading timer) that the user drags as a whole. After a drag, isTouch is set and
 * left/top/right/bottom hold where it was left, so that the screen can lay it there again after a parent layout.
 */
public class DragViewGroup extends FrameLayout {
    public boolean isTouch;
    public int left, top, right, bottom;
    private float lastX, lastY;

    public DragViewGroup(Context context) {
        super(context);
    }

    public DragViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                View parent = (View) getParent();
                left = Math.max(0, Math.min(getLeft() + dx, parent.getWidth() - getWidth()));
                top = Math.max(0, Math.min(getTop() + dy, parent.getHeight() - getHeight()));
                right = left + getWidth();
                bottom = top + getHeight();
                isTouch = true;
                layout(left, top, right, bottom);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(event);
    }
}
