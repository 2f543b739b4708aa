/*
 * Declares two independent requests: hot goods selected by an int index, and the list of goods
 * classes. Each request has its own success and failure callback on the View.
 */
package com.rensavio.www.mvp.shop;

import com.rensavio.www.bean.shop.GoodsClassBean;
import com.rensavio.www.bean.shop.HotGoodsBean;

import java.util.List;

public interface HotGoodsContract {
    interface View {

        void getHotGoodsSuccess(List<HotGoodsBean> dataModel);

        void getHotGoodsFailed(String msg);

        void getGoodsClassSuccess(List<GoodsClassBean> classList);

        void getGoodsClassFailed(String msg);
    }

    interface Presenter {

        void getHotGoods(int index);

        void getGoodsClass();


    }
}
