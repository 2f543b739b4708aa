package evvitra.cn.game.reward.javabean;

import java.util.List;

import lombok.Data;

/** A user's withdrawals: {code, data:[{create_at, sum, money, be_type}]}. */
@Data
public class EvvitraGameCashRecord {
    private int code;
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String create_at;
        private int sum;
        private String money;
        private int be_type;
    }
}
