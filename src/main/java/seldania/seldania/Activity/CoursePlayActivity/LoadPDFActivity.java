/*
 * Shows one course document. With type "TXT", the PDFURL extra itself is rendered as HTML text.
 * Otherwise PDFURL is treated as a path or URL, downloaded into the cache directory through
 * OkHttpUtils and opened in PDFView. The tvTxt view does double duty: it holds the body in text
 * mode, and in PDF mode it holds the loading, progress or failure status until the PDF reports its
 * page count.
 */
package seldania.seldania.Activity.CoursePlayActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.Utils;

/**
 * 课程文档：type "PDF" 时 PDFURL 是文件地址，下载后显示；type "TXT" 时 PDFURL 就是正文
 */
public class LoadPDFActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pdf_view)
    PDFView pdfView;
    @BindView(R.id.tv_txt)
    TextView tvTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_pdf);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        String pdfUrl = getIntent().getStringExtra("PDFURL");
        // TextUtils.equals tolerates a missing type extra, so no type means the PDF branch; in
        // text mode a missing PDFURL becomes an empty body.
        if (TextUtils.equals(getIntent().getStringExtra("type"), "TXT")) {
            tvTitle.setText("课程文本");
            pdfView.setVisibility(View.GONE);
            tvTxt.setText(Html.fromHtml(pdfUrl == null ? "" : pdfUrl));
        } else {
            tvTitle.setText("课程文档");
            tvTxt.setText("正在加载…");
            // A value starting with "http" (which also covers https) is used as it is; any other
            // value is taken as relative to Constants.MAIN_URL, so "/a.pdf" becomes MAIN_URL +
            // "/a.pdf".
            downloadFile(pdfUrl.startsWith("http") ? pdfUrl : Constants.MAIN_URL + pdfUrl);
        }
    }

    private void downloadFile(String url) {
        // The cache file name comes from the URL's hash code, so opening the same URL again writes
        // to the same file; the name can start with a minus sign because hashCode may be negative.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(getCacheDir().getAbsolutePath(), url.hashCode() + ".pdf") {
            @Override
            public void inProgress(float progress, long total, int id) {
                // progress is a fraction: 0.456 is scaled to 45.6 and truncated to 45 percent.
                tvTxt.setText("正在加载… " + (int) (100 * progress) + "%");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "课程文档下载失败==" + e);
                tvTxt.setText("加载失败");
            }

            @Override
            public void onResponse(File file, int id) {
                pdfView.fromFile(file)
                        .onLoad(new OnLoadCompleteListener() {
                            @Override
                            public void loadComplete(int nbPages) {
                                // The status line is hidden only after PDFView has parsed the
                                // file, so a file that downloads but cannot be rendered leaves the
                                // failure text visible.
                                tvTxt.setVisibility(View.GONE);
                                Utils.setToast(LoadPDFActivity.this, "共" + nbPages + "页");
                            }
                        })
                        .onError(new OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                tvTxt.setText("加载失败");
                            }
                        })
                        .load();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
