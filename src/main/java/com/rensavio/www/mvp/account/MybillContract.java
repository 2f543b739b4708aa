/*
 * Defines the bill list view callbacks and the presenter request, which takes a user id, a record
 * type and a page number.
 */
package com.rensavio.www.mvp.account;

import com.rensavio.www.bean.account.MyBillListBean;

import java.util.List;

public interface MybillContract {

    interface View {
        void getBillSuccess(List<MyBillListBean> list);

        void getBillFailed(String msg);
    }

    interface Presenter {
        void getBill(String uid, int type, int page);
    }
}
