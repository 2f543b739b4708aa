/*
 * Declares the order-creation exchange. The presenter submits an order for one goods item to a
 * chosen address and fetches the user's addresses. The View receives each result or a failure
 * message.
 */
package com.rensavio.www.mvp.shop;

import com.rensavio.www.bean.EmptyModel;
import com.rensavio.www.bean.address.AddressBean;

import java.util.List;

public interface CreateOrderContract {
    interface View {

        void createOrderSuccess(EmptyModel dataModel);

        void createOrderFailed(String msg);

        void addressListSuccess(List<AddressBean> list);

        void addressListFailed(String msg);

    }

    interface Presenter {

        void createOrder(String uid, String goodsId,String addressId,int num,Double vouchersNum);

        void addressList(String uid);
    }
}
