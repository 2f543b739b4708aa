/* Stand-in for the JD ad SDK (1.x "imp" layout): a feed ad; the caller places the rendered view (see JadAd). */
package com.jd.ad.sdk.imp.feed;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class FeedAd extends JadAd {

    public FeedAd(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }
}
