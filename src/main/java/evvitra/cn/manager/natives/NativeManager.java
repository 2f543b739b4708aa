package evvitra.cn.manager.natives;

import android.app.Activity;

import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.MediationManager;

/**
 * Loads a template native ad for a tag id through the channels of the ad server's list; the listener gets a
 * NativeFeedsData holding the ad's view.
 */
public class NativeManager extends MediationManager {
    private EvvitraNativeViewListener listener;

    public static NativeManager initNative() {
        return new NativeManager();
    }

    public NativeManager setImageAcceptedSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public NativeManager showNativeView(Activity activity, String tagId, EvvitraNativeViewListener listener) {
        this.listener = listener;
        request(activity, tagId, 3);
        return this;
    }

    @Override
    protected boolean show(MulAdData.DataBean channel) {
        if (adapterFor(channel) == null) {
            return false;
        }
        adapter.getNative(width, height, listener, null);
        return true;
    }

    @Override
    protected void onFailed(int code, String message) {
        if (listener != null) {
            listener.onNativeRequestFailed(tagId, code, message);
        }
    }
}
