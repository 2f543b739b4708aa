/*
 * Custom view that draws a translucent dark circle, a gold fill rising from the bottom to the
 * stored percent, and centred text. setWava, showFull and reset each change that state and
 * invalidate the view, so the next draw reflects it.
 */
package evvitra.cn.game.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The play-time gold bubble: a circle that fills from the bottom with the task's progress (percent) and
 * reads "领取" (claim) once full.
 */
public class EvvitraGoldView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private int percent;
    private boolean full;

    public EvvitraGoldView(Context context) {
        this(context, null);
    }

    public EvvitraGoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the progress, 0-100. */
    public void setWava(int percent) {
        // Clamped to 0–100: 150 becomes 100 and -5 becomes 0, so the fill stays within the circle.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public void showFull() {
        percent = 100;
        full = true;
        invalidate();
    }

    public void reset() {
        percent = 0;
        full = false;
        invalidate();
    }

    public int getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from the shorter side, so the circle fits a non-square view.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.parseColor("#99000000"));
        canvas.drawCircle(cx, cy, r, paint);
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        paint.setColor(Color.parseColor("#FFC107"));
        // The fill's top edge is the circle's bottom minus percent of the diameter. With r=50 and
        // 40%, the top is at cy+50-40 = cy+10. The circular clip rounds the rectangle.
        canvas.drawRect(cx - r, cy + r - 2 * r * percent / 100f, cx + r, cy + r, paint);
        canvas.restore();
        paint.setColor(full ? Color.parseColor("#B71C1C") : Color.WHITE);
        paint.setTextSize(r * 0.6f);
        // Text size is 60% of the radius, and the baseline sits 0.2r below the centre. A full
        // bubble shows "领取" in red instead of the percent.
        canvas.drawText(full ? "领取" : percent + "%", cx, cy + r * 0.2f, paint);
    }
}
