package evvitra.cn.game.reward.interfaces;

import androidx.fragment.app.Fragment;

/**
 * The fragment the host asked EvvitraGameManager for, or why there is none.
 */
public interface EvvitraMediaIdCallBack {
    void evvitraGetFragmentSuccess(Fragment fragment);

    void evvitraGetFragmentFail(String message);
}
