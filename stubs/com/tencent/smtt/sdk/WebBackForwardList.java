/* Stand-in for the Tencent X5 SDK's WebBackForwardList (com.tencent.smtt): reads the system WebView's history. */
package com.tencent.smtt.sdk;

public class WebBackForwardList {
    private final android.webkit.WebBackForwardList list;

    WebBackForwardList(android.webkit.WebBackForwardList list) {
        this.list = list;
    }

    public int getSize() {
        return list == null ? 0 : list.getSize();
    }

    public int getCurrentIndex() {
        return list == null ? -1 : list.getCurrentIndex();
    }
}
