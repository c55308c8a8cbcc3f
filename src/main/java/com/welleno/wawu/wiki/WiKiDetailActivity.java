/*
 * Shows one encyclopedia article in a WebView. The article id comes from the launching intent.
 * getDetial requests the article and, on success, builds an HTML page from five fixed markup
 * slices with the article fields placed between them, followed by the article's own HTML content.
 * onDestroy tears the WebView down before the activity's own teardown runs.
 */
package com.welleno.wawu.wiki;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.loopj.android.http.RequestParams;
import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanWiKiDetail;
import com.welleno.wawu.constant.HttpApi2;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.LogUtil;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

/**
 * 百科详情
 */
public class WiKiDetailActivity extends BaseActivity {

    private WebView mWebView;
    private XListView mXlv_pull;
    /**
     * Article id from the intent extra "id". It is 0 when the extra is absent, and then no request
     * is made.
     */
    private int id;
    private View headView;
    /**
     * head through head5 are consecutive slices of one header block. head opens the body and the
     * styled containers up to the type tag span, head2 closes the tag and opens the title heading,
     * head3 opens the time span, head4 the author span, and head5 closes everything. Editing one
     * slice means keeping the tag nesting balanced across all five.
     */
    private String head="<body\"><div class=\"container\" style=\"max-width: 640px;font-family:'黑体';min-width: 320px;display: block;margin-left: auto;margin-right: auto;position: relative;\"><div class=\"wrap\" style=\"background-color: #ffffff;margin-top: .5rem;padding-top: .5rem;display: block;padding-left: .2rem;padding-right:.2rem;overflow: hidden;\"><div class=\"detail-t\" style=\"height: 1.8rem;line-height: 1.8rem;\"><span class=\"tag\" style=\"float: left;font-size: 1rem;-webkit-border-radius: 5px;-moz-border-radius: 5px;border-radius: 5px;padding-left: .3rem;padding-right: .3rem;background-color: #d5d5d5;color: #ffffff;margin-right: 3.5%;\">";
    private String head2="</span><h2 style=\"color: #333333;font-size: 1.2rem;margin: 0;white-space: nowrap;font-weight:600;\">";
    private String head3="</h2></div><div class=\"detail-d\" style=\"padding-top: 0.7rem;color: #999999;font-size: 1rem;line-height: 1;font-weight:550;\"><span class=\"time\" style=\"margin-right: 4%;\">";
    private String head4="</span><span class=\"author\" style=\"margin-right: 4%;\">";
    private String head5="</span></div></div></div></body>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id=getIntent().getIntExtra("id",0);
        initView();
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_wi_ki_detail;
    }

    private void initView() {
        WawuHeadLayout headLayout= (WawuHeadLayout) findViewById(R.id.head_layout);
        headLayout.setMidTextView("百科");
        headLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });
        headLayout.setMidTextView("查看详情");
        headLayout.setHeadClickListener(true,false,false);

        mWebView=(WebView)findViewById(R.id.webView1);
        WebSettings webSettings = mWebView.getSettings();
        // With JavaScript and DOM storage enabled, scripts in the article HTML can run and use
        // local storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Loading the URL here and returning true keeps link taps inside this WebView instead of
        // handing them to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        id=getIntent().getIntExtra("id",0);
        getDetial();
    }

    private void getDetial(){
        // Ids of 0 or below skip the request, so the WebView stays empty.
        if(id>0){
            RequestParams params=new RequestParams();
            params.put("articleId",id);
            LogUtil.e("id",""+id);
            HttpApi2.getInstance().postWiKiDetail(mActivity,params, new WawuHttpClient.ResponseListener() {
                @Override
                public void onOK(Object object) {
                    BeanWiKiDetail detailBean=(BeanWiKiDetail)object;
                    if(detailBean.isSuccess()){
                        BeanWiKiDetail.BaiKeDetail message=detailBean.getMessage();
                        // Fields fill the slices in order: type name, title, time string, then the
                        // getIssure value. For example, type "A" and title "B" produce the tag
                        // span A followed by the heading B. The article content is appended after
                        // the closing body tag.
                        String html=head+message.getType1Name()+head2+
                                message.getTitle()+head3+message.getTimeStr()+head4+
                                message.getIssure()+head5;
                        html+=message.getContent();
                        // With a null base URL, relative links in the content have no page address
                        // to resolve against.
                        mWebView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", "UTF-8", null);
                    }
                }

                @Override
                public void onNg(String errMsg) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if(mWebView!=null){
            // An empty page is loaded first to replace the current content, then history is
            // cleared. The view is detached from its parent before destroy, as WebView requires.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup)mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;

        }
        // super.onDestroy runs last, after the WebView has been destroyed and dropped.
        super.onDestroy();
    }
}
