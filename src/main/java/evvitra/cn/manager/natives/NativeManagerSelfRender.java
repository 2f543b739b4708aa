package evvitra.cn.manager.natives;

import android.app.Activity;
import android.text.TextUtils;

import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.MediationManager;

/**
 * Loads a self-render native ad for a tag id: the first channel of the ad server's list that carries a
 * creative gives the title, description and image that the host puts in its own layout. The host's
 * exposure report and clicks on its layout are tracked and reach the listener.
 */
public class NativeManagerSelfRender extends MediationManager {
    private EvvitraNativeViewListener listener;

    public static NativeManagerSelfRender initNative() {
        return new NativeManagerSelfRender();
    }

    public NativeManagerSelfRender setImageAcceptedSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public NativeManagerSelfRender showNativeView(Activity activity, String tagId, EvvitraNativeViewListener listener) {
        this.listener = listener;
        request(activity, tagId, 3);
        return this;
    }

    @Override
    protected boolean show(MulAdData.DataBean channel) {
        if (TextUtils.isEmpty(channel.getTitle())) {
            return false;
        }
        String flag = flagOf(channel);
        EvvitraMultUtils.submitMulADBehavior(null, channel.getReq_tracking(), channel.getResp_tracking());
        NativeFeedsData data = new NativeFeedsData();
        data.setNativead(new NativeFeedsData.NativeAd(channel.getTitle(), channel.getDesc()));
        data.setImgurl(channel.getImgurl());
        data.setNativeExposuredCallback(() -> {
            EvvitraMultUtils.submitMulADBehavior(null, channel.getImp_tracking());
            if (listener != null) listener.onNativeExposure(flag);
        });
        data.setOnClickListener(v -> {
            EvvitraMultUtils.submitMulADBehavior(null, channel.getClk_tracking());
            if (listener != null) listener.onNativeClicked(flag);
        });
        if (listener != null) {
            listener.onNativeRequestSuccess(flag, data);
            listener.onNativeShowSuccess(flag);
        }
        return true;
    }

    @Override
    protected void onFailed(int code, String message) {
        if (listener != null) {
            listener.onNativeRequestFailed(tagId, code, message);
        }
    }
}
