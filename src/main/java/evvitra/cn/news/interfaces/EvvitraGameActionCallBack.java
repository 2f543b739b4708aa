/*
 * Declares one method through which implementers receive a forwarded MotionEvent.
 */
package evvitra.cn.news.interfaces;

import android.view.MotionEvent;

public interface EvvitraGameActionCallBack {
    public void evvitraTouchEvent(MotionEvent event);
}
