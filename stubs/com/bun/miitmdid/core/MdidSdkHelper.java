/*
 * Stand-in for the MSA OAID SDK's lookup (com.bun.miitmdid): no device identifier service is reachable here, so
 * every lookup reports at once that OAID is not supported, with no supplier.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    static final int DEVICE_NOT_SUPPORTED = 1;

    public static int InitSdk(Context context, boolean async, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return DEVICE_NOT_SUPPORTED;
    }
}
