/* Stand-in for the Tencent X5 SDK's WebChromeClient (com.tencent.smtt): progress and title, fed by the system WebView. */
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
