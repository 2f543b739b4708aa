/*
 * Shows one category's news list in a pull-to-refresh RecyclerView, loading data only once the
 * view exists and the page is visible to the user. Each request goes through intiLoadData: a
 * refresh asks for refreshPage, which counts down from -1, and a load-more asks for loadMorePage,
 * which counts up from 1. Results create the EvvitraFragmentAdapter or feed it, and failures show
 * the retry panel, a toast or the adapter's error state. The retry button posts a message to a
 * static handler that holds the fragment only weakly, and that handler starts a new refresh.
 */
package evvitra.cn.news;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.news.javabean.EvvitraNewsList;

/**
 * 新闻列表页
 */
public class EvvitraNewsFragment extends Fragment implements EvvitraFragmentAdapter.OnListener {
    /**
     * Log tag for the request trace in intiLoadData.
     */
    public final String TAG = "EvvitraNewsFragment";
    private SwipeRefreshLayout swipe_discovery_refresh;
    private RecyclerView rv_discovery;
    /**
     * Argument key for the category, written by newInstance and read in initData.
     */
    private static final String category_String = "evvitra_category";
    private static final int number = 10;
    /**
     * Last fully visible list position, updated on every scroll.
     */
    private int lastVisibleItem = 0;
    private LinearLayoutManager mLayoutManager;
    private EvvitraFragmentAdapter adapter;
    protected EvvitraLoadingProgressDialog progressDialog;

    /**
     * Initialised to true, so onActivityCreated takes the lazy path.
     */
    private boolean isLazyLoadding = true;
    /**
     * Tracks the last visibility hint; lazyLoad clears it after loading.
     */
    private boolean isUIVisible;
    /**
     * Set each time a view is inflated, so a view built again by the pager can trigger one more
     * load.
     */
    private boolean isViewCreated;
    private LinearLayout ll_show_no_news;
    private LinearLayout ll_show_no_wifi_retry;
    private LinearLayout ll_show_no_wifi;
    private TextView tv_try_again;
    private TextView tv_no_wifi;
    private EvvitraLoadingView ld_show_loading;
    private RelativeLayout rv_fragment_retry;
    private static final String media_String = "evvitra_mediaString";
    private String mediaString;

    /**
     * Page number for refreshes: -1 first, then -2, -3 and so on after each non-empty refresh. The
     * value -1 also tells onFail that no refresh has succeeded yet.
     */
    private int refreshPage = -1;
    /**
     * Page number for load-more requests; it rises by one after each non-empty page, so a failed
     * or empty page is asked for again.
     */
    private int loadMorePage = 1;
    /**
     * Static message code shared by every instance; the handler acts only on messages carrying it.
     */
    private static int handlerNum = 1;
    private MyHandler myHandler;

    @Override
    public void loadingMore() {
        adapter.isLoading();
        intiLoadData(false);
    }

    /**
     * Static with a weak reference, so a queued retry message does not keep a destroyed fragment
     * alive; messages arriving after collection are dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<EvvitraNewsFragment> evvitraNewsFragmentRef;

        public MyHandler(EvvitraNewsFragment fragment) {
            evvitraNewsFragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (evvitraNewsFragmentRef == null) return;
            EvvitraNewsFragment evvitraNewsFragment = evvitraNewsFragmentRef.get();
            if (evvitraNewsFragment == null) return;
            if (handlerNum == msg.what) {
                // Shows the spinner, then starts a refresh as if pulled.
                evvitraNewsFragment.ld_show_loading.setVisibility(View.VISIBLE);
                evvitraNewsFragment.intiLoadData(true);
            }
        }

        /**
         * Points the handler at the given fragment before a message is sent.
         */
        public void setData(EvvitraNewsFragment fragment) {
            evvitraNewsFragmentRef = new WeakReference<>(fragment);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here and used for inflating, the dialog, toasts and every request.
        activity = getActivity();
        FM = getActivity().getSupportFragmentManager();
        // The dialog's cancel listener does nothing, and touches outside it do not dismiss it.
        progressDialog = EvvitraLoadingProgressDialog.createDialog(activity);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.evvitra_fragment_news, null);
        // Marked before the visibility check, so a hint arriving later can start the load.
        isViewCreated = true;
        swipe_discovery_refresh = view.findViewById(R.id.swipe_discovery_refresh);
        rv_discovery = view.findViewById(R.id.rv_discovery);
        ll_show_no_news = view.findViewById(R.id.ll_show_no_news);
        ll_show_no_wifi_retry = view.findViewById(R.id.ll_show_no_wifi_retry);
        ll_show_no_wifi = view.findViewById(R.id.ll_show_no_wifi);
        ld_show_loading = view.findViewById(R.id.ld_show_loading);
        tv_try_again = view.findViewById(R.id.tv_try_again);
        tv_no_wifi = view.findViewById(R.id.tv_no_wifi);
        rv_fragment_retry = view.findViewById(R.id.rv_fragment_retry);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * isViewCreated，isUIVisible这两个判断就是区分懒加载条件的，在视图对用户不可见时，就不会进行加载
     */
    private void lazyLoad() {
        // Both flags are cleared after loading, so one view loads once, even if it becomes visible
        // several times.
        if (isViewCreated && isUIVisible) {
            initData();
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    /**
     * Stores the category and media string as arguments, which initData reads back.
     */
    public static EvvitraNewsFragment newInstance(String category, String mediaString) {
        EvvitraNewsFragment fragment = new EvvitraNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(category_String, category);
        bundle.putString(media_String, mediaString);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Covers the case where the page was already visible before its view was created.
        super.onActivityCreated(savedInstanceState);

        //判断是否懒加载
        if (isLazyLoadding) {
            // 在这里实现Fragment数据的缓加载
            lazyLoad();

        } else {
            // 在这里实现Fragment数据的正常加载
            initData();
        }
    }

    /**
     * Filled from the arguments in initData; it is sent with each request and logged.
     */
    String category = "";

    /**
     * 实现Fragment数据的加载
     */
    private void initData() {
        Bundle arguments = getArguments();
        category = arguments.getString(category_String);
        mediaString = arguments.getString(media_String);
        // A new handler is made on each load; the retry button re-points it at this fragment
        // before sending.
        myHandler = new MyHandler(this);
        // Returns after reading arguments but before touching views or resources when the fragment
        // is detached.
        if (!isAdded()) return;
        swipe_discovery_refresh.setColorSchemeResources(R.color.evvitra_indicator_color);
        swipe_discovery_refresh.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.evvitra_news_indicator_color_back));
        // The spinner's start offset comes from a dimension resource, and its end sits 10 dip
        // below that.
        swipe_discovery_refresh.setProgressViewOffset(false, (int) getResources().getDimension(R.dimen.evvitra_swiplayout_height), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        swipe_discovery_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                intiLoadData(true);
            }
        });

        rv_discovery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mLayoutManager is assigned below, before any scroll can happen.
                lastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter == null) {
                    return;
                }
                // Reaching the bottom starts load-more only when no request is already running.
                if (EvvitraUtils.isSlideToBottom(rv_discovery)) {
                    if (!adapter.isRequestNet()) {
                        adapter.isLoading();
                        // isLoading marks no request once the adapter has no more data: none is sent then.
                        if (adapter.isRequestNet()) {
                            intiLoadData(false);
                        }
                    }
                }
            }
        });

        rv_discovery.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(activity);
        rv_discovery.setLayoutManager(mLayoutManager);
        rv_discovery.setItemAnimator(new DefaultItemAnimator());
        tv_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_show_no_wifi != null && ld_show_loading != null) {
                    ll_show_no_wifi.setVisibility(View.GONE);
                    ld_show_loading.setVisibility(View.VISIBLE);
                }
                tv_try_again.setVisibility(View.INVISIBLE);
                myHandler.setData(EvvitraNewsFragment.this);
                // The message is handled on a later pass of this thread's loop, which shows the
                // spinner and refreshes.
                myHandler.sendEmptyMessage(handlerNum);
            }
        });
        // First load is a refresh, so refreshPage -1 is requested.
        intiLoadData(true);
    }

    private void intiLoadData(boolean isRefresh) {
        if (swipe_discovery_refresh != null) {
            // The refresh spinner is shown only for refreshes; load-more progress is left to the
            // adapter.
            swipe_discovery_refresh.setRefreshing(isRefresh);
        }
        Log.i(TAG, "intiLoadData     category():" + category + "++++refreshPage+" + (isRefresh ? refreshPage : loadMorePage));
        // For example, the first refresh sends -1 and the next pull sends -2; load-more sends 1,
        // then 2.
        EvvitraNewsHttpUtil.getNewsList(activity, mediaString, category, isRefresh ? refreshPage : loadMorePage, new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object data) {
                applyNewsList((List<EvvitraNewsList>) data);
            }

            void applyNewsList(List<EvvitraNewsList> newsListEntityList) {
                // Any answer ends the refresh spinner, an empty page included.
                if (swipe_discovery_refresh != null) {
                    swipe_discovery_refresh.setRefreshing(false);
                }
                // A null result keeps whatever retry state is showing.
                if (newsListEntityList == null) return;
                // Data arrived, so the retry panel is hidden and its children reset.
                showRetry(false);
                // An empty page leaves both counters unchanged and tells the adapter that
                // everything has been loaded.
                if (newsListEntityList.size() <= 0) {
                    //没有数据显示加载完成
                    if (adapter != null) {
                        adapter.isLoadAllData();
                    }
                } else {
                    if (isRefresh) {
                        refreshPage--;
                        // The adapter is created by whichever request first returns data, refresh
                        // or load-more.
                        if (adapter == null) {
                            adapter = new EvvitraFragmentAdapter(activity, newsListEntityList, mediaString);
                            rv_discovery.setAdapter(adapter);
                            adapter.setListener(EvvitraNewsFragment.this);
                        } else {
                            // A view made anew by the pager gets the kept adapter back.
                            if (rv_discovery.getAdapter() != adapter) {
                                rv_discovery.setAdapter(adapter);
                            }
                            // Hands the adapter the fresh refresh result.
                            adapter.isRefresh(newsListEntityList);
                        }
                    } else {
                        loadMorePage++;
                        if (adapter == null) {
                            adapter = new EvvitraFragmentAdapter(activity, newsListEntityList, mediaString);
                            rv_discovery.setAdapter(adapter);
                            adapter.setListener(EvvitraNewsFragment.this);
                        } else {
                            adapter.addDatafromList(newsListEntityList);
                        }
                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {
                if (isRefresh) {
                    // With no successful refresh yet, there is no list to keep, so the full retry
                    // panel is shown; otherwise a toast leaves the current list in place.
                    if (refreshPage == -1) {
                        showRetry(true);
                    } else {
                        Toast.makeText(activity, "网络错误，请检查网络连接！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (adapter != null) {
                        // A load-more failure shows in the adapter, and the same page is asked for
                        // next time.
                        adapter.isLoadError();
                    }
                }
                if (swipe_discovery_refresh != null) {
                    swipe_discovery_refresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Shows or hides the retry panel, with its message and button back in place of the spinner
     * that a retry shows.
     */
    private void showRetry(boolean show) {
        // Only the outer panel depends on show; the message and button are always made visible and
        // the spinner hidden, undoing what a retry tap changed.
        ll_show_no_wifi_retry.setVisibility(show ? View.VISIBLE : View.GONE);
        ll_show_no_wifi.setVisibility(View.VISIBLE);
        ld_show_loading.setVisibility(View.GONE);
        tv_try_again.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter outlives view recreation and is released only when the fragment itself
            // is destroyed.
            adapter.recycle();
        }
    }

    /**
     * Set in onCreate from the host activity's support fragment manager.
     */
    protected FragmentManager FM;
    public Activity activity;
}
