/*
 * WebView that removes three named JavaScript interfaces, enables JavaScript, DOM storage and file
 * access, and installs its own PageClient once in the constructor. setWebViewClient does not
 * replace that client; it only stores the given client as innerClient. PageClient forwards each
 * event it handles to innerClient first, then reports page start, finish and main-frame errors to
 * the OnPageListener. Either may be null or set at any time, because each callback checks for null
 * when it runs.
 */
package ai.solvovex.app.akeetabone.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 去掉系统注入的 JS 接口的 WebView; 页面开始/结束/出错交给 OnPageListener
 */
public class SafeWebView extends WebView {

    private OnPageListener onPageListener;
    private WebViewClient innerClient;

    public SafeWebView(Context context) {
        this(context, null);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        // Calls the base setter directly, because the overridden setWebViewClient only stores its
        // argument.
        super.setWebViewClient(new PageClient());
    }

    public void setOnPageListener(OnPageListener listener) {
        this.onPageListener = listener;
    }

    /**
     * 外部的 client 包在内部 client 里, 页面事件两边都收到
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // The base setter is not called, so PageClient stays installed. A later call replaces the
        // previous inner client.
        this.innerClient = client;
    }

    private class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Without an inner client this returns false, so the WebView loads the URL itself.
            return innerClient != null && innerClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (innerClient != null) innerClient.onPageStarted(view, url, favicon);
            if (onPageListener != null) onPageListener.onPageStarted();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (innerClient != null) innerClient.onPageFinished(view, url);
            if (onPageListener != null) onPageListener.onPageFinished();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (innerClient != null) innerClient.onReceivedError(view, request, error);
            // Only main-frame errors reach the listener. Errors for subresources go to the inner
            // client alone.
            if (onPageListener != null && request.isForMainFrame()) {
                // getDescription returns a CharSequence, and String.valueOf turns a null
                // description into the text "null".
                onPageListener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()));
            }
        }
    }

    public interface OnPageListener {
        void onPageStarted();

        void onPageFinished();

        void onPageError(int errorCode, String description);
    }
}
