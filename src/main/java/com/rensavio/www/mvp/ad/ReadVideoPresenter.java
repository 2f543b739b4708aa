/*
 * Reports a video viewing event and forwards the outcome to the view. The view type is fixed when
 * the presenter is built. Each viewVideoCallback call pairs it with the current MySelfInfo user
 * id, builds a callback relaying success or the fault message, and calls
 * MethodApi.viewVideoCallback.
 */
package com.rensavio.www.mvp.ad;

import android.content.Context;

import com.rensavio.www.bean.EmptyModel;
import com.rensavio.www.bean.MySelfInfo;
import com.rensavio.www.util.http.MethodApi;
import com.rensavio.www.util.http.OnSuccessAndFaultSub;
import com.rensavio.www.util.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class ReadVideoPresenter implements ReadVideoContract.Presenter {

    ReadVideoContract.View iView;
    Context context;
    /**
     * This value is set once in the constructor and sent unchanged as the viewType parameter on
     * every call.
     */
    String viewType;

    public ReadVideoPresenter(Context context, ReadVideoContract.View iView, String viewType) {
        this.iView = iView;
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public void viewVideoCallback() {
        ResponseCallback<EmptyModel> callback = new ResponseCallback<EmptyModel>() {
            @Override
            public void onSuccess(EmptyModel bean) {
                iView.viewVideoCallbackSuccess(bean);
            }

            @Override
            public void onFault(String errorMsg) {
                iView.viewVideoCallbackFailed(errorMsg);
            }
        };
        Map<String, String> map = new HashMap<>();
        // The uid is read from MySelfInfo per call, while viewType comes from the field, so one
        // presenter always reports the same view type.
        map.put("uid", MySelfInfo.getInstance().getUserId());
        map.put("viewType", viewType);
        MethodApi.viewVideoCallback(map, new OnSuccessAndFaultSub(callback, context, false));
    }


}
