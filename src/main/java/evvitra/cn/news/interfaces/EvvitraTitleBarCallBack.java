/*
 * Declares one method that hands implementers a ViewGroup to hold the title bar.
 */
package evvitra.cn.news.interfaces;

import android.view.ViewGroup;

public interface EvvitraTitleBarCallBack {
    public void setEvvitraTitleBar(ViewGroup framelayout);
}
