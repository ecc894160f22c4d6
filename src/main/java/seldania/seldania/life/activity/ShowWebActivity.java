/*
 * Shows web content chosen by the "TYPE" extra. "TXT" renders an HTML string from the "Content"
 * extra, while "EXERCISES" loads an exam page with the user id appended. For the exam, JavaScript
 * is enabled and this activity is exposed as "demo", so the page's formSubmit call closes the
 * screen. The TYPE extra must be present, since switching on a null String throws
 * NullPointerException; any other value loads nothing. onKeyDown reads the same fileType: back
 * closes a text page directly, but during an exam it asks for confirmation first.
 */
package seldania.seldania.life.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.life.view.NumberProgressBar;

/**
 * Description：支部生活会——实现人机交互
 */
public class ShowWebActivity extends AppCompatActivity {
    private Context mContext;
    private WebView mWvContent;
    private String fileType;
    private String mTextContent; // 获取内容
    private NumberProgressBar mNumProgressBar;
    private String fileName;
    /**
     * Built from the "ExamUrl" extra with "?userId=" and Constants.ID appended.
     */
    private String examUrl; // 获取考试url
    private String examName; // 获取考试名称
    private TextView tvAllowTitle; // 标题
    private TextView tvPrompt; //提示语
    private TextView btAllowDetermine; //确定
    private TextView btAllowCancel; //取消
    /**
     * Middle confirm button of the dialog layout; it is hidden in the two-button form used here.
     */
    private TextView btAllowDetermine1; // 确定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_web);
        // initView must come first, because initData uses mNumProgressBar and mWvContent.
        initView();
        initData();
    }

    private void initData() {
        mContext = this;
        //获取文件类型
        Intent intent = getIntent();
        fileType = intent.getStringExtra("TYPE");
        // Java's String switch compares with equals, so the match is case-sensitive: "txt" matches
        // neither case.
        switch (fileType) {
            case "TXT": //加载并渲染TXT
                mNumProgressBar.setVisibility(View.GONE);
                mTextContent = intent.getStringExtra("Content");
                fileName = intent.getStringExtra("name");
                LogUtil.v("富文本 mTextContent：" + mTextContent + "  fileName:" + fileName);
                // A null base URL means relative links in the HTML have nothing to resolve
                // against. The text path also keeps JavaScript at its default off setting.
                mWvContent.loadDataWithBaseURL(null, mTextContent, "text/html", "UTF-8", null);
                break;
            case "EXERCISES": //开始考试
                mNumProgressBar.setVisibility(View.GONE);
                examUrl = intent.getStringExtra("ExamUrl")+ "?userId=" + Constants.ID;
                examName = intent.getStringExtra("Name");
                LogUtil.v("考试 examName：" + examName + "  examUrl:" + examUrl);
                WebViewClient webViewClient = new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                        mWvContent.loadUrl(url);
                        // 相应完成返回true
                        return true;
                    }
                };
                //设置Web视图
                mWvContent.setWebViewClient(webViewClient);

                WebSettings webSettings = mWvContent.getSettings();
                webSettings.setJavaScriptEnabled(true);
                // The exam page hands in through formSubmit, under the app's bridge name "demo".
                mWvContent.addJavascriptInterface(this, "demo");
                // Lays the page out at its own viewport width and then zooms out so it fits the
                // screen width.
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setDefaultTextEncodingName("utf-8");

                // 显示网页加载进度
                mWvContent.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // The bar is hidden at 100 and otherwise shown with the current
                        // percentage, so it reappears for every link followed inside the WebView.
                        if (newProgress ==100) {
                            mNumProgressBar.setVisibility(View.GONE);
                        } else {
                            mNumProgressBar.setVisibility(View.VISIBLE);
                            mNumProgressBar.setProgress(newProgress);
                        }
                    }
                });
                // Loading starts only after the client, settings and bridge are in place, so the
                // first page already has the bridge.
                mWvContent.loadUrl(examUrl);
                break;
        }
    }

    /**
     * Invoked by page script as demo.formSubmit(); only methods carrying this annotation are
     * visible to script on API 17 and later.
     */
    @android.webkit.JavascriptInterface
    public void formSubmit() {
        Toast.makeText(mContext, "您已交卷！", Toast.LENGTH_SHORT).show();
        finish();
    }


    private void initView() {
        mWvContent = (WebView) findViewById(R.id.wv_content);
        mNumProgressBar = (NumberProgressBar) findViewById(R.id.num_progress_bar);
    }

    /**
     * Back during a TXT page finishes and then still passes the key to super. During an exam the
     * key is consumed and the dialog decides. Other types go straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // fileType is the value stored by initData, so the same null rule applies here.
            switch (fileType) {
                case "TXT": //加载并渲染TXT
                    finish();
                    break;
                case "EXERCISES": //展示考试: 取消考试提示：直接退出，本次考试将作废，请提交！
                    SendAllowNoticeDialog("温馨提示","直接退出，本次考试将作废，请提交！");
                    // 由对话框决定是否退出
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 提示dialog
     */
    public void SendAllowNoticeDialog(String title,String prompt) {
        // A new dialog is built on each back press, and the button fields are reassigned to its
        // views.
        final Dialog dialog = new Dialog(this, R.style.my_dialog);
        RelativeLayout dialog_view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.allow_notice_dialog, null);
        dialog.setContentView(dialog_view);
        dialog.setCanceledOnTouchOutside(false);   //点击屏幕不让退出
        tvAllowTitle = (TextView) dialog.findViewById(R.id.tv_tilte_papa);   //标题
        tvAllowTitle.setText(title);
        tvPrompt = (TextView) dialog.findViewById(R.id.tv_prompt);
        tvPrompt.setText(prompt);
        btAllowDetermine = (TextView) dialog.findViewById(R.id.bt_allow_determine); //确定
        btAllowCancel = (TextView) dialog.findViewById(R.id.bt_allow_cancel);   //取消
        btAllowDetermine1 = (TextView) dialog.findViewById(R.id.bt_allow_determine1); //中间确定
        // Shows the confirm and cancel pair and hides the single middle button.
        btAllowDetermine.setVisibility(View.VISIBLE);
        btAllowCancel.setVisibility(View.VISIBLE);
        btAllowDetermine1.setVisibility(View.GONE);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕解析度
        // The dialog spans the full screen width.
        lp.width = d.widthPixels; // 宽度
        //dialog高度自适应
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dialog_view.measure(w, h);
        lp.height = dialog_view.getMeasuredHeight();
        // 0.9 leaves the dialog slightly see-through.
        lp.alpha = 0.9f; // 透明度
        dialogWindow.setAttributes(lp);
        // Listeners are attached right after show on the same UI thread, so no click can be
        // handled before they are in place.
        dialog.show();
        //取消
        btAllowCancel.setOnClickListener((v) -> dialog.dismiss());
        //确定
        btAllowDetermine.setOnClickListener((v) -> {
            // Confirming dismisses the dialog and closes the exam screen without the page's submit
            // running.
            dialog.dismiss();
            //取消交卷
            finish();
        });
        //确定中间位置
        btAllowDetermine1.setOnClickListener((v) -> dialog.dismiss());
    }
}
