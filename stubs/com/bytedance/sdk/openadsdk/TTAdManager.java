/* Stand-in for the Pangle (Bytedance) ad SDK's ad manager (com.bytedance.sdk.openadsdk). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    void requestPermissionIfNecessary(Context context);

    TTAdNative createAdNative(Context context);
}
