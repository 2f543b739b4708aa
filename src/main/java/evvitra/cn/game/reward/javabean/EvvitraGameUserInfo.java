package evvitra.cn.game.reward.javabean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A game user API answer: {code, msg, data:{uid, user_name, balance, ali_id, frozen_status}}; a play-time gold
 * claim's answer adds data.coin, and a user with a play-time task has data.task:{id, task_detail:[{start (seconds of
 * play), mark}]}.
 */
@Data
public class EvvitraGameUserInfo implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {
        private String uid;
        private String user_name;
        private int balance;
        private String ali_id;
        private boolean frozen_status;
        private int coin;
        private TaskBean task;

        @Data
        public static class TaskBean implements Serializable {
            private String id;
            private List<TaskDetailBean> task_detail;

            @Data
            public static class TaskDetailBean implements Serializable {
                private int start;
                private String mark;
            }
        }
    }
}
