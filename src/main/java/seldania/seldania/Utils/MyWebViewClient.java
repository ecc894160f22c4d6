/*
 * Loads each clicked URL into the held WebView and returns true, which tells the X5 WebView that
 * the client handled the navigation, so links stay inside that view.
 */
package seldania.seldania.Utils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 图文详情页的WebViewClient：点开的链接在同一个WebView里打开
 */
public class MyWebViewClient extends WebViewClient {
    private final WebView webView;

    public MyWebViewClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webView.loadUrl(url);
        return true;
    }
}
