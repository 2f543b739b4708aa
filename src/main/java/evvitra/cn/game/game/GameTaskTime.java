package evvitra.cn.game.game;

/**
 * The play-time gold task's progress (ms), carried from one game to the next until it is claimed.
 */
public class GameTaskTime {
    public static int CURRENT_TIME = 0;
}
