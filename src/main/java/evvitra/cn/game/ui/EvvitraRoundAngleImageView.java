/*
 * ImageView that clips everything it draws to a rounded rectangle with an 8dp radius, spanning the
 * whole view.
 */
package evvitra.cn.game.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView whose picture is clipped to rounded corners (8dp). */
public class EvvitraRoundAngleImageView extends ImageView {
    private final Path path = new Path();
    private final float radius;

    public EvvitraRoundAngleImageView(Context context) {
        this(context, null);
    }

    public EvvitraRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so size changes apply. save and restore stop the clip
        // from affecting later drawing on the canvas.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
