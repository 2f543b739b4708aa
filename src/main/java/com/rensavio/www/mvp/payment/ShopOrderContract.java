package com.rensavio.www.mvp.payment;

/**
 * Contract for the payment step, which fetches a pay URL for an order.
 */
public interface ShopOrderContract {
    interface View {

        void getRmbPayUrlSuccess(String url);

        void getRmbPayUrlFailed(String msg);

    }

    interface Presenter {

        void getRmbPayUrl(String uid, String orderId);


    }
}
