/*
 * Shows a web page or PDF in a WebView that is created at runtime, after reading its title, url
 * and bundle through ARouter injection. CarrierWebViewHelper exposes JavaScript bridge calls,
 * opens further URLs through its openUrlListener, and receives page start, finish and error
 * events. setupListener uses the WebView created in init, so init has to run first. Full-screen
 * video goes into a separate container, and the back key closes that container before it walks the
 * page history. onDestroy detaches the WebView and destroys it.
 */
package ai.solvovex.app.akeeta.common;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityCommonWebviewBinding;
import ai.solvovex.app.akeeta.helper.CarrierWebViewHelper;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.widget.SafeWebView;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * 通用 H5 页面
 */
public class CarrierWebViewActivity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityCommonWebviewBinding> implements CarrierWebViewHelper.JsBridgeCallback {
    private SafeWebView mSafeWebView;
    private CarrierWebViewHelper mWebViewHelper;
    @Autowired
    String title;
    @Autowired
    String url;
    @Autowired
    Bundle bundle;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void init(Bundle params) {
        // Injection has to come first, because title, url and bundle are read right after it.
        ARouter.getInstance().inject(this);

        // 设置沉浸式状态栏，白色背景
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        LogUtils.e("open new h5 activity" + title, url);
        // js的互相调用
        mWebViewHelper = new CarrierWebViewHelper(bundle, this);
        // The WebView is built from the application context and put into the wvContent container,
        // which lets onDestroy remove and destroy it on its own.
        mSafeWebView = new SafeWebView(getApplicationContext());
        dataBinding.wvContent.addView(mSafeWebView);

        dataBinding.tbToolbar.setTitle(title);
        dataBinding.tbToolbar.hideOptionView();
        WebSettings webSettings = mSafeWebView.getSettings();
        // Appends the app version to the default user agent so that pages can read it.
        webSettings.setUserAgentString(
                mSafeWebView.getSettings().getUserAgentString()
                        + "version=" + AppUtils.getAppVersionName());
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        mSafeWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d("H5WebViewContent onPageFinished");

                String webViewTitle = view.getTitle();
                // The page title replaces the toolbar title only when it is non-empty and not
                // path-like, the page is not a PDF, and the screen was not opened as the product
                // book, which keeps its given title.
                if (!TextUtils.isEmpty(webViewTitle) && !webViewTitle.contains("/")
                        && !url.endsWith(".pdf")
                        && !getString(R.string.product_book_title).equals(title)) {
                    dataBinding.tbToolbar.setTitle(webViewTitle);
                }
            }
        });
        mWebViewHelper.addJavascriptInterface(this, mSafeWebView);
        if (!TextUtils.isEmpty(url)) {
            // PDFs get pinch zoom without the on-screen buttons and start at 25 percent scale.
            if (url.contains(".pdf")) {
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);
                //设置WebView初始化的缩放比例
                mSafeWebView.setInitialScale(25);
            }
            mSafeWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mSafeWebView == null) {
            super.onBackPressed();
            return;
        }
        // An open full-screen video is closed before any navigation, and the activity stays open.
        if (mCustomViewCallback != null && dataBinding.wvCustomView.getVisibility() == View.VISIBLE) {
            mCustomViewCallback.onCustomViewHidden();
            return;
        }

        String currentUrl = mSafeWebView.getUrl();
        // Query strings are removed from both URLs before they are compared. For example, url
        // "x/p?a=1" and current page "x/p/" both reduce to the main page, so back closes the
        // activity instead of going back in history.
        String mainUrl = url != null && url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
        currentUrl = currentUrl != null && currentUrl.contains("?") ? currentUrl.substring(0, currentUrl.indexOf("?")) : currentUrl;

        //判断当前页面是否与主体页面一致
        if (!(TextUtils.equals(mainUrl, currentUrl) || TextUtils.equals(mainUrl + "/", currentUrl)) && mSafeWebView.canGoBack()) {
            mSafeWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onReceivedTitle(String title) {
        // 产品选型：不重新设置Title
        if (getString(R.string.product_book_title).equals(this.title)) {
            return;
        }
        dataBinding.tbToolbar.setTitle(title);
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, (v) -> onBackPressed());

        mSafeWebView.setOnPageListener(new SafeWebView.OnPageListener() {
            @Override
            public void onPageStarted() {
                dataBinding.progressBar.setVisibility(View.VISIBLE);
                mWebViewHelper.onPageStarted(mSafeWebView, dataBinding.tbToolbar);
            }

            @Override
            public void onPageFinished() {
                // For PDFs the progress bar is hidden later by onProgressChanged.
                if (url.endsWith(".pdf")) {
                    return;
                }
                dataBinding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageError(int errorCode, String description) {
                mWebViewHelper.onPageError(mSafeWebView, errorCode, description);
            }
        });

        mSafeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                setImmersiveStatusBar(true, getResColor(android.R.color.black));
                setFullScreen();
                mSafeWebView.setVisibility(View.GONE);
                dataBinding.wvCustomView.setVisibility(View.VISIBLE);
                // Video height is three quarters of the screen width, for example 810 px on a 1080
                // px wide screen.
                int mFullScreenHeight = ScreenUtils.getScreenWidth() * 3 / 4;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mFullScreenHeight);
                layoutParams.gravity = Gravity.CENTER;
                dataBinding.wvCustomView.addView(view, layoutParams);
                // Kept so that onBackPressed can close the video through onCustomViewHidden.
                mCustomViewCallback = callback;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                setImmersiveStatusBar(true, getResColor(android.R.color.white));
                exitFullScreen();
                mSafeWebView.setVisibility(View.VISIBLE);
                dataBinding.wvCustomView.setVisibility(View.GONE);
                // Clears the container and the callback, so a later back press is not taken as a
                // video exit.
                dataBinding.wvCustomView.removeAllViews();
                mCustomViewCallback = null;
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("H5WebViewContent onPageFinished" + newProgress);

                if (url.endsWith(".pdf")) {
                    // PDF progress stops at 95 on the bar, because loading is treated as finished
                    // at that point.
                    if (newProgress < 95) {
                        dataBinding.progressBar.setProgress(newProgress);
                    }
                } else {
                    dataBinding.progressBar.setProgress(newProgress);
                    dataBinding.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }

                // PDF 加载到 95% 即视为加载完成
                if (newProgress >= 95 && url.endsWith(".pdf")) {
                    mWebViewHelper.onPageFinished(mSafeWebView, dataBinding.tbToolbar);
                }

                if (newProgress == 100 && url.endsWith(".pdf")) {
                    // The bar stays on screen for 6000 ms after a PDF reaches 100 before it is
                    // hidden.
                    new Handler().postDelayed(()
                            -> runOnUiThread(() -> dataBinding.progressBar.setVisibility(View.GONE)), 6000);
                }
            }
        });

        mWebViewHelper.openUrlListener.observe(this, openUrl -> {
            LogUtils.d("H5WebViewContent openUrlListener" + openUrl);

            if (mSafeWebView != null) {
                mSafeWebView.loadUrl(openUrl);
            }
        });
    }


    /**
     * Sets FLAG_FULLSCREEN and removes layout limits; exitFullScreen clears the same two flags.
     */
    private void setFullScreen() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attr);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void exitFullScreen() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mSafeWebView != null) {
            // Stores the WebView back/forward state in the saved-instance bundle.
            mSafeWebView.saveState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (mSafeWebView != null) {
            // The WebView is removed from its parent before it is destroyed. Setting it to null
            // afterwards makes onBackPressed fall back to the default behaviour.
            dataBinding.wvContent.removeAllViews();
            mSafeWebView.stopLoading();
            mSafeWebView.destroy();
            mSafeWebView = null;
        }
        super.onDestroy();
    }
}
