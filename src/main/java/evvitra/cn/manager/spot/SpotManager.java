package evvitra.cn.manager.spot;

import android.app.Activity;

import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.manager.MediationManager;

/**
 * Loads and shows an interstitial for a tag id through the channels of the ad server's list.
 */
public class SpotManager extends MediationManager {
    private EvvitraSpotViewListener listener;

    public static SpotManager initSpot() {
        return new SpotManager();
    }

    /** The channels take no scaling model; kept for the callers' chain. */
    public SpotManager setAdScalingModel(int scalingModel) {
        return this;
    }

    public SpotManager setImageAcceptedSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void showSpotView(Activity activity, String tagId, EvvitraSpotViewListener listener) {
        this.listener = listener;
        request(activity, tagId, 2);
    }

    @Override
    protected boolean show(MulAdData.DataBean channel) {
        if (adapterFor(channel) == null) {
            return false;
        }
        adapter.getSpot(width, height, listener);
        return true;
    }

    @Override
    protected void onFailed(int code, String message) {
        if (listener != null) {
            listener.onSpotRequestFailed(tagId, code, message);
        }
    }
}
