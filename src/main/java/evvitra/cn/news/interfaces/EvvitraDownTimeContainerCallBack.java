/*
 * Declares one method that hands implementers a DragViewGroup together with a Context.
 */
package evvitra.cn.news.interfaces;

import android.content.Context;

import evvitra.cn.news.DragViewGroup;

public interface EvvitraDownTimeContainerCallBack {
    public void evvitraDownTimeContainerCallBack(DragViewGroup dragViewGroup,Context context);
}
