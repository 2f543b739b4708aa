package evvitra.cn.game.reward.interfaces;

/** The amount of coins the user asked to withdraw. */
public interface GetCashCallBack {
    void getCash(int coin);
}
