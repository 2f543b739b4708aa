/* Stand-in for the JD ad SDK (1.x "imp" layout): an ad request's placement id, size (dp) and container. */
package com.jd.ad.sdk.work;

import android.view.ViewGroup;

public class JadPlacementParams {
    private String placementId;
    private float width;
    private float height;
    private ViewGroup viewGroup;

    public String getPlacementId() {
        return placementId;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            params.width = width;
            params.height = height;
            return this;
        }

        /**
         * The flag is ignored in this stub; the SDK's builder keeps it for the request.
         */
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setViewGroup(ViewGroup viewGroup) {
            params.viewGroup = viewGroup;
            return this;
        }

        /**
         * The timeout is ignored here as well.
         */
        public Builder setTimeout(int seconds) {
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}
