/*
 * Declares the view callbacks and presenter call for loading banners, with success delivering a
 * list of BannerBean.
 */
package com.rensavio.www.mvp.ad;

import com.rensavio.www.bean.ad.BannerBean;

import java.util.List;

public interface BannerContract {

    interface View {
        void getBannerSuccess(List<BannerBean> list);

        void getBannerFailed(String msg);
    }

    interface Presenter {
        void getBanner();
    }
}
