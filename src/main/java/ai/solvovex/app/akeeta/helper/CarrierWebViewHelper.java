package ai.solvovex.app.akeeta.helper;

import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

/**
 * H5 页面与 App 的 JS 交互（window.AkeetaBridge）：
 * setTitle(title) 设置标题，openUrl(url) 在当前页打开链接，getParams() 取页面参数（打开页面时传入的 bundle）。
 * Page errors replace the page with a short error text.
 */
public class CarrierWebViewHelper {

    public static final String BRIDGE_NAME = "AkeetaBridge";

    /**
     * URLs the page asked to open; the activity loads them in the same view.
     */
    public final MutableLiveData<String> openUrlListener = new MutableLiveData<>();

    private final Bundle bundle;
    private final JsBridgeCallback callback;
    private boolean pageError;

    public interface JsBridgeCallback {
        void onReceivedTitle(String title);
    }

    public CarrierWebViewHelper(Bundle bundle, JsBridgeCallback callback) {
        this.bundle = bundle;
        this.callback = callback;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void addJavascriptInterface(Activity activity, WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(activity), BRIDGE_NAME);
    }

    public void onPageStarted(WebView webView, ExToolbar toolbar) {
        pageError = false;
    }

    /**
     * Tells a loaded page that the bridge is ready: window.onBridgeReady(params) when it defines
     * one. Not after an error, since the error text replaced the page.
     */
    public void onPageFinished(WebView webView, ExToolbar toolbar) {
        if (pageError) {
            return;
        }
        String script = "window.onBridgeReady && window.onBridgeReady(" + paramsJson() + ")";
        webView.evaluateJavascript(script, null);
    }

    public void onPageError(WebView webView, int errorCode, String description) {
        pageError = true;
        String text = TextUtils.isEmpty(description) ? String.valueOf(errorCode) : description;
        webView.loadDataWithBaseURL(null, "<html><body><p>" + Html.escapeHtml(text) + "</p></body></html>",
                "text/html", "UTF-8", null);
    }

    private String paramsJson() {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (Exception ignored) {
                    // a key whose value JSON can't hold is left out
                }
            }
        }
        return json.toString();
    }

    private class JsBridge {
        private final Activity activity;

        JsBridge(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void setTitle(String title) {
            activity.runOnUiThread(() -> callback.onReceivedTitle(title));
        }

        @JavascriptInterface
        public void openUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                openUrlListener.postValue(url);
            }
        }

        @JavascriptInterface
        public String getParams() {
            return paramsJson();
        }
    }
}
