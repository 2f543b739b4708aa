/*
 * Reports a play game event for the user held in MySelfInfo and forwards the outcome to the view.
 * playGameCallback builds a callback relaying success or the fault message. It puts the user id
 * into the request map and calls MethodApi.playGameCallback.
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

public class PlayGamePresenter implements PlayGameContract.Presenter {

    PlayGameContract.View iView;
    Context context;

    public PlayGamePresenter(Context context, PlayGameContract.View iView) {
        this.iView = iView;
        this.context = context;
    }

    @Override
    public void playGameCallback() {
        ResponseCallback<EmptyModel> callback = new ResponseCallback<EmptyModel>() {
            @Override
            public void onSuccess(EmptyModel bean) {
                iView.playGameCallbackSuccess(bean);
            }

            @Override
            public void onFault(String errorMsg) {
                iView.playGameCallbackFailed(errorMsg);
            }
        };
        Map<String, String> map = new HashMap<>();
        // The id is read from the MySelfInfo singleton at call time rather than passed in, so each
        // call sends whatever id is held then.
        map.put("uid", MySelfInfo.getInstance().getUserId());
        MethodApi.playGameCallback(map, new OnSuccessAndFaultSub(callback, context, false));
    }


}
