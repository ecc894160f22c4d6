/*
 * Shows a meeting PDF that is cached on the device. The local name is built from the "fileName"
 * extra, the course id and ".pdf" inside the meeting folder. If that file already exists it is
 * rendered straight away. Otherwise it is downloaded from the "PDFURL" extra while a percentage
 * bar shows progress, and then rendered in the PDFView. onCreate has to create the folder and find
 * the views before initData, because initData builds the path from folder and touches
 * numProgressBar. The share button sends the title and the local path to ShareWeiXinUtil.
 */
package seldania.seldania.life.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.Utils.ShareWeiXinUtil;
import seldania.seldania.Utils.Utils;
import seldania.seldania.life.base.LifeBaseActivity;
import seldania.seldania.life.view.NumberProgressBar;
import seldania.seldania.life.view.OnProgressBarListener;

/***
 *党支部生活会：列表详情，显示PDF文件
 */
public class ShowPDFActivity extends LifeBaseActivity implements OnProgressBarListener, View.OnClickListener {
    private static final String TAG = "ShowPDFActivity";
    private PDFView mPdfViewpager; //展示PDF
    private String pdfurl; //pdf链接
    private Context mContext;
    private NumberProgressBar numProgressBar;
    /**
     * Last whole download percentage reported; onProgressChange compares against it.
     */
    private int current;
    private FloatingActionButton mFbShare;
    private String fileType;
    private String titleName;  //获取标题
    private String fileName;   //获取文件名称
    /**
     * Falls back to 0 when the extra is missing, so that value then becomes part of the file name.
     */
    private int courseId; //会议id
    private String folder;//下载文件夹
    /**
     * One path serves as the cache check, the rename target after download and the file that is
     * shared.
     */
    private String absolutePath; //文件的地址
    private boolean isFileExists; //文件是否存在



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);
        // folder must exist before initData, since absolutePath and the download target are both
        // built from it.
        folder = Utils.createFolder(Constants.MEETING_FOLDER);
        initView();
        initData();

    }

    /***
     * 初始化数据
     */
    private void initData() {
        mContext = this;

        Intent intent = getIntent();
        titleName = intent.getStringExtra("TITLE");
        fileType = intent.getStringExtra("TYPE");
        courseId = intent.getIntExtra("courseId", 0);
        pdfurl = intent.getStringExtra("PDFURL");
        fileName = intent.getStringExtra("fileName");
        // For fileName "report" and courseId 12 this gives "report12.pdf". A missing extra puts
        // the text "null" into the name, because String concatenation turns a null String into
        // "null".
        fileName = fileName + courseId + ".pdf";

        LogUtil.v("展示PDF：PDFURL："+pdfurl+"   fileName:"+fileName);
        absolutePath = folder + "/" + fileName;
        LogUtil.v("获取文件地址："+absolutePath);
        File file = new File(absolutePath);
        isFileExists = file.exists();
        LogUtil.v("文件是否存在："+isFileExists );
        // A cached copy skips the network entirely and hides the bar.
        if(isFileExists){
            numProgressBar.setVisibility(View.GONE);
            loadByOnline(file);
        }else {
            numProgressBar.setVisibility(View.VISIBLE);
            downloadFile(pdfurl);
        }

    }

    /**
     * The parameter shadows the field of the same name; initData passes the field's value.
     */
    public void downloadFile(String pdfurl) {
        // Saves to a temporary name in the same folder and renames it to the name that initData
        // checks once complete, so the next visit finds the file locally.
        OkHttpUtils.get().url(pdfurl).build().execute(new FileCallBack(folder + "/", fileName + ".tmp") {
            @Override
            public void inProgress(float progress, long total, int id) {
                // The library reports a fraction from 0 to 1, and the cast truncates it: 0.999
                // becomes 99, so 100 is reached only at exactly 1.0.
                int progress1 = (int) (100 * progress);
                Log.e(TAG, "inProgress :" + progress1);
                current = progress1;
                numProgressBar.setProgress(progress1);
                // The bar is hidden only when the percentage is exactly 100.
                if(current == 100){
                    numProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are logged, the bar is hidden and the user is told that loading failed.
                Log.e(TAG, "onError :" + e.getMessage());
                // The bar is hidden whatever the progress was, so the screen shows only the toast
                // and an empty viewer.
                numProgressBar.setVisibility(View.GONE);
                Utils.setToast(ShowPDFActivity.this,"加载失败");
            }

            @Override
            public void onResponse(File file, int id) {
                Log.e(TAG, "onResponse :" + file.getAbsolutePath());
                // dest is the path that initData checks on the next visit.
                File dest = new File(absolutePath);
                // If the rename fails, the temporary file is still shown; absolutePath then stays
                // missing, so the next visit downloads the file again.
                loadByOnline(file.renameTo(dest) ? dest : file);
            }

            @Override
            public void onBefore(Request request, int id) {

            }
        });
    }

    private void initView() {
        mPdfViewpager = (PDFView) findViewById(R.id.pdf_viewpager);
        numProgressBar = (NumberProgressBar) findViewById(R.id.num_progress_bar);
        mFbShare = (FloatingActionButton) findViewById(R.id.fb_share);
        mFbShare.setOnClickListener(this);
    }


    /**
     * Renders a local file in the PDFView with vertical swiping, double-tap zoom and a scroll
     * handle, starting at the first page; a null file is ignored.
     */
    public void loadByOnline(File file) {
        if (file == null) {
            return;
        }
        mPdfViewpager.fromFile(file)// all pages are displayed by default
                // allows to block changing page using touch
                .enableSwipe(true)

                // set true to swipe horizontally rather than vertically
                .swipeHorizontal(false)

                // enable doubletap zoom
                .enableDoubletap(true)


                // set default page to display
                .defaultPage(0)

                // allows to draw on the current page
                .onDraw(new OnDrawListener() {
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                    }
                })

                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // Runs once the document has been parsed; the page count is not used.
                        Utils.setToast(ShowPDFActivity.this,"加载完成");
                    }
                })

                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                    }
                })

                .onPageScroll(new OnPageScrollListener() {
                    @Override
                    public void onPageScrolled(int page, float positionOffset) {
                    }
                })

                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // Covers render failures, for example a damaged or incomplete file, with a
                        // "load failed" toast.
                        Utils.setToast(ShowPDFActivity.this,"加载失败");
                    }
                })

                // enable annotation rendering
                .enableAnnotationRendering(true)

                // set password if needed
                .password(null)

                // set scroll handle
                .scrollHandle(new DefaultScrollHandle(this))
                .load();
    }


    @Override
    protected void onDestroy() {
        // Nothing extra is released here; the download callback is not cancelled.
        super.onDestroy();
    }

    /**
     * Progress-bar callback: when the progress passed in equals the last download percentage, it
     * announces completion and resets the bar to 0.
     */
    @Override
    public void onProgressChange(int max, int progress) {
        if (current == progress) {
            Toast.makeText(getApplicationContext(), "下载完成！正在加载展示...", Toast.LENGTH_SHORT).show();
            numProgressBar.setProgress(0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fb_share:
                //进行分享操作
                LogUtil.e("meng","进行分享！ pdfurl："+pdfurl+"----MAIN_URL:" +Constants.MAIN_URL+ Constants.NAMEIMG);
                ShareWeiXinUtil shareWeiXinUtil = new ShareWeiXinUtil(this);
                // The shared file is the local absolutePath rather than the remote URL, so it
                // exists only once the download has been renamed into place or was cached already.
                shareWeiXinUtil.share(titleName + ".pdf", "分享内容:" + titleName,absolutePath,Constants.ImageLogo);
                break;
        }
    }

}
