/*
 * Defines the view callbacks and presenter call for a beans exchange: success passes an
 * EmptyModel, failure a message string.
 */
package com.rensavio.www.mvp.account;

import com.rensavio.www.bean.EmptyModel;

public interface ContribExchangeBeanContract {

    interface View {
        void submitExchangeSuccess(EmptyModel bean);

        void submitExchangeFailed(String msg);
    }

    interface Presenter {
        void submitExchange(String uid, String beansNum);
    }
}
