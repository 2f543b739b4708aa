package evvitra.cn.game.reward.javabean;

import java.util.List;

import evvitra.cn.game.reward.interfaces.ClientCustomeClickCallBack;
import lombok.Data;

/** One game category handed to a host that draws its own list; each game opens through its click callback. */
@Data
public class ClientCustomBean {
    private String name;
    private List<GameBean> list;

    @Data
    public static class GameBean {
        private int clk_num;
        private String icon;
        private String id;
        private String name;
        private ClientCustomeClickCallBack clientCustomeClickCallBack;
    }
}
