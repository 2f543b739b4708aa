/* Stand-in for the JD ad SDK (1.x "imp" layout): an interstitial ad, shown over the activity's content (see JadAd). */
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class InterstitialAd extends JadAd {

    public InterstitialAd(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    @Override
    protected void attach(View view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }
}
