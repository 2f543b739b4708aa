/*
 * Fetches the banner list and hands it to the view, or the fault message on failure. getBanner
 * wires a callback to the view's two methods and calls MethodApi.getBanner with it.
 */
package com.rensavio.www.mvp.ad;

import android.content.Context;

import com.rensavio.www.bean.ad.BannerBean;
import com.rensavio.www.util.http.MethodApi;
import com.rensavio.www.util.http.OnSuccessAndFaultSub;
import com.rensavio.www.util.http.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerPresenter implements BannerContract.Presenter {

    BannerContract.View iView;
    Context context;

    public BannerPresenter(Context context, BannerContract.View iView) {
        this.iView = iView;
        this.context = context;
    }

    @Override
    public void getBanner() {
        ResponseCallback<List<BannerBean>> callback = new ResponseCallback<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> list) {
                iView.getBannerSuccess(list);
            }

            @Override
            public void onFault(String errorMsg) {
                iView.getBannerFailed(errorMsg);
            }
        };
        // The map stays empty because this presenter adds no parameters to the banner request, yet
        // an instance is still passed.
        Map<String, String> map = new HashMap<>();
        MethodApi.getBanner(map, new OnSuccessAndFaultSub(callback, context, false));
    }


}
