/*
 * Gson-shaped answer that carries the minimum coin transfer inside a code-plus-data wrapper, with
 * Lombok accessors.
 */
package evvitra.cn.game.reward.javabean;

import java.io.Serializable;

import lombok.Data;

/** The game user API's settings: {code, data:{min_coin_transfer}}. */
@Data
public class EvvitraGameConfigBean implements Serializable {
    private int code;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {
        private int min_coin_transfer;
    }
}
