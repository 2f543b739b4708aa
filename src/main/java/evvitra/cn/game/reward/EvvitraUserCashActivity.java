/*
 * Hosts a full-screen WebView that opens a payment login page for the user id passed in the
 * launching intent, and hands off to another app any link the page opens that is not a web or ftp
 * address. onCreate builds the layout, configures the WebView and attaches both client classes
 * before the first load. CashWebViewClient decides for each navigation whether the WebView keeps
 * the URL or an external activity is started. This activity finishes once that activity starts, or
 * after the user answers the dialog shown when no app can take the link.
 */
package evvitra.cn.game.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.net.URISyntaxException;

public class EvvitraUserCashActivity extends Activity {
    private final String TAG = EvvitraUserCashActivity.class.getName();
    WebView webView;
    /**
     * Read once from the "game_uid" extra; if the extra is absent this is null and the
     * concatenated URL ends in the text "null".
     */
    private String gameUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code, with the WebView filling the whole screen, so no layout
        // resource is involved.
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.addView(webView);
        setContentView(linearLayout);
        Intent intent = getIntent();
        gameUid = intent.getStringExtra("game_uid");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//让JavaScript自动打开窗口
        settings.setAllowFileAccess(true);      //设置可以访问文件
        settings.setSupportZoom(true);            //支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//让JavaScript自动打开窗口
        // This cache mode is replaced a few lines below; the later LOAD_NO_CACHE call is the one
        // in effect, so pages are always fetched from the network.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);//localStorage 
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBlockNetworkImage(false);
        // Renders the WebView into a hardware layer.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Both clients are attached before loadUrl, so redirects and links from the first page
        // already go through CashWebViewClient.
        webView.setWebChromeClient(new CashChromeClient());
        webView.setWebViewClient(new CashWebViewClient());
        Log.e(TAG, "Started"+"https://pay.example/alipay/login.do?u=" + gameUid);
        webView.loadUrl("https://pay.example/alipay/login.do?u=" + gameUid);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results, including any for request code 1000 started below, are only logged here.
        Log.e(TAG, "onActivityResult" + requestCode + "resultCode" + resultCode);
    }

    /**
     * Passes progress straight to the default implementation and adds no behaviour of its own.
     */
    class CashChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }

    class CashWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(TAG, "shouldOverrideUrlLoading:" + url);
            // URLs with web or ftp prefixes stay in the WebView; the prefix test is
            // case-sensitive.
            if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
                return false;
            }
            Intent intent = null;
            try {
                // With URI_INTENT_SCHEME, "intent:" URIs are rebuilt with their action, extras and
                // package, and other schemes become ACTION_VIEW intents carrying the URL as data.
                intent = Intent.parseUri(url,
                        Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                Log.d(TAG, "URISyntaxException: " + e.getLocalizedMessage());
            }

            // An unparsable URL is swallowed: returning true keeps the WebView from trying to load
            // it, and nothing else happens.
            if (intent == null) {
                return true;
            }
            // Adding the BROWSABLE category and clearing the component and selector limit the
            // launch to activities that accept browsable links, not a class named explicitly
            // inside the URI.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                startActivityForResult(intent, 1000);
                // This screen closes as soon as the external app has been started.
                finish();
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "ActivityNotFoundException: " + e.getLocalizedMessage());
                // No installed app handles the intent; a prompt is shown, and both of its buttons
                // close this activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(EvvitraUserCashActivity.this);
                builder.setTitle("提示");
                builder.setMessage("请确认安装支付宝");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.show();
            }
            // True in both outcomes, so a non-web scheme is never loaded as a page.
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // The logging runs only on Lollipop and later; the request URL, status code, body
            // stream and headers are logged before the default handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.e(TAG, "request:" + request.getUrl());
                Log.e(TAG, "onReceivedHttpError" + errorResponse.getStatusCode());
                Log.e(TAG, "request:" + errorResponse.getData());
                Log.e(TAG, "request:" + errorResponse.getResponseHeaders());
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, final SslError error) {
            Log.e(TAG, "onReceivedSslError");
            // The default handler cancels the load, so a page with a certificate error is not
            // shown.
            super.onReceivedSslError(view, handler, error);
        }
    }
}
