/*
 * Chained setters store the size and container, then showBannerView keeps the listener and starts
 * mediation with ad type 1. Each channel that gets an adapter draws its banner into the container;
 * when none is left, the listener hears the failure with the tag id.
 */
package evvitra.cn.manager.banner;

import android.app.Activity;
import android.view.ViewGroup;

import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.manager.MediationManager;

/**
 * Loads a banner for a tag id into the given container through the channels of the ad server's list.
 */
public class BannerManager extends MediationManager {
    private EvvitraBannerViewListener listener;
    private ViewGroup container;

    public static BannerManager initBanner() {
        return new BannerManager();
    }

    /** The channels take no scaling model; kept for the callers' chain. */
    public BannerManager setAdScalingModel(int scalingModel) {
        return this;
    }

    /**
     * Set before showBannerView: show reads width and height as each channel is tried, and zero is
     * passed on unchanged.
     */
    public BannerManager setImageAcceptedSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public BannerManager setBannerContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public BannerManager showBannerView(Activity activity, String tagId, EvvitraBannerViewListener listener) {
        this.listener = listener;
        request(activity, tagId, 1);
        return this;
    }

    @Override
    protected boolean show(MulAdData.DataBean channel) {
        if (adapterFor(channel) == null) {
            return false;
        }
        // adapterFor has just stored the new adapter in the inherited field, so it is non-null
        // here.
        adapter.getBannerView(container, width, height, listener);
        return true;
    }

    @Override
    protected void onFailed(int code, String message) {
        if (listener != null) {
            listener.onBannerRequestFailed(tagId, code, message);
        }
    }
}
