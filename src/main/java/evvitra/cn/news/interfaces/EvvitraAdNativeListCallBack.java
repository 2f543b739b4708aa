/*
 * Declares one method taking a NativeFeedsData item, an ad id string and a native-ad listener.
 */
package evvitra.cn.news.interfaces;

import evvitra.cn.inter.javabean.NativeFeedsData;

public interface EvvitraAdNativeListCallBack {
    public void onloadAd(NativeFeedsData nativeFeedsData, String adid, EvvitraNativeAdCallBack evvitraNativeAdCallBack);
}
