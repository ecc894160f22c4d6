/*
 * Hosts a web page in a BaseWebView and lets the page's script call the app through an object
 * registered as demo. onCreate enables JavaScript, adds that object, loads the user's main page
 * and attaches a client that lets network images load when each page finishes. Each bridge method
 * moves its work to the UI thread before touching the activity. The bridge can share through
 * WebShareUtil and then record the share with getUpData, which restarts this activity; it can also
 * close the screen or open CourseDetailsActivity with the page's arguments. onDestroy removes the
 * bridge and destroys the web view before unbinding.
 */
package seldania.seldania.Activity.MePage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import seldania.seldania.Activity.CourseDetailsActivity;
import seldania.seldania.Base.BaseActivity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.WebShareUtil;
import seldania.seldania.View.BaseWebView;

/**
 * 长征
 */
public class RedActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.iv_main_srarch)
    ImageView ivMainSrarch;
    @BindView(R.id.m_web)
    BaseWebView mWeb;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    Unbinder unbinder;
    private String url;
    private String webUrl;
    private DemoJavaScriptInterface anInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red);
        unbinder = ButterKnife.bind(this);
        tvCenter.setText("党建征地");
        // The page address carries the current user id as its only query value.
        url = "https://seldania.example/h5/redbuild/mainPage?userId=" + Constants.ID;
        webUrl = url;
        mWeb.getSettings().setJavaScriptEnabled(true);
        anInterface = new DemoJavaScriptInterface();
        // Page script reaches this object under the name demo, and only methods marked
        // @JavascriptInterface can be called from it.
        mWeb.addJavascriptInterface(anInterface, "demo");
        mWeb.loadUrl(webUrl);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Clears image blocking once each page has finished loading, so network images
                // then load.
                view.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }
        });

        ivBack.setVisibility(View.VISIBLE);
        ivMainSrarch.setVisibility(View.VISIBLE);
        ivNews.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        // The bridge is removed and the web view destroyed while mWeb is still bound, because
        // unbind clears that field.
        mWeb.removeJavascriptInterface("demo");
        mWeb.destroy();
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_back, R.id.iv_main_srarch, R.id.iv_news})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 屏蔽物理返回键
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key events are consumed here and never passed on, so the screen is left through the
        // back image or the page's back call.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public class DemoJavaScriptInterface {

        //分享
        @JavascriptInterface
        public void clickOnAndroid(String url, String title, String count, String paperId) {
            // WebView calls bridge methods on its own background thread, so each one posts its
            // work with runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The app logo is decoded here for use as the share image.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);

                    WebShareUtil util = new WebShareUtil(RedActivity.this);
                    // The listener passed here calls getUpData with the page's paper id to record
                    // the share.
                    util.share(count, title, url, bitmap, new WebShareUtil.OnShreClick() {
                        @Override
                        public void onClick() {
                            getUpData(paperId);
                        }
                    });
                }
            });
        }

        //返回
        @JavascriptInterface
        public void back() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void getStepCounter() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }


        /**
         * 跳转课程详情
         *
         * @param id  是否付费
         * @param id1 是否直播
         * @param id3 课程id
         */
        @JavascriptInterface
        public void getIntenCourseDetails(String id, int id1, String id3) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    // The extras keep the bridge's types: id and id3 are String extras, and id1 is
                    // an int extra.
                    Intent intent = new Intent(RedActivity.this, CourseDetailsActivity.class);
                    intent.putExtra("key_free", id);
                    intent.putExtra("key_zhibo", id1);
                    intent.putExtra("kid", id3);
                    startActivity(intent);
                }
            });


        }
    }

    /**
     * 用户行为记录 - 分享
     */
    private void getUpData(String paperId) {
        // Sends the user id and paper id as form fields. A failure is only logged and leaves the
        // screen as it is.
        OkHttpUtils.post().url("https://seldania.example//h5/changzheng/addShareRecordByChangZheng")
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("paperId", String.valueOf(paperId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "长征失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // A successful report replaces this screen with a new RedActivity. Its
                        // onCreate loads the main page again, and the url extra holds this
                        // screen's address.
                        Intent intent = new Intent(RedActivity.this, RedActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        RedActivity.this.finish();
                    }
                });

    }
}
