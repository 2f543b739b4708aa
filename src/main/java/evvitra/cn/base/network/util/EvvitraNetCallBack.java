package evvitra.cn.base.network.util;

/**
 * A parsed answer, or an error code and message (16 = empty answer, 24 = answer not understood, else the
 * transport state).
 */
public interface EvvitraNetCallBack<T> {

    void onSuccess(T result);

    void onFail(int code, String message);
}
