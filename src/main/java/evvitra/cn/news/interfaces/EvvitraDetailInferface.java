/*
 * Declares a single method that hands implementers one boolean and returns nothing.
 */
package evvitra.cn.news.interfaces;

public interface EvvitraDetailInferface {
     /**
      * 是否在详请页面
      */
     public void evvitraInDetail(boolean indetail);
}
