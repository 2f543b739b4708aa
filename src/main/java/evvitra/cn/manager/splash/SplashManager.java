package evvitra.cn.manager.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.manager.MediationManager;

/**
 * Shows a splash for a tag id in the given container through the channels of the ad server's list; when
 * the splash ends its adapter opens the target screen. When no channel has one, the listener hears the
 * failure and, if asked to, the target screen opens at once.
 */
public class SplashManager extends MediationManager {
    private static SplashManager instance;
    private EvvitraSplashViewListener listener;
    private ViewGroup container;
    private Class<?> target;
    private boolean autoJump = true;

    public static synchronized SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }

    public void setAutoJumpToTargetWhenShowFailed(boolean autoJump) {
        this.autoJump = autoJump;
    }

    public void setSplashViewContainer(ViewGroup container) {
        this.container = container;
    }

    /** target: the screen to open when the splash ends (null: stay). */
    public void showSplash(Activity activity, String tagId, Class<?> target, EvvitraSplashViewListener listener) {
        this.listener = listener;
        this.target = target;
        request(activity, tagId, 4);
    }

    @Override
    protected boolean show(MulAdData.DataBean channel) {
        if (container == null || adapterFor(channel) == null) {
            return false;
        }
        adapter.setSplashTarget(target);
        adapter.getSplash(container, null, width, height, true, listener);
        return true;
    }

    @Override
    protected void onFailed(int code, String message) {
        if (listener != null) {
            listener.onSplashRequestFailed(tagId, code, message);
        }
        if (autoJump && target != null && activity != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, target));
            activity.finish();
        }
    }
}
