package evvitra.cn.game.custom.listener;

import android.content.Intent;

/** The login result (null on a plain resume). */
public interface ResultListener {
    void onResult(Intent data);
}
