/* Stand-in for the JD ad SDK (1.x "imp" layout): the ad callbacks, in the shape the JD adapter overrides. */
package com.jd.ad.sdk.imp;

import android.view.View;

public interface JadListener {

    void onAdLoadSuccess();

    void onAdLoadFailed(String message);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(String message);

    void onAdClicked();

    void onAdExposure();

    void onAdDismissed();
}
