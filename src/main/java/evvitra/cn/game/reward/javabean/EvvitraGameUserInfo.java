package evvitra.cn.game.reward.javabean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A game user API answer: {code, data:{uid, coin, balance, task:{id, task_detail:[{start (seconds of play),
 * mark}]}}}.
 */
@Data
public class EvvitraGameUserInfo implements Serializable {
    private int code;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {
        private String uid;
        private int coin;
        private int balance;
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
