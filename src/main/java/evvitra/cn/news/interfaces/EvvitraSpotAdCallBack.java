/*
 * Declares two no-argument notifications, one for a spot ad being shown and one for it being
 * clicked.
 */
package evvitra.cn.news.interfaces;

public interface EvvitraSpotAdCallBack {
    public void onSpotShowSuccess();
    public void onSpotClicked();

}
