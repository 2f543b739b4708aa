package evvitra.cn.game.reward.javabean;

import java.io.Serializable;

import lombok.Data;

/** A game user API answer: {code, msg, data:{uid, user_name, balance, ali_id, frozen_status}}. */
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
    }
}
