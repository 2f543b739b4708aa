/*
 * Declares the view callbacks and presenter call that report the outcome of a read news callback
 * request.
 */
package com.rensavio.www.mvp.ad;

import com.rensavio.www.bean.EmptyModel;

public interface ReadNewsContract {

    interface View {
        void readNewsCallbackSuccess(EmptyModel bean);

        void readNewsCallbackFailed(String msg);
    }

    interface Presenter {
        void readNewsCallback();
    }
}
