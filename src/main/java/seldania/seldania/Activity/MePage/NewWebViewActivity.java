/*
 * Shows a server page in a WebView. The title bar shows whatever title the loaded page reports.
 * The page path comes from the "url" extra and is loaded under Constants.MAIN_URL with the current
 * user's id added as a query parameter. The system back key steps back through the WebView's
 * history before leaving, while the on-screen back button always finishes at once.
 */
package seldania.seldania.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import seldania.seldania.R;
import seldania.seldania.Utils.Constants;

/**
 * H5 页面：extra "url" 是相对服务端根地址的路径，带上当前用户 id 打开
 */
public class NewWebViewActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_new)
    WebView wvNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_web_view);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        // The pages shown here are allowed to run scripts and use DOM storage.
        wvNew.getSettings().setJavaScriptEnabled(true);
        wvNew.getSettings().setDomStorageEnabled(true);
        wvNew.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each page load, including pages reached by links or history, so the
                // title follows the current page.
                tvTitle.setText(view.getTitle());
            }
        });
        // Example: path "/a/b" with ID 7 loads MAIN_URL + "/a/b?userId=7". Because "?" is always
        // appended, the path must not already carry a query string.
        wvNew.loadUrl(Constants.MAIN_URL + getIntent().getStringExtra("url") + "?userId=" + Constants.ID);
    }

    @Override
    public void onBackPressed() {
        // Only the back key consults history; onViewClicked below closes the screen directly.
        if (wvNew.canGoBack()) {
            wvNew.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
