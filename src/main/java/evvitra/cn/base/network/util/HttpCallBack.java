package evvitra.cn.base.network.util;

/**
 * The raw answer of HttpUtils.get: the body and the URL asked, or a state (the HTTP status, or -1 when the
 * server could not be reached), its message and the URL asked.
 */
public interface HttpCallBack {

    void onSuccess(String body, String url);

    void onFail(int state, String message, String url);
}
