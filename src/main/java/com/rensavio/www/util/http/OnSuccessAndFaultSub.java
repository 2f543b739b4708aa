/*
 * Turns the raw reply string that MethodApi emits on the main thread into one call on the
 * callback. Parsing and the code check happen in onNext, and transport failures arrive in onError.
 * When a loading dialog is shown, it opens on subscribe and closes at whichever of onNext, onError
 * or onComplete comes first. The type that data is decoded into comes from the callback's own
 * generic declaration.
 */
package com.rensavio.www.util.http;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rensavio.www.util.dialog.LoadingDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.observers.DisposableObserver;

/**
 * Reads one app API reply, {"code":0,"msg":"...","data":T}, and hands data to the callback;
 * a code other than 0, a transport error or a body that can't be read goes to onFault. With
 * showProgress (the default) an activity shows a loading dialog while the call runs.
 */
public class OnSuccessAndFaultSub extends DisposableObserver<String> {

    /**
     * One shared Gson instance serves every subscriber, since Gson holds no per-call state.
     */
    private static final Gson GSON = new Gson();
    private final ResponseCallback callback;
    private final Context context;
    private final boolean showProgress;
    /**
     * Set only while a dialog is open. It is nulled after dismiss, so the second close (onComplete
     * after onNext) does nothing.
     */
    private LoadingDialog progress;

    public OnSuccessAndFaultSub(ResponseCallback callback, Context context) {
        this(callback, context, true);
    }

    public OnSuccessAndFaultSub(ResponseCallback callback, Context context, boolean showProgress) {
        this.callback = callback;
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    protected void onStart() {
        // Only an activity still on screen can host the dialog. An application context or a
        // finishing activity gets none.
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progress = new LoadingDialog(context);
            progress.showNoText();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(String body) {
        // The dialog is closed before parsing, so every outcome below leaves no dialog open.
        dismissProgress();
        Object data;
        try {
            JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
            // A reply without a code field throws here and is reported as the parse failure.
            int code = reply.get("code").getAsInt();
            if (code != 0) {
                // With no usable msg, the code is shown instead: code 3 gives "请求失败(3)".
                callback.onFault(reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : "请求失败(" + code + ")");
                return;
            }
            // A missing data field makes Gson return null, and that null reaches onSuccess.
            data = GSON.fromJson(reply.get("data"), dataType());
        } catch (RuntimeException e) {
            callback.onFault("数据解析失败");
            return;
        }
        // Called outside the try, so an exception thrown by the view's success handler is not
        // turned into a parse failure.
        callback.onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        // The exception's message is passed on: the "HTTP 500" thrown by MethodApi becomes
        // "网络异常：HTTP 500".
        callback.onFault("网络异常：" + (e.getMessage() == null ? e.toString() : e.getMessage()));
    }

    @Override
    public void onComplete() {
        dismissProgress();
    }

    private void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    /** T of the callback's ResponseCallback<T>. */
    private Type dataType() {
        // Only interfaces declared directly on the callback's class are checked. When none of them
        // is a parameterised ResponseCallback, data is decoded as Object.
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ResponseCallback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
