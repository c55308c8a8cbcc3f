/*
 * Shows one web page from its intent in a WebView. Navigation stays inside the view, and a
 * progress bar follows page loading. The header shows either the intent's title or, failing that,
 * the page's own title. The back key steps through page history before leaving, and onDestroy
 * detaches and destroys the WebView.
 */
package com.welleno.wawu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.welleno.wawu.R;
import com.welleno.wawu.http.HttpApi;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.view.WawuHeadLayout;

/**
 * 网页浏览：extras "url" 和 "title"。以 "/" 开头的地址是接口服务器上的页面（如价格清单），拼在
 * HttpApi.BaseUrl 之后；没有 title 时标题栏显示网页自己的标题。
 */
public class WebActivity extends BaseActivity {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private WawuHeadLayout mHeadLayout;
    /**
     * True when the intent gave a title; page titles then never replace it.
     */
    private boolean mHasTitle;

    /**
     * 打开一个网页
     */
    public static void go(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        // 非Activity的context需要新任务栈
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 加载外部链接（资讯、百科横幅），与 go 相同
     */
    public static void goLoad(Context context, String url, String title) {
        go(context, url, title);
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(KEY_TITLE);
        mHasTitle = !TextUtils.isEmpty(title);

        mHeadLayout = (WawuHeadLayout) findViewById(R.id.headLayout);
        mHeadLayout.setMidTextView(mHasTitle ? title : "");
        mHeadLayout.setHeadClickListener(true, false, false);
        // Any head click finishes the screen, whatever code it passes.
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });

        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled. A wide viewport together with overview mode
        // zooms out so that a page laid out wider than the screen fits its width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        // 链接在本页内打开
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again as soon as a new load reports less.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page title is ignored when the intent supplied a title, and when it is null.
                if (!mHasTitle && title != null) {
                    mHeadLayout.setMidTextView(title);
                }
            }
        });

        String url = getIntent().getStringExtra(KEY_URL);
        // With no URL, the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(fullUrl(url));
        }
    }

    /**
     * 服务器上的相对地址补全为完整地址，其余原样返回
     */
    static String fullUrl(String url) {
        // For example, a path "/a/b" becomes HttpApi.BaseUrl followed by "/a/b", and an absolute
        // address comes back unchanged. The url must not be null; onCreate passes only a non-empty
        // one.
        if (url.startsWith("/")) {
            return HttpApi.BaseUrl + url;
        }
        return url;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先在网页历史中后退
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // With no history left, the key falls through to the default handling, which leaves the
        // screen.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of the view hierarchy before destroy(), as destroy() expects,
        // and the field is set to null so onKeyDown skips it afterwards.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
