package com.rensavio.www.mvp.payment;

import com.rensavio.www.bean.shop.OrderListBean;

import java.util.List;

/**
 * Contract for the user's orders: a page of the order list, and the pay URL of an order.
 */
public interface ShopOrderContract {
    interface View {

        void getRmbPayUrlSuccess(String url);

        void getRmbPayUrlFailed(String msg);

        void getOrderListSuccess(List<OrderListBean> list);

        void getOrderListFailed(String msg);

    }

    interface Presenter {

        void getRmbPayUrl(String uid, String orderId);

        void getOrderList(String uid, int page);


    }
}
