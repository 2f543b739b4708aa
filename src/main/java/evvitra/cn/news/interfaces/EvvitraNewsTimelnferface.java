/*
 * Declares start, finish and fail notifications, each carrying one long time value.
 */
package evvitra.cn.news.interfaces;

public interface EvvitraNewsTimelnferface {
    public void startNews(long time);
    public void finishNews(long time);
    public void failNews(long time);
}
