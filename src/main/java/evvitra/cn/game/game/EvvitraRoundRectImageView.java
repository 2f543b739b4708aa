/*
 * An ImageView that draws the bitmap passed to setRoundImage inside a square with rounded corners,
 * either all four or only the top two. onMeasure makes the view square from its width. onDraw
 * builds the corner path on an offscreen layer and fills it white, then draws the scaled bitmap
 * with SRC_IN so that only pixels inside the path remain. Without a bitmap from setRoundImage,
 * onDraw draws nothing.
 */
package evvitra.cn.game.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * desc EvvitraRoundRectImageView The rounded corner of the icon is implemented
 */
public class EvvitraRoundRectImageView extends ImageView {
    /**
     * Set only through setRoundImage; it is the only source onDraw paints from.
     */
    private Bitmap image;
    int viewWidth;
    int viewHeight;
    Paint paint;
    PorterDuffXfermode xfermode;
    Path path;
    /**
     * True rounds only the two top corners; false rounds all four.
     */
    boolean topOnly;
    private int saveLayerId;

    public EvvitraRoundRectImageView(Context context) {
        super(context);
        init(context);
    }

    public EvvitraRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EvvitraRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    /**
     * Both branches size the view from the width spec, so the view ends up square whether or not a
     * drawable is set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) Math.ceil((float) width * (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());
            setMeasuredDimension(width, width);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    /**
     * setImageBitmap also makes the bitmap the ImageView drawable, so onMeasure takes its drawable
     * branch after this call.
     */
    public void setRoundImage(Bitmap image, boolean topOnly) {
        this.image = image;
        this.topOnly = topOnly;
        setImageBitmap(this.image);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        // 设置背景
        canvas.drawARGB(0, 255, 255, 255);
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();

        int width = getWidth();
        int height = getHeight();
        // Uses the shorter side of the bitmap. For a 200×300 bitmap in a 100-px-wide view, length
        // is 200 and scale is 0.5.
        int length = (image.getWidth() < image.getHeight() ? image.getWidth() : image.getHeight());
        float scale = (float) width / (float) length;

        // The clip is forced square to match the square size from onMeasure.
        viewHeight = viewWidth;


        // 创建一个和View相同大小的bitmap
        saveLayerId = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        RectF rTopLeft = new RectF();
        RectF rTopRight = new RectF();
        RectF rBottomRight = new RectF();
        RectF rBottomLeft = new RectF();


        path = new Path();
        // Each corner arc is a quarter circle inside an 80-pixel box, so corners have a 40-pixel
        // radius. arcTo joins each arc to the current point with a straight line.
        path.moveTo(0, 80);

        // When only the top is rounded, the bottom is closed with straight lines to the square
        // bottom corners.
        if (topOnly) {
            rTopLeft.left = 0;
            rTopLeft.right = 80;
            rTopLeft.top = 0;
            rTopLeft.bottom = 80;
            path.arcTo(rTopLeft, -180, 90);
            rTopRight.left = viewWidth - 80;
            rTopRight.right = viewWidth;
            rTopRight.top = 0;
            rTopRight.bottom = 80;
            path.lineTo(viewWidth - 80, 0);
            path.arcTo(rTopRight, -90, 90);
            path.lineTo(viewWidth, viewHeight);
            path.lineTo(0, viewHeight);
        } else {
            rTopLeft.left = 0;
            rTopLeft.right = 80;
            rTopLeft.top = 0;
            rTopLeft.bottom = 80;
            path.arcTo(rTopLeft, -180, 90);
            rTopRight.left = viewWidth - 80;
            rTopRight.right = viewWidth;
            rTopRight.top = 0;
            rTopRight.bottom = 80;
            path.lineTo(viewWidth - 80, 0);
            path.arcTo(rTopRight, -90, 90);

            rBottomRight.left = viewWidth - 80;
            rBottomRight.right = viewWidth;
            rBottomRight.top = viewHeight - 80;
            rBottomRight.bottom = viewHeight;
            path.lineTo(viewWidth, viewHeight - 40);
            path.arcTo(rBottomRight, 0, 90);

            rBottomLeft.left = 0;
            rBottomLeft.right = 80;
            rBottomLeft.top = viewHeight - 80;
            rBottomLeft.bottom = viewHeight;
            path.lineTo(40, viewHeight);
            path.arcTo(rBottomLeft, 90, 90);
        }


        path.lineTo(0, 80);
        path.close();

        // The white fill is only a mask: its alpha marks where the image may show.
        canvas.drawPath(path, paint);
        // SRC_IN keeps the bitmap only where the layer already has the path, and drops it
        // elsewhere.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setColor(Color.WHITE);

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Crops a length×length square from the top-left of the bitmap and scales it to the view
        // width. In the 200×300 example, the top 200×200 becomes 100×100.
        Bitmap scaledImage = Bitmap.createBitmap(image, 0, 0, length, length,
                matrix, true);

        // 绘制图片
        canvas.drawBitmap(scaledImage, 0, 0, paint);
        paint.setXfermode(null);
        // Restoring the layer composites the masked image back onto the view canvas.
        canvas.restoreToCount(saveLayerId);

    }
}
