package com.rensavio.www.util.http;

/**
 * The outcome of one MethodApi call, on the main thread. Implement it as an anonymous class with
 * T given, so that the reply's data can be read as T.
 */
public interface ResponseCallback<T> {

    void onSuccess(T model);

    void onFault(String errorMsg);
}
