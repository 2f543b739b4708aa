/*
 * Fetches the CPA game banners for a user id and reports either the decoded reply or a failure
 * message.
 */
package com.rensavio.www.mvp.task;

import com.rensavio.www.bean.ad.GameBannerBeanWithMsg;

public interface CpaGameBannerContract {

    interface View {
        void getCpaBannerSuccess(GameBannerBeanWithMsg msg);

        void getCpaBannerFailed(String message);
    }

    interface Presenter {
        void getCpaBanner(String uid);
    }
}
