/*
 * Screen hosting a BaseWebView. It either loads a birthday page with a visible top bar and share
 * button, or loads the given URL with the user's id appended. It exposes a JavaScript object named
 * "demo" whose methods run on the UI thread to share and then report via getUpData, to close the
 * screen, or to open course details. getUpData restarts this activity with the same url once the
 * report succeeds. The back key first steps through web history, and saveFileFromDrawable writes
 * the birthday share image to the app's external files folder once and then reuses it.
 */
package seldania.seldania.Activity.MePage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;

import seldania.seldania.Activity.CourseDetailsActivity;
import seldania.seldania.Base.BaseActivity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.ShareUtil;
import seldania.seldania.Utils.WebShareUtil;
import seldania.seldania.View.BaseWebView;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.web_back)
    ImageView back;
    @BindView(R.id.web_title)
    TextView title;
    @BindView(R.id.web_share)
    TextView share;
    @BindView(R.id.web_topbar)
    RelativeLayout topBar;
    @BindView(R.id.m_web)
    BaseWebView mWeb;
    /**
     * Raw "url" extra. The normal path loads it with a userId query added, and getUpData restarts
     * the activity with this raw value.
     */
    private String url;
    /**
     * day, month, yearNum and name come from extras and are used only in the birthday share text;
     * a missing extra appears there as "null".
     */
    private String day;
    private String month;
    private String yearNum;
    private String name;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        unbinder = ButterKnife.bind(this);
        //判断从哪个界面调过来的,或者用什么字符串
        url = getIntent().getStringExtra("url");
        boolean open = getIntent().getBooleanExtra("open", false);
        day = getIntent().getStringExtra("day");
        month = getIntent().getStringExtra("month");
        yearNum = getIntent().getStringExtra("yearNum");
        name = getIntent().getStringExtra("name");

        final String userUrl = url + "?userId=" + Constants.ID;
        mWeb.getSettings().setJavaScriptEnabled(true);
        // A JavaScript interface is injected on the next page load, so it is registered before
        // loadUrl; page scripts then call it as demo.
        mWeb.addJavascriptInterface(new DemoJavaScriptInterface(), "demo");
        // When "open" is true, the birthday page loads the url as given without a userId, and the
        // top bar with title, back and share is shown.
        if (open) {//生日
            mWeb.loadUrl(url);
            topBar.setVisibility(View.VISIBLE);
            String title = getIntent().getStringExtra("title");
            this.title.setText(title);
            back.setOnClickListener(view -> finish());
            // The share image is written when share is tapped, not at startup; later taps reuse
            // the file because saveFileFromDrawable skips existing files.
            share.setOnClickListener(view -> new ShareUtil(this).share("政治生日", name + " " + month + "月 " + day + "日是您的\"党员政治生日\"，祝贺您光荣加入中国共产党 " + yearNum + " 周年！", "http://seldania.example/h5/toBirthdayPage?userId=" + Constants.ID, saveFileFromDrawable("share_img.png", R.drawable.birthday_share), true));
        } else { //不是生日过来的
            mWeb.loadUrl(userUrl);
        }
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link is loaded inside this WebView, and returning true keeps the system
                // from handing it to an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {  // 页面显示完成后显示图片
                // Allows network images once a page has finished loading; this changes something
                // only if images were blocked beforehand.
                view.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }

        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Reports paperId for the current user. On success it starts a new instance with only the url
     * extra, so "open" defaults to false and the userId path is taken, then finishes this one. On
     * error it only logs.
     */
    private void getUpData(String paperId) {
        String url = "https://seldania.example//h5/competitionActivities/addExamUserNum";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("paperId", String.valueOf(paperId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "我的课程联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Intent in = new Intent(WebViewActivity.this, WebViewActivity.class);
                        in.putExtra("url", WebViewActivity.this.url);
                        startActivity(in);
                        finish();
                    }
                });
    }

    //让webView点击返回
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back moves through the WebView history while there is any; only on the first page does
        // it reach the default handling, which closes the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mWeb.canGoBack()) {
                mWeb.goBack();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public class DemoJavaScriptInterface {
        @JavascriptInterface
        public void clickOnAndroid(final String content, final String context, final String pushPlan, final String id) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The app logo is the share image. The share dialog's click callback reports
                    // the share by passing the page's id to getUpData.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                    WebShareUtil shareUtil = new WebShareUtil(WebViewActivity.this);
                    shareUtil.share(pushPlan, context, content, bitmap, new WebShareUtil.OnShreClick() {
                        @Override
                        public void onClick() {
                            getUpData(id);
                        }
                    });

                }
            });
        }

        @JavascriptInterface
        public void back() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        /**
         * key_zhibo arrives as a JavaScript number converted to int and is forwarded as an int
         * extra alongside key_free.
         */
        @JavascriptInterface
        public void getIntenCourseDetails(String key_free, int key_zhibo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WebViewActivity.this, CourseDetailsActivity.class);
                    intent.putExtra("key_free", key_free);
                    intent.putExtra("key_zhibo", key_zhibo);
                    startActivity(intent);
                }
            });

        }

    }

    /**
     * 将drawable 保存为本地文件，并返回保存的文件路径
     */
    private String saveFileFromDrawable(String fileName, int resId) {
        // Writes only when the file is absent, and returns the path whether or not the write
        // succeeded. A failed write deletes the partial file, so the next call tries again. A
        // drawable that is not a BitmapDrawable throws ClassCastException, which the catch
        // handles. The quality value 100 has no effect for PNG, which is lossless.
        String filepath = getExternalFilesDir("") + File.separator + fileName;
        File file = new File(filepath);
        //不存在时才保存
        if (!file.exists()) {
            OutputStream stream = null;
            Bitmap bitmap = null;
            try {
                bitmap = ((BitmapDrawable) getResources().getDrawable(resId)).getBitmap();
                stream = new FileOutputStream(filepath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bitmap != null) {
                    bitmap.recycle();// 回收bitmap空间
                    bitmap = null;
                }
            }
        }
        return filepath;
    }
}
