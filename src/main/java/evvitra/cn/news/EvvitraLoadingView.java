/*
 * Draws three dots in equal cells across the view's width and moves the highlight one dot every
 * 300 ms. The Runnable step runs on the view's own message queue: it advances current, redraws and
 * posts itself again only while the view is visible and attached. Attaching, detaching and
 * setVisibility each cancel the pending step and, where allowed, post a new one, so at most one
 * step is waiting at a time.
 */
package evvitra.cn.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator of the news screens: three dots, one of them highlighted in turn while the view is shown.
 */
public class EvvitraLoadingView extends View {
    private static final int DOTS = 3;
    private static final long STEP_MS = 300;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted dot, from 0 to DOTS - 1; only step changes it.
     */
    private int current = 0;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Wraps from 2 back to 0, so the highlight runs 0, 1, 2, 0 and so on.
            current = (current + 1) % DOTS;
            invalidate();
            // Ends the loop once the view is hidden or detached; a later setVisibility(VISIBLE) or
            // a new attach starts it again through restart.
            if (getVisibility() == VISIBLE && isAttachedToWindow()) {
                postDelayed(this, STEP_MS);
            }
        }
    };

    public EvvitraLoadingView(Context context) {
        super(context);
    }

    public EvvitraLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) DOTS;
        // The radius is a quarter of the smaller of cell width and height. In the dialog's 192 by
        // 96 px view, cell is 64 px, so the radius is 16 px.
        float radius = Math.min(cell, getHeight()) / 4f;
        for (int i = 0; i < DOTS; i++) {
            paint.setColor(getResources().getColor(i == current ? R.color.evvitra_indicator_color : R.color.evvitra_news_click_color));
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the waiting step, so it does not keep reposting for a view that is no longer in
        // a window.
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        restart();
    }

    private void restart() {
        // Drops any step already waiting before posting, so repeated calls never run two loops and
        // speed up the highlight.
        removeCallbacks(step);
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            postDelayed(step, STEP_MS);
        }
    }
}
