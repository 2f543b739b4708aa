/*
 * Declares one method that passes a single boolean to implementers and returns nothing.
 */
package evvitra.cn.news.interfaces;

public interface EvvitraIncomeDetailCallBack {
    public void evvitraIncomeDetail(boolean need);
}
