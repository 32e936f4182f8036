/*
 * Shows the navigation entry's page in a WebView and lets that page's JavaScript call back into
 * this fragment through the bridge object syh. onCreateView inflates the layout and calls inits,
 * which finds and configures the WebView and creates the loading helper. onViewCreated then loads
 * nav.url(), so nav must already be set, either by the two-argument constructor or from saved
 * state. The loading indicator is hidden when the page finishes or when the page calls
 * loadingFinished.
 */
package com.veldania.souyue.trade.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.module.NavigationBar;
import com.veldania.souyue.trade.activity.SRPDetailActivity;
import com.veldania.souyue.trade.common.HomeFragmentFactory;
import com.veldania.souyue.trade.net.HomeJSInterface;
import com.veldania.souyue.trade.ui.helper.IntentHelper;
import com.veldania.souyue.utils.IntentUtil;

import java.util.List;

@SuppressLint("ValidFragment")
public class HomeHtmlFragment extends SRPFragment implements HomeJSInterface {
    /**
     * Null until inits runs; onViewCreated checks for null before loading.
     */
    private WebView photo_webview;
    public List<String> imageUrls;
    public HomeHtmlFragment(Context context, NavigationBar nav) {
        super(context, nav);
    }

    public HomeHtmlFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On re-creation nav is read back from the bundle under the key "nav"; onViewCreated and
        // the URL check both call nav.url().
        if (savedInstanceState != null)
            nav = (NavigationBar) savedInstanceState.getSerializable("nav");
        View root = inflater.inflate(R.layout.trade_home_html, container, false);
        // inits runs here, before onViewCreated, so the WebView exists when the page load starts.
        inits(root);
        return root;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (null != photo_webview) {
            photo_webview.loadUrl(nav.url());
        }
    }

    @Override
    protected void inits(View view) {
        photo_webview = (WebView) view.findViewById(R.id.webview);
        initWebView();
        createPBHelper(view.findViewById(R.id.ll_data_loading), nav);
    }


    @Override
    public void onHttpError(String methodName, AjaxStatus as) {
        pbHelper.showNetError();
    }

    private void initWebView() {
        WebSettings s = photo_webview.getSettings();
        s.setSupportZoom(false);
        s.setBuiltInZoomControls(false);
        s.setDefaultTextEncodingName("UTF-8");
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setAllowFileAccess(false);
        s.setSaveFormData(true);
        s.setLoadsImagesAutomatically(true);
        // Page scripts reach only the methods marked @JavascriptInterface below, through the
        // global object named syh.
        photo_webview.addJavascriptInterface(this, "syh");
        photo_webview.setWebViewClient(new WebViewClient() {
            /** 桥 syh 只给栏目所在的主机，别的网址在不带桥的网页里打开 */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When a link's host equals the host of nav.url(), false lets the WebView load it
                // itself. A different host, or a URL whose host parses to null, goes to
                // IntentUtil.gotoWeb instead and returns true.
                String host = Uri.parse(url).getHost();
                if (host != null && host.equals(Uri.parse(nav.url()).getHost())) {
                    return false;
                }
                IntentUtil.gotoWeb(getActivity(), url, "url");
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the indicator even if the page never calls loadingFinished, so goneLoading
                // can run twice for one page.
                pbHelper.goneLoading();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void redirectAd(String igid, String ad_id) {
    }

    @Override
    @JavascriptInterface
    public void redirectProduct(String igid, String pro_id) {
    }

    @Override
    @JavascriptInterface
    public void redirectProductCate(String igid, String cate_id) {
    }

    @Override
    @JavascriptInterface
    public void redirectNews(String igid, String news_id) {
        if (HomeFragmentFactory.isTeaHome()) {
        }
    }

    @Override
    @JavascriptInterface
    public void redirectNewsSec(String igid, String sec_id) {

    }

    /**
     * dismiss loading.
     */
    @Override
    @JavascriptInterface
    public void loadingFinished() {
        // Like the other bridge methods, this is called from page JavaScript on a WebView
        // background thread, not the main thread.
        pbHelper.goneLoading();
    }

    /**
     * 跳转srp新闻详情.
     */
    @Override
    @JavascriptInterface
    public void redirectSrpNews(String igid, String url) {
        // The page-supplied url is passed as the extra keyed "SRPDetailActivity"; igid is not
        // used.
        Intent srpIntent = new Intent(getActivity(), SRPDetailActivity.class);
        srpIntent.putExtra("SRPDetailActivity", url);
        IntentHelper.startActivityWithAnim(getActivity(), srpIntent);
    }

    @Override
    @JavascriptInterface
    public void redirectMembers(String kw, String igid) {

    }
}
