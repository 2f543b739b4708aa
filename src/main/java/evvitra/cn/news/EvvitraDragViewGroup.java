/*
 * Lays out up to three children in a row of 300×500 px cells starting at (x, y), and lets the user
 * drag one child. ACTION_DOWN hit-tests the children and stores the index of the first one hit in
 * mSelectView. ACTION_MOVE moves x and y to follow the finger and asks for a new layout. While a
 * child is selected, onLayout moves only that child. After UP or CANCEL, the next layout places
 * all three in a row again from the last x and y.
 */
package evvitra.cn.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class EvvitraDragViewGroup extends ViewGroup {
    Context mContext;

    private float mTouchStartX;
    private float mTouchStartY;

    public EvvitraDragViewGroup(Context context) {//除了没XML实例化都不走
        super(context);
        this.mContext = context;
    }

    public EvvitraDragViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }


    /**
     * Shared origin: the left edge of the row when nothing is selected, and the top-left corner of
     * the dragged child while dragging.
     */
    private int x = 0;
    private int y = 0;
    /**
     * -1 means no child is selected; any other value is a child index.
     */
    private int mSelectView = -1;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Returning early keeps the other children at their bounds from the previous pass instead
        // of snapping them back into the row.
        if (mSelectView != -1) {
            View target = getChildAt(mSelectView);
            if (target != null) {
                target.layout(x, y, x + 300, y + 500);
            }
            return;
        }
        // With x=0 and y=0, the children span 0–300, 300–600 and 600–900 horizontally, each 0–500
        // tall; children past index 2 are not laid out.
        View firstChild = getChildAt(0);
        if (firstChild != null) {
            firstChild.layout(x, y, x + 300, y + 500);
        }
        View secondChild = getChildAt(1);
        if (secondChild != null) {
            secondChild.layout(x + 300, y, x + 600, y + 500);
        }
        View thirdChild = getChildAt(2);
        if (thirdChild != null) {
            thirdChild.layout(x + 600, y, x + 900, y + 500);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float event_x = event.getX();
        float event_y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mSelectView == -1) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View target = getChildAt(i);
                        // The comparisons are strict, so a touch exactly on an edge selects
                        // nothing.
                        if (target.getLeft() < event_x && event_x < target.getRight()
                                && target.getTop() < event_y && event_y < target.getBottom()) {
                            //触点落在该子View内，记录选中的下标
                            mSelectView = i;
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Coordinates in this view, so the child's top-left trails the finger by 100 px on
                // each axis wherever the view is placed.
                x = (int) event_x - 100;
                y = (int) event_y - 100;
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // For example, if child 1 was dragged to x=400, the next layout puts child 0 at
                // 400 and child 1 at 700.
                mSelectView = -1;
                break;
        }
        // The gesture is consumed even when DOWN hits no child; MOVE then still updates x and y,
        // which shifts the whole row.
        return true;
    }
}
