/*
 * Runs the shared mediation with ad type 5 but uses no SDK adapter: it keeps the first channel
 * that has a title as the ready creative. load clears the old one and requests, and show marks a
 * channel ready, fires its request and response tracking and reports it cached. showVideo uses it
 * once: it lays a full-size view over the activity's content, fires impression tracking and
 * reports start, finish and verify back to back. The single shared instance keeps the listener,
 * the ready channel and the shown view between calls, so each load replaces the previous listener.
 */
package evvitra.cn.manager.video;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.manager.MediationManager;

/**
 * The in-house reward video: load takes the first channel of the ad server's list that carries a creative;
 * showVideo shows it as a plain full-screen view over the activity, which "plays" at once (start, finish,
 * reward verified) and closes with its close mark.
 */
public class VideoManager extends MediationManager {
    private static VideoManager instance;
    private EvvitraRewardViewListener listener;
    /**
     * The channel that show accepted; null before that, and again once showVideo takes it or
     * onDestroy runs.
     */
    private MulAdData.DataBean ready;
    private View shown;

    public static synchronized VideoManager getInstance() {
        if (instance == null) {
            instance = new VideoManager();
        }
        return instance;
    }

    public void setImageAcceptedSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void load(Activity activity, String tagId, EvvitraRewardViewListener listener) {
        this.listener = listener;
        // Cleared before the request, so isReady stays false while the list is fetched or when no
        // channel has a title.
        ready = null;
        request(activity, tagId, 5);
    }

    public boolean isReady() {
        return ready != null;
    }

    public void showVideo() {
        // Copied to a local because the field is cleared below, while the click and close
        // listeners still need this channel.
        final MulAdData.DataBean channel = ready;
        if (channel == null || activity == null) {
            return;
        }
        // Clearing it here lets each loaded creative be shown once; a second call without a new
        // load returns at the check above.
        ready = null;
        final String flag = flagOf(channel);
        shown = plainView(channel.getTitle(), v -> {
            EvvitraMultUtils.submitMulADBehavior(null, channel.getClk_tracking());
            if (listener != null) listener.onRewardVideoClicked(flag);
        }, v -> {
            removeShown();
            if (listener != null) listener.onRewardVideoClosed(flag);
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(shown,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Impression tracking fires once the overlay is attached, and the three callbacks follow
        // in this order with nothing in between.
        EvvitraMultUtils.submitMulADBehavior(null, channel.getImp_tracking());
        if (listener != null) {
            listener.onRewardVideoPlayStart(flag);
            listener.onRewardVideoFinish(flag);
            listener.onRewardVideoVerify(flag);
        }
    }

    /**
     * A plain view for the creative (no SDK draws it): its title on a solid colour, a click on it runs onClick,
     * its close mark runs onClose.
     */
    private View plainView(String title, View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout box = new FrameLayout(activity);
        box.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        box.setOnClickListener(onClick);
        TextView text = new TextView(activity);
        text.setText(title);
        text.setTextColor(Color.WHITE);
        text.setTextSize(20);
        box.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(20);
        close.setPadding(24, 8, 24, 8);
        close.setContentDescription("close");
        close.setOnClickListener(onClose);
        box.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return box;
    }

    @Override
    protected boolean show(MulAdData.DataBean channel) {
        // Without a title there is nothing to draw, so false makes the mediation try the next
        // channel.
        if (TextUtils.isEmpty(channel.getTitle())) {
            return false;
        }
        EvvitraMultUtils.submitMulADBehavior(null, channel.getReq_tracking(), channel.getResp_tracking());
        ready = channel;
        if (listener != null) {
            listener.onRewardVideoCached(flagOf(channel));
        }
        return true;
    }

    @Override
    protected void onFailed(int code, String message) {
        if (listener != null) {
            listener.onRewardVideoRequestFailed(tagId, code, message);
        }
    }

    @Override
    public void onDestroy() {
        // super marks the mediation destroyed and releases any adapter, so a late server reply is
        // ignored; then the ready channel and overlay are cleared.
        super.onDestroy();
        ready = null;
        removeShown();
    }

    private void removeShown() {
        // The parent check makes removal do nothing if the view is already detached; shown is
        // cleared either way.
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        shown = null;
    }
}
