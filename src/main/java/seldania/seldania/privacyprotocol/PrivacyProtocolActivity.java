/*
 * Full-screen page that shows the privacy policy web page inside a WebView, with a back control
 * that closes the Activity. BackActivity sets the layout from getContentLayout and binds the
 * annotated views during super.onCreate, so the WebView can be configured right after that call.
 */
package seldania.seldania.privacyprotocol;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import seldania.seldania.R;
import seldania.seldania.privacyprotocol.base.BackActivity;

public class PrivacyProtocolActivity extends BackActivity {
    @BindView(R.id.wv_content)
    WebView wv_content;
    @BindView(R.id.tv_back)
    TextView ivBack;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate calls initView, which sets the content view and binds wv_content
        // and ivBack; before this call both are null.
        super.onCreate(savedInstanceState);
        WebSettings webSettings = wv_content.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.setVerticalScrollBarEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);
        // Together with overview mode, a wide viewport makes the page start zoomed out to fit the
        // screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(true);
        wv_content.loadUrl("http://app.example//static/yinsi.html");
        // Returning false lets the WebView load clicked links itself instead of handing them to
        // another app.
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_privacy_protocol;
    }

    @OnClick(R.id.tv_back)
    public void onClick(){
        finish();
    }
}
