/* Stand-in for the Pangle (Bytedance) ad SDK's dislike types (com.bytedance.sdk.openadsdk), 3.x callback. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
