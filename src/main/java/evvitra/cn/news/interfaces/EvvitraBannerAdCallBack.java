/*
 * Declares two no-argument notifications, one for the banner being shown and one for it being
 * clicked.
 */
package evvitra.cn.news.interfaces;

public interface EvvitraBannerAdCallBack {
    public void onBannerShowSuccess();
    public void onBannerClicked();
}
