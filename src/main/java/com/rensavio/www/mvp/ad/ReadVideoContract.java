/*
 * Declares the view callbacks and presenter call that report the outcome of a video viewing
 * callback request.
 */
package com.rensavio.www.mvp.ad;

import com.rensavio.www.bean.EmptyModel;

public interface ReadVideoContract {

    interface View {
        void viewVideoCallbackSuccess(EmptyModel bean);

        void viewVideoCallbackFailed(String msg);
    }

    interface Presenter {
        void viewVideoCallback();
    }
}
