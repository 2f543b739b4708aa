/*
 * Declares the view callbacks and parameterless presenter call that report the outcome of an award
 * callback request.
 */
package com.rensavio.www.mvp.ad;

import com.rensavio.www.bean.EmptyModel;

public interface AwardContract {

    interface View {
        void awardCallbackSuccess(EmptyModel bean);

        void awardCallbackFailed(String msg);
    }

    interface Presenter {
        void awardCallback();
    }
}
