/* Stand-in for the Kuaishou ad SDK's loader (com.kwad.sdk.api), with its older listener. */
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);
}
