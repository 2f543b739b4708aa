/* Stand-in for the MSA OAID SDK's library entry (com.bun.miitmdid): the stand-in has no native part to load. */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
