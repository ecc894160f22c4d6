/*
 * Shows goods or course detail content in a WebView. Depending on an argument flag, the "context"
 * argument is either loaded as a page URL or rendered as an HTML string.
 */
package seldania.seldania.Fragment.Course;

import android.os.Bundle;
import android.view.View;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import seldania.seldania.Base.BaseFragment;
import seldania.seldania.R;
import seldania.seldania.View.CourseIntroduceWebView;

public class GoodsDetailFragment extends BaseFragment {

    private CourseIntroduceWebView wv_content;
    private WebView wv_content2;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_goods_detail, null);
        wv_content = (CourseIntroduceWebView) view.findViewById(R.id.wv_content);

        wv_content2 = (WebView) view.findViewById(R.id.wv_content2);
        return view;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        String context = arguments.getString("context");
        int isExteLink = arguments.getInt("isExteLink", 0);
        // The settings are applied to wv_content only. With automatic image loading off, images in
        // the content are not fetched by default.
        WebSettings settings = wv_content.getSettings();
        settings.setJavaScriptEnabled(true);
        //支持DOM Storage
        settings.setDomStorageEnabled(true);
        //不自动加载图片
        settings.setLoadsImagesAutomatically(false);
        // An isExteLink value of 1 means "context" is a URL to load. Any other value, including
        // the default of 0 when the argument is absent, treats it as HTML.
        if (isExteLink == 1) {
            wv_content.loadUrl(context);

        } else {
            // The base URL lets relative paths inside the HTML resolve against the course server.
            wv_content.loadDataWithBaseURL("http://course-server.example/", context, "text/html", "utf-8", null);
        }


    }

    @Override
    public void addOnClick() {

    }
}
