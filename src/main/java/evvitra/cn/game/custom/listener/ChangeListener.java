package evvitra.cn.game.custom.listener;

/** Told on resume whether the custom page's data changed. */
public interface ChangeListener {
    void onChanged(boolean isChange);
}
