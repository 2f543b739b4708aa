/*
 * Sends the user id and the game UID as form parts and the screenshot as a multipart file part,
 * then reports the result to the view. The server returns no data, so success carries an
 * EmptyModel.
 */
package com.rensavio.www.mvp.task;

import android.content.Context;

import com.rensavio.www.bean.EmptyModel;
import com.rensavio.www.util.http.MethodApi;
import com.rensavio.www.util.http.OnSuccessAndFaultSub;
import com.rensavio.www.util.http.ResponseCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the proof of a CPA game task for review.
 */
public class CpaGameMissionPresenter implements CpaGameMissionContract.Presenter {

    CpaGameMissionContract.View iView;
    Context context;

    public CpaGameMissionPresenter(Context context, CpaGameMissionContract.View iView) {
        this.iView = iView;
        this.context = context;
    }

    @Override
    public void submitMission(String uid, String gameUid, File image) {
        // The image is read only on the worker thread. If the file is missing or can't be read,
        // nothing is sent, and the view gets submitMissionFailed with a network-error message
        // rather than a server message.
        ResponseCallback<EmptyModel> callback = new ResponseCallback<EmptyModel>() {
            @Override
            public void onSuccess(EmptyModel bean) {
                iView.submitMissionSuccess(bean);
            }

            @Override
            public void onFault(String errorMsg) {
                iView.submitMissionFailed(errorMsg);
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("gameUid", gameUid);
        // The screen shows its own loading dialog, so the subscriber shows none.
        MethodApi.submitMission(map, image, new OnSuccessAndFaultSub(callback, context, false));
    }
}
