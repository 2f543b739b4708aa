/*
 * Declares one method taking a container view, an ad id and a native-ad listener.
 */
package evvitra.cn.news.interfaces;

import android.view.ViewGroup;

public interface EvvitraAdNativeDetailCallBack {
    public void onloadAd(ViewGroup framelayout,String adid,EvvitraNativeAdCallBack evvitraNativeAdCallBack);

}
