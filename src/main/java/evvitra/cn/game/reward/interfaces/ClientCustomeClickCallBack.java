package evvitra.cn.game.reward.interfaces;

/** Opens the game of a ClientCustomBean.GameBean; the host calls it when the user taps that game. */
public interface ClientCustomeClickCallBack {
    void clientCustomeClick();
}
