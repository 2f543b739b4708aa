/*
 * Declares the view callbacks and presenter call that report the outcome of a play game callback
 * request.
 */
package com.rensavio.www.mvp.ad;

import com.rensavio.www.bean.EmptyModel;

public interface PlayGameContract {

    interface View {
        void playGameCallbackSuccess(EmptyModel bean);

        void playGameCallbackFailed(String msg);
    }

    interface Presenter {
        void playGameCallback();
    }
}
