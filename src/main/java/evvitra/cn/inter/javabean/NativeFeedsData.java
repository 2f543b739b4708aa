package evvitra.cn.inter.javabean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import evvitra.cn.inter.vlionnative.NativeExposuredCallback;

/**
 * One loaded native ad: either a ready view (template ads) or a title, description and image for the
 * host's own layout (self-render ads). The host reports the showing with onExposured, or with
 * onExposuredSelfRender, which also makes its layout the ad's click area.
 */
public class NativeFeedsData {
    private View nativeView;
    private NativeAd nativead;
    private String imgurl;
    private NativeExposuredCallback nativeExposuredCallback;
    private View.OnClickListener onClickListener;

    public View getNativeView() {
        return nativeView;
    }

    public void setNativeView(View nativeView) {
        this.nativeView = nativeView;
    }

    public NativeAd getNativead() {
        return nativead;
    }

    public void setNativead(NativeAd nativead) {
        this.nativead = nativead;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setNativeExposuredCallback(NativeExposuredCallback nativeExposuredCallback) {
        this.nativeExposuredCallback = nativeExposuredCallback;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void onExposured() {
        if (nativeExposuredCallback != null) {
            nativeExposuredCallback.onNativeExposured();
        }
    }

    public void onExposuredSelfRender(ViewGroup container, ImageView imageView) {
        if (container != null && onClickListener != null) {
            container.setOnClickListener(onClickListener);
        }
        onExposured();
    }

    /** The texts of a self-render ad. */
    public static class NativeAd {
        private final String title;
        private final String desc;

        public NativeAd(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
