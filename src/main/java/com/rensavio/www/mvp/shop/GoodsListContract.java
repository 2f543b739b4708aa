/*
 * Declares the paged goods-list exchange: one page of a category is requested, and the View gets
 * that page's items or a failure message.
 */
package com.rensavio.www.mvp.shop;

import com.rensavio.www.bean.shop.GoodsListBean;

import java.util.List;

public interface GoodsListContract {
    interface View {

        void getGoodsListSuccess(List<GoodsListBean> dataModel);

        void getGoodsListFailed(String msg);

    }

    interface Presenter {

        void getGoodsList(String categoryId, int page);


    }
}
