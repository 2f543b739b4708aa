/* Stand-in for the Tencent X5 SDK's ValueCallback (com.tencent.smtt): the result of evaluateJavascript. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
