package evvitra.cn.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager inside a scrolling list: it takes the height of its page at the given position once it is
 * asked to measure again (setMeasureAgain), instead of filling its parent.
 */
public class EvvitraShowViewPager extends ViewPager {
    private boolean measureAgain = true;
    private int position;
    private int pageHeight;

    public EvvitraShowViewPager(Context context) {
        super(context);
    }

    public EvvitraShowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMeasureAgain(boolean measureAgain) {
        this.measureAgain = measureAgain;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureAgain) {
            View page = position < getChildCount() ? getChildAt(position) : null;
            if (page != null) {
                page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                pageHeight = page.getMeasuredHeight();
                measureAgain = false;
            }
        }
        if (pageHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
