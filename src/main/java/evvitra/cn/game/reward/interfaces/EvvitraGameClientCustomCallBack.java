package evvitra.cn.game.reward.interfaces;

import java.util.List;

import evvitra.cn.game.reward.javabean.ClientCustomBean;

/**
 * The host's custom game data: the media's game categories, or why there are none.
 */
public interface EvvitraGameClientCustomCallBack {
    void evvitraGameClientSuccess(List<ClientCustomBean> list);

    void evvitraGameClientFail(String message);
}
