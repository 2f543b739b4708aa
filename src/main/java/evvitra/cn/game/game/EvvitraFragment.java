/*
 * Fetches a game list over HTTP and shows it as two three-column grids: the top games and all the
 * others. A single static instance is shared through getInstance. onCreateView binds the views,
 * sets up the retry button and calls loadList. The network callbacks run off the main thread and
 * post their UI work through views: a failure shows the retry layout, and a success parses the
 * body and calls showGames. destroy drops the shared instance so that the next getInstance builds
 * a new one.
 */
package evvitra.cn.game.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.javabean.GameListJavaBean;
import evvitra.cn.game.utils.EvvitraGameUtil;

public class EvvitraFragment extends Fragment {
    private RecyclerView showList;
    private RecyclerView topList;

    private LinearLayout retryLayout;
    private ProgressBar progressBar;
    private TextView retryText;

    /**
     * Shared across every caller of getInstance until destroy clears it.
     */
    private static EvvitraFragment instance;
    private String vmedia;

    /**
     * vmedia is taken only when the instance is first created. Later calls return the existing
     * fragment with its original vmedia, whatever is passed.
     */
    public static EvvitraFragment getInstance(String vmedia) {
        if (instance == null) {
            instance = new EvvitraFragment();
            instance.vmedia = vmedia;
            AppUtil.log("EvvitraFragment", "initFragment vmedia:" + vmedia);
        }

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not applied; the
        // fragment manager attaches the view.
        View view = inflater.inflate(R.layout.evvitra_fragment_js, null);
        showList = view.findViewById(R.id.rv_show);
        topList = view.findViewById(R.id.rv_top);
        retryLayout = view.findViewById(R.id.evvitra_retry);
        progressBar = view.findViewById(R.id.evvitra_progressbar);
        retryText = view.findViewById(R.id.evvitra_click_retry);
        // Both calls use the views found above, so the order matters: find the views first, then
        // bind retry, then load.
        bindRetryClick();
        loadList(vmedia);
        return view;
    }

    /**
     * 绑定重新加载的监听
     */
    private void bindRetryClick() {
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing retry shows the spinner and hides the retry text, then requests the
                // list again with the same vmedia field.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (retryText != null) {
                    retryText.setVisibility(View.GONE);
                }
                loadList(vmedia);
            }
        });
    }

    private void loadList(String vmedia) {
        AppUtil.log("EvvitraFragment", "initLoad: " + ("https://api.games.example/list?vmedia=" + vmedia + "&vdid=" + EvvitraGameManager.getInstance().getVdid()));
        // A new client is built on each load, including each retry.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://api.games.example/list?vmedia=" + vmedia + "&vdid=" + EvvitraGameManager.getInstance().getVdid());
        requestBuilder.get();
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, not the main
        // thread.
        okHttpClient.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logLong("EvvitraFragment", "submitBehavior error: " + e.getMessage());
                if (retryLayout != null) {
                    // post moves the view changes onto the main thread, because views must not be
                    // touched from the worker thread.
                    retryLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            retryLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            retryText.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the background thread, and only the display step
                // is posted. OkHttp delivers non-2xx responses here too; they take the failure path.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The whole body is read into a string and parsed here, off the main thread.
                final GameListJavaBean gameListJavaBean = EvvitraGameUtil.parseGameList(response.body().string());
                // Posting through showList runs the retry-hiding step and showGames on the main
                // thread.
                showList.post(new Runnable() {
                    @Override
                    public void run() {
                        if (retryLayout != null) {
                            retryLayout.setVisibility(View.GONE);
                        }
                        showGames(gameListJavaBean);
                    }
                });
            }
        });
    }

    /**
     * This splits text into chunks of 2001 minus the tag length. With the 13-character tag
     * "EvvitraFragment", chunks are 1988 characters, so 5000 characters are logged as 1988, 1988 and
     * 1024. There is one recursion level per chunk.
     */
    public static void logLong(String tag, String text) {
        //分段打印
        if (text.length() > 2001 - tag.length()) {
            String showLog = text.substring(0, 2001 - tag.length());
            AppUtil.log(tag, showLog);
            logLong(tag, text.substring(2001 - tag.length()));
        } else {
            AppUtil.log(tag, text);
        }
    }

    /**
     * load OF the ad list DESC
     *
     * @param evvitraGameResource ad list resource
     */
    private void showGames(GameListJavaBean evvitraGameResource) {
        // When the parsed list is null, neither grid gets an adapter, and the retry layout has
        // already been hidden.
        if (evvitraGameResource.getList() != null) {
            topList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // The top grid gets the flag true and the vmedia value; the other grid gets false and
            // an empty string.
            topList.setAdapter(new GameListAdapter(getActivity(), evvitraGameResource.getList().getTop(), true, vmedia));
            topList.setItemAnimator(new DefaultItemAnimator());
        }

        if (evvitraGameResource.getList() != null) {
            showList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            showList.setAdapter(new GameListAdapter(getActivity(), evvitraGameResource.getList().getOthers(), false, ""));
            showList.setItemAnimator(new DefaultItemAnimator());
            showList.setHasFixedSize(true);
            showList.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Calls onDestroy on the shared instance directly and then clears the static field.
     */
    public void destroy() {
        if (instance != null) {
            instance.onDestroy();
            instance = null;
        }
    }

}
