package evvitra.cn.manager;

import android.app.Activity;
import android.text.TextUtils;

import java.util.List;

import cn.evvitra.evvitra_jd.EvvitraJDViewUtils;
import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.inter.javabean.MulAdData;

/**
 * The mediation every ad manager shares: for a tag id it asks the ad server for the channel list and tries
 * the channels in order, each through its adapter (show), moving on when the adapter reports a failure;
 * when none is left, the manager's listener hears the last failure (onFailed).
 */
public abstract class MediationManager {
    /** Failure codes of the mediation itself (the others are the server's status or the transport's). */
    public static final int NO_TAG_ID = 1001, NO_AD = 1002;
    private static final String TAG = "MediationManager";

    protected Activity activity;
    protected String tagId;
    protected int width, height;
    protected EvvitraBaseViewManager adapter;
    private List<MulAdData.DataBean> channels;
    private int index;
    private boolean destroyed;

    /** Asks the ad server for the channel list of tagId (adType: 1 banner, 2 spot, 3 native, 4 splash, 5 video). */
    protected void request(Activity activity, String tagId, int adType) {
        this.activity = activity;
        this.tagId = tagId;
        destroyed = false;
        release();
        if (activity == null || TextUtils.isEmpty(tagId)) {
            onFailed(NO_TAG_ID, "tag id is empty");
            return;
        }
        EvvitraHttpUtil.loadMulAd(activity, false, tagId, EvvitraBaseADManager.getInstance().getAppId(), adType,
                MulAdData.class, new EvvitraNetCallBack<MulAdData>() {
                    @Override
                    public void onSuccess(MulAdData data) {
                        if (destroyed) {
                            return;
                        }
                        if (data == null || data.getStatus() != 0 || data.getData() == null || data.getData().isEmpty()) {
                            onFailed(data == null || data.getStatus() == 0 ? NO_AD : data.getStatus(), "暂无广告");
                            return;
                        }
                        channels = data.getData();
                        index = -1;
                        tryNext(NO_AD, "暂无广告");
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (!destroyed) {
                            onFailed(code, message);
                        }
                    }
                });
    }

    private void tryNext(int code, String message) {
        release();
        while (!destroyed && ++index < channels.size()) {
            if (show(channels.get(index))) {
                return;
            }
        }
        if (!destroyed) {
            onFailed(code, message);
        }
    }

    /** The adapter of a channel, set to move on when it fails; null when the project has none for it. */
    protected EvvitraBaseViewManager adapterFor(MulAdData.DataBean channel) {
        if (!"jd".equals(channel.getSdkname())) {
            return null;
        }
        adapter = new EvvitraJDViewUtils(activity, false, channel, null);
        adapter.setOnNextADListener((adId, code, message) -> {
            AppUtil.log(TAG, adId + " failed (" + code + " " + message + "), next channel");
            tryNext(code, message);
        });
        return adapter;
    }

    /** The flag a channel without an adapter reports with. */
    protected static String flagOf(MulAdData.DataBean channel) {
        return channel.getSdkname() + "_" + channel.getSlotid();
    }

    /** Shows the ad of one channel; false when this channel cannot serve the request (the next is tried). */
    protected abstract boolean show(MulAdData.DataBean channel);

    /** No channel could serve the request. */
    protected abstract void onFailed(int code, String message);

    public void onDestroy() {
        destroyed = true;
        release();
    }

    private void release() {
        if (adapter != null) {
            adapter.onDestroy();
            adapter = null;
        }
    }
}
