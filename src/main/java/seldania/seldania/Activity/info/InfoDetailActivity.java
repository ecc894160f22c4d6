/*
 * Shows the detail page for either an article or a notice. onCreate binds the views, initView
 * reveals the header controls, and initData reads the id, url, type and notice flag from the
 * launching Intent before choosing one of two GET requests. The article response goes through
 * parseData, while the notice response is handled inside its callback. Both fill the title, time,
 * teacher name, click count and like count, and both store targetId, which addLike later sends.
 * When type is 0, the HTML from the response is rendered in mWeb; otherwise the article path loads
 * the Intent url in wvContent. Back, share and like clicks arrive at onViewClicked, and the like
 * request changes isLike and likeCount only after the server reports success.
 */
package seldania.seldania.Activity.info;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Entity.InfoDetailEntity;
import seldania.seldania.Entity.NoticeDetailEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.MyWebViewClient;
import seldania.seldania.Utils.NetUtil;
import seldania.seldania.Utils.ShareUtil;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.BaseTenCentWebView;

public class InfoDetailActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_info_title)
    TextView tvInfoTitle;
    @BindView(R.id.wv_content)
    BaseTenCentWebView wvContent;
    @BindView(R.id.m_webView)
    WebView mWeb;
    @BindView(R.id.m_tencentweb_rela)
    RelativeLayout m_tencentweb_rela;
    @BindView(R.id.m_web_rela)
    RelativeLayout m_web_rela;
    @BindView(R.id.tv_info_time)
    TextView tvInfoTime;
    @BindView(R.id.tv_info_unit)
    TextView tvInfoUnit;
    @BindView(R.id.tv_info_audience)
    TextView tvInfoAudience;
    @BindView(R.id.tv_like_count)
    TextView tv_like_count;
    /**
     * Intent extra "id", sent as the id parameter of both detail requests; it is 0 if the extra is
     * missing.
     */
    private int id;
    /**
     * Chooses the renderer: 0 shows the response HTML in mWeb, and on the article path any other
     * value loads url in wvContent.
     */
    private int type = 0;
    /**
     * Like total currently displayed; each successful like request moves it by one.
     */
    private int likeCount;
    /**
     * Article or notice id taken from the detail response and sent as targetId by addLike; it
     * stays 0 until a detail response succeeds.
     */
    private int targetId;
    private int noticeId;
    /**
     * Whether the current user has liked the item; parseData sets it to true when the response
     * says so, and addLike flips it.
     */
    private boolean isLike;
    /**
     * Intent extra "notice"; it selects the notice request in initData and the notice branch when
     * sharing.
     */
    private boolean isNotice;
    /**
     * Only the notice response fills title, summary and imageUrl, and they feed the share call;
     * url comes from the Intent and is loaded only on the article path with a non-zero type.
     */
    private String title;
    private String url;
    private String summary;
    private String imageUrl;
    private ProgressDialog progressDialog;
    /**
     * Set only by a successful article response; the share branch checks it for null, so a share
     * click before that response does nothing for articles.
     */
    private InfoDetailEntity.EntityBean.ArticleBean article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);
        // Binding must come after setContentView so the @BindView fields find their views, and
        // before initView and initData touch them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        ivLike.setVisibility(View.VISIBLE);
        tv_like_count.setVisibility(View.VISIBLE);
        tvCenter.setText("资讯详情");
    }

    /**
     * JavaScript and DOM storage are switched on for mWeb before either request can load content
     * into it.
     */
    private void initData() {
        id = getIntent().getIntExtra("id", 0);
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", 0);
        isNotice = getIntent().getBooleanExtra("notice", false);
        progressDialog = new ProgressDialog(this);
        WebSettings mSettings = mWeb.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true);
        if (isNotice) {
            getNewsDetail();
        } else {
            getDetailData();
        }
    }

    /**
     * Requests the article detail with token, tokenTime, item id and current user id. The dialog
     * is dismissed in both callbacks, but only a response is parsed, so a failed request leaves
     * the views at their layout values.
     */
    private void getDetailData() {
        Utils.showProgressDialog(progressDialog);
        final Map<String, String> map = new HashMap<String, String>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("id", String.valueOf(id));
        map.put("userId", String.valueOf(Constants.ID));
        Log.e("wtf", "资讯详情：http://app.example//webapp/articleinfo2?id=" + id);
        OkHttpUtils.get().url("https://app.example//webapp/articleinfo2?").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "资讯详情失败onError: " + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "资讯获取onResponse: " + response.toString());
                parseData(response);
            }
        });
    }

    /**
     * Same request shape as getDetailData but without userId; the reply is parsed with Gson into
     * NoticeDetailEntity inside the callback.
     */
    private void getNewsDetail() {
        Utils.showProgressDialog(progressDialog);
        final Map<String, String> map = new HashMap<String, String>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("id", String.valueOf(id));
        Log.e("wtf", "http://app.example//webapp/noticeInfo?id=" + id);
        OkHttpUtils.get().url("https://app.example//webapp/noticeInfo").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "公告详情失败onError: " + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Utils.exitProgressDialog(progressDialog);
                NoticeDetailEntity entity = new Gson().fromJson(response, NoticeDetailEntity.class);
                // Nothing is shown unless success is true; the stored title, summary, noticeId and
                // imageUrl are used later by the share button.
                if (entity.isSuccess()) {
                    title = entity.getEntity().getNotice().getTitle();
                    summary = entity.getEntity().getNotice().getSummary();
                    noticeId = entity.getEntity().getNotice().getNoticeId();
                    imageUrl = entity.getEntity().getNotice().getImageUrl();

                    tvInfoTitle.setText(entity.getEntity().getNotice().getTitle());
                    // targetId gets the same notice id as noticeId, so a like on a notice targets
                    // that id.
                    targetId = entity.getEntity().getNotice().getNoticeId();
                    tvInfoTime.setText(entity.getEntity().getNotice().getPublishTime());
                    // The teacher may be absent, in which case the unit text keeps its layout
                    // value.
                    if (entity.getEntity().getNotice().getTeacher() != null){
                        tvInfoUnit.setText(entity.getEntity().getNotice().getTeacher().getName());
                    }
                    // Appending an empty string turns the number into text, because setText with a
                    // bare int would be read as a resource id.
                    tvInfoAudience.setText(entity.getEntity().getNotice().getClickNum() + "");
                    likeCount = entity.getEntity().getNotice().getPraiseCount();
                    tv_like_count.setText(likeCount + "");
                    if (type == 0) {
                        m_web_rela.setVisibility(View.VISIBLE);
                        m_tencentweb_rela.setVisibility(View.GONE);
                        // The HTML body is loaded with a fixed base URL so that relative links and
                        // images inside it resolve against that host.
                        mWeb.loadDataWithBaseURL("http://app.example/", entity.getEntity().getContent(), "text/html", "utf-8", null);
                        mWeb.setWebViewClient(new MyWebViewClient(mWeb));
                    }
                }

            }
        });
    }

    /**
     * Turns the article response into view state and changes nothing when success is false. For
     * example, a praiseCount of 5 shows "5" and sets likeCount to 5, so a later successful like
     * shows 6.
     */
    private void parseData(String response) {
        InfoDetailEntity entity = new Gson().fromJson(response, InfoDetailEntity.class);
        if (entity.isSuccess()) {
            article = entity.getEntity().getArticle();
            tvInfoTitle.setText(article.getTitle());
            targetId = article.getArticleId();
            tvInfoTime.setText(article.getPublishTime());
            if (article.getTeacher() != null){
                tvInfoUnit.setText(article.getTeacher().getName());
            }
            tvInfoAudience.setText(article.getClickNum() + "");
            likeCount = article.getPraiseCount();
            tv_like_count.setText(likeCount + "");

            if (type == 0) {
                m_web_rela.setVisibility(View.VISIBLE);
                m_tencentweb_rela.setVisibility(View.GONE);
                mWeb.loadDataWithBaseURL("http://app.example/", entity.getEntity().getContent(), "text/html", "utf-8", null);
                mWeb.setWebViewClient(new MyWebViewClient(mWeb));
            } else {

                // A non-zero type hides the HTML container and shows the SDK web view, which loads
                // the Intent url instead of the response content.
                m_web_rela.setVisibility(View.GONE);
                m_tencentweb_rela.setVisibility(View.VISIBLE);
                wvContent.loadUrl(url);
                wvContent.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        wvContent.loadUrl(url);
                        return true;
                    }

                    // Each error callback keeps the default handling; the SSL and resource-error
                    // ones also log the error.
                    @Override
                    public void onReceivedError(WebView webView, int i, String s, String s1) {
                        super.onReceivedError(webView, i, s, s1);
                    }

                    @Override
                    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                        super.onReceivedSslError(webView, sslErrorHandler, sslError);
                        Log.e("webView", sslError.toString());
                    }

                    @Override
                    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                    }

                    @Override
                    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                        super.onReceivedError(webView, webResourceRequest, webResourceError);
                        Log.e("webView", webResourceError.toString());
                    }
                });

            }
            // The like state is read from the entity wrapper, not the article; only true is
            // applied, so otherwise the layout's unliked icon stays.
            if (entity.getEntity().isLike()) {
                isLike = true;
                ivLike.setImageResource(R.drawable.like_press);
            }
        }

    }

    /**
     * Network state is read first; share treats -1 as offline and shows a toast instead of
     * sharing.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_like})
    public void onViewClicked(View view) {
        int netWorkState = NetUtil.getNetWorkState(this);
        switch(view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_share:
                if (netWorkState == -1) {
                    Utils.setToast(this, "请您连接网络!");
                } else if (isNotice) {
                    ShareUtil shareUtil = new ShareUtil(this);
                    shareUtil.share(title, summary, "http://app.example//front/articleinfo/" + noticeId, "http://app.example/" + imageUrl);
                } else if (article != null) {
                    ShareUtil shareUtil = new ShareUtil(this);
                    shareUtil.share(article.getTitle(), article.getSummary(), "http://app.example//front/articleinfo/" + article.getArticleId(), "http://app.example/" + article.getImageUrl());
                }
                break;
            case R.id.iv_like:
                addLike();
                break;
        }
    }

    /**
     * Sends a praise request with targetId, the fixed type value 3 and the user id. The same
     * request serves both like and unlike, and local state flips only when success is true. For
     * example, with isLike false and likeCount 5, the icon becomes like_press and the count 6; a
     * second success switches back to like and 5.
     */
    private void addLike() {
        OkHttpUtils.get()
                .url("https://app.example//webapp/praise/add?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("targetId", String.valueOf(targetId))
                .addParams("type", String.valueOf(3))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "点赞失败onError: " + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "点赞成功onResponse: " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean showapi_res_error = object.getBoolean("success");
                            String message = object.getString("message");
                            // When success is false, the server message is shown as a toast and
                            // isLike and likeCount stay unchanged.
                            if (showapi_res_error) {
                                if (isLike){
                                    // isLike is true here, so the ternary sets it to false; the
                                    // pre-decrement updates likeCount before the new value is
                                    // shown.
                                    isLike = isLike ? false : true;
                                    ivLike.setImageResource(R.drawable.like);
                                    tv_like_count.setText(--likeCount+"");
                                    Toast.makeText(InfoDetailActivity.this, "取消点赞成功", Toast.LENGTH_SHORT).show();
                                }else {
                                    isLike = isLike ? false : true;
                                    ivLike.setImageResource(R.drawable.like_press);
                                    tv_like_count.setText(++likeCount+"");
                                    Toast.makeText(InfoDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(InfoDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
