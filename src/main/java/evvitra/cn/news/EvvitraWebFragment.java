/*
 * Hosts a web page in one of two views, the platform android.webkit WebView or the
 * com.tencent.smtt.sdk WebView, chosen by the flag that setWebUrl reads from EvvitraNewsManager. A
 * caller gets the shared instance from initFragment and calls setWebUrl before the view is
 * created, because onCreateView runs initLoad, which configures the chosen view, attaches its
 * client pair and loads newsUrl. The view clients show the progress bar and swap between the page
 * container and a retry panel, sharing the loadNativeError flag. The chrome clients drive the
 * progress bar and tell EvvitraNewsManager whether the current URL contains "/a/". Back handling
 * either steps one page back or jumps to the first history entry.
 */
package evvitra.cn.news;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URISyntaxException;

import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.news.core.EvvitraNewsManager;
import evvitra.cn.news.javabean.LoadMethodBean;

public class EvvitraWebFragment extends Fragment {
    private static final String TAG = "EvvitraWebFragment";
    /**
     * Holds the one instance handed out by initFragment and cleared by destroy; because it is
     * static, setWebUrl writes its URL here rather than into the object it is called on.
     */
    private static EvvitraWebFragment evvitraWebFragment;
    /**
     * URL that showPage loads; both onReceivedError handlers overwrite it with the failing URL, so
     * a retry reloads the page that failed rather than the first one.
     */
    private String newsUrl;
    private WebView wb_evvitra;
    private RelativeLayout evvitra_back_container;
    private com.tencent.smtt.sdk.WebView xwb_evvitra;
    private ProgressBar pb_progressbar;
    private LinearLayout evvitra_retry;
    private ProgressBar evvitra_progressbar;
    private TextView evvitra_click_retry;
    private RelativeLayout ll_evvitra_show_webview;
    /**
     * Set by onReceivedError and cleared in onPageStarted; onPageFinished checks it so a page that
     * hit an error keeps the retry panel instead of being revealed.
     */
    private boolean loadNativeError;
    /**
     * Starts true, so the sdk view is used unless setWebUrl has read a different value before
     * onCreateView.
     */
    private boolean isXwebview = true;
    /**
     * Loaded from EvvitraNewsManager in onCreateView; a home value of "native" makes the back
     * button close the activity.
     */
    private LoadMethodBean data;

    /**
     * Lazily creates the shared instance; repeated calls return the same object until destroy sets
     * the field back to null.
     */
    public static EvvitraWebFragment initFragment() {
        if (evvitraWebFragment == null) {
            evvitraWebFragment = new EvvitraWebFragment();
            AppUtil.log(TAG, "initFragment newsUrl:");
        }
        return evvitraWebFragment;
    }

    /**
     * Both values must be set before onCreateView, since initLoad reads isXwebview and showPage
     * reads newsUrl.
     */
    public void setWebUrl(String newsUrl) {
        if (evvitraWebFragment != null) {
            evvitraWebFragment.newsUrl = newsUrl;
        }
        isXwebview = EvvitraNewsManager.getInstance().isXWebview();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied against the container.
        View view = inflater.inflate(R.layout.evvitra_fragment_news_web, null);
        wb_evvitra = view.findViewById(R.id.wb_evvitra);
        evvitra_back_container = view.findViewById(R.id.evvitra_back_container);
        xwb_evvitra = view.findViewById(R.id.xwb_evvitra);
        pb_progressbar = view.findViewById(R.id.pb_progressbar);
        evvitra_retry = view.findViewById(R.id.evvitra_retry);
        evvitra_progressbar = view.findViewById(R.id.evvitra_progressbar);
        evvitra_click_retry = view.findViewById(R.id.evvitra_click_retry);
        ll_evvitra_show_webview = view.findViewById(R.id.ll_evvitra_show_webview);
        EvvitraNewsManager.getInstance().setEvvitraTitleBar(evvitra_back_container);
        data = EvvitraNewsManager.getInstance().getData();
        view.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With home set to "native" the back button finishes the hosting activity;
                // otherwise it rewinds the web history to its first entry.
                if (data != null && data.getData() != null && "native".equals(data.getData().getHome())) {
                    getActivity().finish();
                    return;
                }
                gobackFirstUrl();
            }
        });
        initListener();
        initLoad();
        // Reset so that the next onResume counts as the first open of this view.
        pageCount = 0;
        return view;
    }

    private void initListener() {
        // The retry button shows the spinner, hides itself and reloads newsUrl, which after an
        // error holds the URL that failed.
        evvitra_click_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (evvitra_progressbar != null) {
                    evvitra_progressbar.setVisibility(View.VISIBLE);
                }
                if (evvitra_click_retry != null) {
                    evvitra_click_retry.setVisibility(View.GONE);
                }
                showPage();
            }
        });
    }

    /**
     * 打开app
     */
    public void openDeeplink(Context context, String url) {
        // A null context or a null or empty URL does nothing.
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = null;
            try {
                // URI_INTENT_SCHEME parses "intent:" URIs into their full intent; other schemes
                // become ACTION_VIEW intents with the URL as data.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                Log.e(TAG, "URISyntaxException: " + e.getLocalizedMessage());
            }
            if (intent != null) {
                // The browsable category plus cleared component and selector make resolution go
                // through activities that accept browsable links, not a component named inside the
                // URI.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    // setFlags replaces any flags parsed from the URI; NEW_TASK lets startActivity
                    // run from a non-activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "ActivityNotFoundException: " + e.getLocalizedMessage());
                }
            }
        }
    }

    private void initLoad() {
        // Only the chosen view is configured and made visible; the other keeps its layout
        // visibility and gets no clients.
        if (isXwebview) {
            xwb_evvitra.setVisibility(View.VISIBLE);
            webXSettings(xwb_evvitra);
            xwb_evvitra.setWebViewClient(new EvvitraXWebViewClient());
            xwb_evvitra.setWebChromeClient(new EvvitraXWebChromeClient());
        } else {
            wb_evvitra.setVisibility(View.VISIBLE);
            webSettings(wb_evvitra);
            wb_evvitra.setWebViewClient(new EvvitraWebViewClient());
            wb_evvitra.setWebChromeClient(new EvvitraWebChromeClient());
        }
        showPage();
    }

    /**
     * Splits the message into pieces of 2001 minus the tag length; with the 18-character TAG that
     * is 1983, so a 5000-character message logs as 1983, 1983 and 1034 characters.
     */
    public static void logLongMessage(String tag, String message) {
        int maxLogSize = 2001 - tag.length();
        while (message.length() > maxLogSize) {
            String chunk = message.substring(0, maxLogSize);
            AppUtil.log(tag, chunk);
            message = message.substring(maxLogSize);
        }
        AppUtil.log(tag, message);
    }


    private void showPage() {
        if (isXwebview) {
            xwb_evvitra.loadUrl(newsUrl);
        } else {
            wb_evvitra.loadUrl(newsUrl);
        }

    }


    /**
     * Sets the same options, one for one, as webXSettings does for the sdk view.
     */
    private void webSettings(WebView wv) {
        WebSettings ws = wv.getSettings();

        ws.setTextSize(WebSettings.TextSize.NORMAL);// 字体大小
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setDomStorageEnabled(true);
        ws.setDisplayZoomControls(false);
        ws.setBuiltInZoomControls(true);
        ws.setAppCacheEnabled(true);
        ws.setSupportZoom(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setAllowFileAccess(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setLoadWithOverviewMode(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setLoadsImagesAutomatically(true);


    }

    /**
     * Counts only the first resume; it stays at 1 until onCreateView resets it.
     */
    private int pageCount = 0;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after the view is created reports false; any later resume, such as
        // returning from another screen, reports true.
        if (pageCount >= 1) {
            EvvitraNewsManager.getInstance().setIntoNewDetail(true);
        } else {
            // 正常第一次打开
            pageCount = pageCount + 1;
            EvvitraNewsManager.getInstance().setIntoNewDetail(false);
        }

    }

    /**
     * Same settings as webSettings, applied through the sdk's classes.
     */
    private void webXSettings(com.tencent.smtt.sdk.WebView xwb_evvitra) {
        com.tencent.smtt.sdk.WebSettings ws = xwb_evvitra.getSettings();

        ws.setTextSize(com.tencent.smtt.sdk.WebSettings.TextSize.NORMAL);// 字体大小
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setDomStorageEnabled(true);
        ws.setDisplayZoomControls(false);
        ws.setBuiltInZoomControls(true);
        ws.setAppCacheEnabled(true);
        ws.setSupportZoom(true);
        ws.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON);
        ws.setAllowFileAccess(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setLoadWithOverviewMode(true);
        ws.setRenderPriority(com.tencent.smtt.sdk.WebSettings.RenderPriority.HIGH);
        ws.setLoadsImagesAutomatically(true);
    }

    private class EvvitraWebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);

        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            AppUtil.log(TAG, "shouldOverrideUrlLoading:" + url);
            // http, https and ftp links load in this view; any other scheme goes to openDeeplink,
            // and returning true means the view never loads those URLs itself.
            if (url != null && (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("ftp:"))) {
                view.loadUrl(url);
            } else {
                Log.e(TAG, "onClick: openDeeplink");
                openDeeplink(getActivity(), url);
            }
            return true;
        }

        /**
         * The base implementation passes the request's URL to the string overload above, so both
         * callbacks reach the same scheme routing.
         */
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            AppUtil.log(TAG, "onPageFinished");
            // onPageFinished is skipped in effect when the load failed, leaving the retry panel in
            // place.
            if (!loadNativeError) {
                evvitra_retry.setVisibility(View.GONE);
                ll_evvitra_show_webview.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            AppUtil.log(TAG, "onPageStarted");
            // Cleared at the start of each load so an earlier failure does not hide a later
            // successful page.
            loadNativeError = false;
            if (pb_progressbar != null) {
                pb_progressbar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            loadNativeError = true;
            ll_evvitra_show_webview.setVisibility(View.GONE);
            evvitra_retry.setVisibility(View.VISIBLE);
            evvitra_progressbar.setVisibility(View.GONE);
            evvitra_click_retry.setVisibility(View.VISIBLE);
            // Stored so the retry button reloads this URL.
            newsUrl = failingUrl;
        }


        @Override
        public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

        }
    }

    /**
     * Same routing, error flag and panel switching as EvvitraWebViewClient, using the sdk's
     * WebView types.
     */
    private class EvvitraXWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
            AppUtil.log(TAG, "shouldOverrideUrlLoading:" + url);
            if (url != null && (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("ftp:"))) {
                webView.loadUrl(url);
            } else {
                openDeeplink(getActivity(), url);
            }
            return true;
        }

        @Override
        public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            AppUtil.log(TAG, "XonPageStarted:" + view.getUrl());
            loadNativeError = false;
            if (pb_progressbar != null) {
                pb_progressbar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
            super.onPageFinished(webView, url);
            AppUtil.log(TAG, "XonPageFinished");
            if (!loadNativeError) {
                evvitra_retry.setVisibility(View.GONE);
                ll_evvitra_show_webview.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            loadNativeError = true;
            ll_evvitra_show_webview.setVisibility(View.GONE);
            evvitra_retry.setVisibility(View.VISIBLE);
            evvitra_progressbar.setVisibility(View.GONE);
            evvitra_click_retry.setVisibility(View.VISIBLE);
            newsUrl = failingUrl;
        }
    }


    /**
     * Calls onDestroy directly on the shared instance and clears the field, so the next
     * initFragment builds a new fragment.
     */
    public void destroy() {
        if (evvitraWebFragment != null) {
            evvitraWebFragment.onDestroy();
            evvitraWebFragment = null;
        }
    }


    /**
     * Returns true when a page was popped so the caller can skip its own back handling; the sdk
     * view is tried first when it is the active one.
     */
    public boolean onKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isXwebview && xwb_evvitra.canGoBack()) {
                xwb_evvitra.goBack();// 返回前一个页面
                return true;
            }
            if (wb_evvitra.canGoBack()) {
                wb_evvitra.goBack();// 返回前一个页面
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike onKeyDown, back here jumps straight to the first history entry.
     */
    public boolean evvitraOnKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return gobackFirstUrl();
        }
        return false;
    }

    /**
     * goBackOrForward(-currentIndex) lands on index 0; with four entries and the current index at
     * 3 it moves by -3. The detail flag becomes true after a jump and false when the history is
     * already at its first entry; an empty history leaves the flag alone, and the method returns
     * false.
     */
    public boolean gobackFirstUrl() {
        //获取整个会话历史
        if (isXwebview) {
            WebBackForwardList backForwardList = xwb_evvitra.copyBackForwardList();
            AppUtil.log(TAG, "backForwardList: " + backForwardList.getSize());
            if (backForwardList.getSize() != 0) {
                //获取当前索引
                int currentIndex = backForwardList.getCurrentIndex();
                //索引小于等于0不做任何处理
                if (currentIndex > 0) {//回退至会话历史的第一页
                    if (xwb_evvitra != null && xwb_evvitra.canGoBackOrForward(-currentIndex)) {
                        xwb_evvitra.goBackOrForward(-currentIndex);
                        EvvitraNewsManager.getInstance().setEvvitraInDetailFlag(true);
                        return true;
                    }
                }
                EvvitraNewsManager.getInstance().setEvvitraInDetailFlag(false);
            }
        } else {
            android.webkit.WebBackForwardList backForwardList = wb_evvitra.copyBackForwardList();
            AppUtil.log(TAG, "backForwardList: " + (backForwardList != null) + "+++" + (backForwardList.getSize() != 0));
            if (backForwardList.getSize() != 0) {
                //获取当前索引
                int currentIndex = backForwardList.getCurrentIndex();
                //索引小于等于0不做任何处理
                if (currentIndex > 0) {//回退至会话历史的第一页
                    if (wb_evvitra != null && wb_evvitra.canGoBackOrForward(-currentIndex)) {
                        wb_evvitra.goBackOrForward(-currentIndex);
                        EvvitraNewsManager.getInstance().setEvvitraInDetailFlag(true);
                        return true;
                    }
                }
                EvvitraNewsManager.getInstance().setEvvitraInDetailFlag(false);
            }
        }

        return false;
    }


    /**
     * 更新进度条并处理标题回调
     */
    public class EvvitraWebChromeClient extends android.webkit.WebChromeClient {

        /**
         * Below 100 the bar only advances; at 100 it is hidden until the next onPageStarted shows
         * it again.
         */
        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (progress < 100) {
                if (pb_progressbar != null) {
                    pb_progressbar.setProgress(progress);
                }
            } else {
                //加载完毕
                if (pb_progressbar != null) {
                    pb_progressbar.setProgress(progress);
                    pb_progressbar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            AppUtil.log(TAG, "onReceivedTitle: " + view.getUrl());
            // Every title received re-evaluates the flag, so it follows navigation; URLs
            // containing "/a/" count as a detail page.
            if (view.getUrl().contains("/a/")) {
                EvvitraNewsManager.getInstance().setEvvitraInComeDetail(true);
            } else {
                EvvitraNewsManager.getInstance().setEvvitraInComeDetail(false);
            }

        }
    }

    /**
     * Same progress and "/a/" logic as EvvitraWebChromeClient, for the sdk view.
     */
    public class EvvitraXWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int progress) {
            super.onProgressChanged(view, progress);
            if (progress < 100) {
                if (pb_progressbar != null) {
                    pb_progressbar.setProgress(progress);
                }
            } else {
                //加载完毕
                if (pb_progressbar != null) {
                    pb_progressbar.setProgress(progress);
                    pb_progressbar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            AppUtil.log(TAG, "onReceivedTitle: " + webView.getUrl());
            if (webView.getUrl().contains("/a/")) {
                EvvitraNewsManager.getInstance().setEvvitraInComeDetail(true);
            } else {
                EvvitraNewsManager.getInstance().setEvvitraInComeDetail(false);
            }
        }
    }

}
