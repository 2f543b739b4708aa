package evvitra.cn.game.game.inter;

import java.io.IOException;
import java.util.List;

import evvitra.cn.game.game.javabean.GameListJavaBean;

/**
 * The game list handed to the host (called on a background thread).
 */
public interface EvvitraGameInfosCallback {
    void onFailure(IOException e);

    void gameInfoList(List<GameListJavaBean.ListBean.OthersBean> games);
}
