/*
 * Declares the view callbacks and presenter call for loading the ad configuration as a ConfigBean.
 */
package com.rensavio.www.mvp.ad;

import com.rensavio.www.bean.ad.ConfigBean;

public interface ConfigContract {

    interface View {
        void getAdConfigSuccess(ConfigBean bean);

        void getAdConfigFailed(String msg);
    }

    interface Presenter {
        void getAdConfig();
    }
}
