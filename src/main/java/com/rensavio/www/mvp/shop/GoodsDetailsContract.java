/*
 * Declares the goods-detail exchange: one item is requested by user id and goods id, and the View
 * gets details or a failure message.
 */
package com.rensavio.www.mvp.shop;

import com.rensavio.www.bean.shop.GoodsDetailsBean;

public interface GoodsDetailsContract {
    interface View {

        void getGoodsDetailsSuccess(GoodsDetailsBean dataModel);

        void getGoodsDetailsFailed(String msg);

    }

    interface Presenter {

        void getGoodsDetails(String uid, String goodsId);
    }
}
