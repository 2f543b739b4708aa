/*
 * A LinearLayout that follows the finger when dragged and treats a short touch as a click, passed
 * on to an EvvitraClickCallback. onTouchEvent moves the view by the screen distance since the
 * previous event. On an UP within 200 ms of the DOWN it calls onClick, which forwards to the
 * callback. onLayout stacks the children vertically from the top.
 */
package evvitra.cn.game.game;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;

import evvitra.cn.game.game.inter.EvvitraClickCallback;

public class EvvitraSlideView extends LinearLayout implements View.OnClickListener {
    /**
     * downX and downY hold the raw position of the previous event, not only the DOWN, so each MOVE
     * is measured from the last one.
     */
    private float downX;
    private float downY;
    private float rawX;
    private float rawY;
    private long downTime;
    private EvvitraClickCallback clickCallback;
    public EvvitraSlideView(Context context) {
        this(context, null);
    }

    public EvvitraSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvvitraSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The view is its own click listener, so both the short-touch path and normal clicks end
        // in onClick.
        setOnClickListener(this);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used so the offsets stay correct while the view itself moves
        // under the finger.
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, a previous raw x of 100 and a current one of 112 shift the view 12
                // px right.
                int offsetX = (int) (rawX - downX);
                int offsetY = (int) (rawY - downY);
                int height = getMeasuredHeight();
                int width = getMeasuredWidth();
                //为控件赋予新的坐标 (最终效果就是控件跟手走)
                layout(getLeft() + offsetX, getTop() + offsetY, getLeft() + width + offsetX, getTop() + height + offsetY);
                break;
            case MotionEvent.ACTION_UP:
                long upTime = Calendar.getInstance().getTimeInMillis();
                // Only elapsed time decides: an UP 150 ms after DOWN is a click even after a drag,
                // and one 250 ms after is not, even without movement.
                if (upTime - downTime < 200) {
                    Log.e("SlideView", "onClick:");
                    onClick(this);
                    // This returns before downX and downY are updated.
                    return super.onTouchEvent(event);
                }

                break;
            default:
                break;
        }
        downX = rawX;
        downY = rawY;
        // Returning true claims the whole gesture, so the view receives the MOVE and UP events
        // that follow the DOWN.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are stacked from the top at their measured sizes. Margins shift each child,
        // but top advances by height alone.
        int top = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            int childHeight = childView.getMeasuredHeight();
            int childWidth = childView.getMeasuredWidth();
            // The cast requires children with margin-capable params; LinearLayout's own child
            // params qualify.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
            childView.layout(lp.leftMargin, top + lp.topMargin, lp.leftMargin + childWidth, top + lp.topMargin + childHeight);
            top += childHeight;
        }
    }

    @Override
    public void onClick(View v) {
        if (clickCallback != null) {
            clickCallback.onViewClick();
        }
    }

    /**
     * Replaces any earlier callback; null stops clicks from being forwarded.
     */
    public void setEvvitraClickCallback(EvvitraClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }
}
