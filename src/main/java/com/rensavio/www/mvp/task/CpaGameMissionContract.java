package com.rensavio.www.mvp.task;

import com.rensavio.www.bean.EmptyModel;

import java.io.File;

public interface CpaGameMissionContract {

    interface View {
        void submitMissionSuccess(EmptyModel model);

        void submitMissionFailed(String message);
    }

    interface Presenter {
        /**
         * Sends the game UID with the screenshot file as the proof of the task.
         */
        void submitMission(String uid, String gameUid, File image);
    }
}
