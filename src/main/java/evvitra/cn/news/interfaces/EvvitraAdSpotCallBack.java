/*
 * Declares one method taking an activity, an ad id and an EvvitraSpotAdCallBack listener.
 */
package evvitra.cn.news.interfaces;

import android.app.Activity;

public interface EvvitraAdSpotCallBack {
    public void onloadAd(Activity activity, String adid, EvvitraSpotAdCallBack evvitraSpotAdCallBack);
}
