package evvitra.cn.inter.javabean;

import android.view.MotionEvent;

/**
 * The last touch on an ad container (where the finger went down and came up, and when), so that a click
 * report can carry it: fill() puts it into the __DOWN_X__, __DOWN_Y__, __UP_X__, __UP_Y__, __TS__ macros of
 * a tracking URL.
 */
public class MonitorEvent {
    private int downX = -999, downY = -999, upX = -999, upY = -999;
    private long time;

    public void onTouch(MotionEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                time = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    public String fill(String url) {
        return url.replace("__DOWN_X__", String.valueOf(downX)).replace("__DOWN_Y__", String.valueOf(downY))
                .replace("__UP_X__", String.valueOf(upX)).replace("__UP_Y__", String.valueOf(upY))
                .replace("__TS__", String.valueOf(time));
    }
}
