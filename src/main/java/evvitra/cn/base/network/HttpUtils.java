/*
 * Runs the SDK's GET requests on one shared OkHttp client. get builds the full URL by adding each
 * parameter to the query, then enqueues the call. deliver passes the outcome to the HttpCallBack,
 * either posted to the main thread or run on OkHttp's callback thread. A malformed URL, a
 * transport error or a non-2xx status all end in onFail; only a 2xx status reaches onSuccess.
 */
package evvitra.cn.base.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import evvitra.cn.base.network.util.HttpCallBack;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's asynchronous GET: the parameters are added to the URL's query, the answer goes to the
 * HttpCallBack (on the main thread unless the caller asks otherwise).
 */
public class HttpUtils {
    private static HttpUtils instance;
    /**
     * One client serves every call, so connections are shared. Connecting gives up after 10 s and
     * reading after 15 s.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /** GET baseUrl + url with the given parameters; the answer arrives on the main thread. */
    public void get(Context context, String baseUrl, String url, Map<String, String> params, HttpCallBack callBack) {
        get(baseUrl + url, params, true, callBack);
    }

    /** GET url with the given parameters (may be null); onMainThread false answers on OkHttp's thread. */
    public void get(String url, Map<String, String> params, boolean onMainThread, HttpCallBack callBack) {
        // HttpUrl.parse returns null for a malformed URL, which fails with state -1 without any
        // network call.
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            deliver(onMainThread, () -> callBack.onFail(-1, "bad url: " + url, url));
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // addQueryParameter encodes each key and value and keeps any query parameters
                // already in the URL.
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        final String fullUrl = builder.build().toString();
        client.newCall(new Request.Builder().url(fullUrl).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(onMainThread, () -> callBack.onFail(-1, String.valueOf(e.getMessage()), fullUrl));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                // The body is read on OkHttp's thread, and the response is closed even if reading
                // throws. The callback therefore gets a plain string and no open response.
                try {
                    body = response.body() == null ? "" : response.body().string();
                } finally {
                    response.close();
                }
                deliver(onMainThread, () -> {
                    // A status from 200 to 299 is success; any other status goes to onFail
                    // together with the body.
                    if (code >= 200 && code < 300) {
                        callBack.onSuccess(body, fullUrl);
                    } else {
                        callBack.onFail(code, body, fullUrl);
                    }
                });
            }
        });
    }

    private void deliver(boolean onMainThread, Runnable task) {
        if (onMainThread) {
            mainHandler.post(task);
        } else {
            // Runs on the calling thread, which here is OkHttp's callback thread.
            task.run();
        }
    }
}
