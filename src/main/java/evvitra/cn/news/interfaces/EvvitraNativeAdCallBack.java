/*
 * Declares two no-argument notifications, one for a native ad being shown and one for it being
 * clicked.
 */
package evvitra.cn.news.interfaces;

public interface EvvitraNativeAdCallBack {
    public void onNativeShowSuccess();
    public void onNativeClicked();

}
