/*
 * Declares a single method receiving an activity, a container view, an ad id and a banner
 * listener.
 */
package evvitra.cn.news.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

public interface EvvitraAdBannerCallBack {
    public void onloadAd(Activity activity, ViewGroup framelayout, String adid, EvvitraBannerAdCallBack evvitraBannerAdCallBack);
}
