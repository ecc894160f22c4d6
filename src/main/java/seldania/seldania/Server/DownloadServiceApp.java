/*
 * Downloads an update package in the background and shows its progress in an ongoing notification.
 * Once the file is saved, it checks that the package comes from this app with the same signing
 * certificates before opening the system installer. onStartCommand takes the URL from the "url"
 * extra, posts the first notification and starts a thread that in turn starts downLoadThread to
 * send the request. The download callbacks post codes to mHandler: 1 carries a percent, 0 means
 * finished and 3 means failed. handleMessage updates the shared mNotification, installs on 0 and
 * stops the service on 0 and 3.
 */
package seldania.seldania.Server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import okhttp3.Call;

import seldania.seldania.Activity.Extract.ExtractCourseDetails;
import seldania.seldania.Activity.MainActivity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.Utils;

public class DownloadServiceApp extends Service {

    // 定义全局变量
    private static final int NOTIFY_ID = 0;
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    private int progress;// 更新进度条
    boolean canceled;// 标记是否取消下载
    private Thread downLoadThread;// 线程对象
    public static final String INTENT_URL = "url";// 标签
    private String notify_name = "apk正在下载...";
    private Context mContext = this;
    private String apkUrl;
    /**
     * The download callback writes into savePath under the same fixed name, so installApk reads
     * exactly the file the request saved.
     */
    private static final String savePath = Utils.getUpgradePath();
    private static final String saveFileName = savePath + "inxedu.apk";
    private ExtractCourseDetails extractCourseDetails;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("TAG", "跳转到下载页");
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    }

    public int getSDKVersionNumber() {
        int sdkVersion;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK_INT);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // If the extra is absent, apkUrl keeps its value from an earlier start. The intent itself
        // is assumed to be non-null.
        if (intent.hasExtra(INTENT_URL)) {
            apkUrl = (String) intent.getExtras().get(INTENT_URL);

        }
        // Resetting both counters lets a repeated start report progress from 0 again.
        progress = 0;
        lastRate = 0;
        // 设置通知栏
        setUpNotification();
        new Thread() {
            @Override
            public void run() {
                startDownload();
            }
        }.start();

        // START_NOT_STICKY means the system does not recreate the service after killing it, so an
        // interrupted download is not resumed.
        return START_NOT_STICKY;
    }

    /**
     * 开始下载apk
     */
    private void startDownload() {
        canceled = false;
        downloadApk();
    }

    /**
     * 安装APK内容
     */

    private void installApk() {
        // Returns silently when no file was saved.
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        // The downloaded package must carry this app's package name and identical signatures.
        // Otherwise the file is deleted and a toast is shown instead of installing.
        if (!hasSameSigner(apkfile)) {
            apkfile.delete();
            Toast.makeText(mContext, "安装包校验失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
        // context rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");

        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns true only when the archive parses, has at least one signature, names this app's
     * package, and its signature array equals the installed one element by element in the same
     * order. A failed lookup of the installed package gives false.
     */
    private boolean hasSameSigner(File apkfile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null
                    || archiveInfo.signatures.length == 0
                    || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 在新线程中执行下载
     */
    private void downloadApk() {
        // Runs the request on its own thread. mdownApkRunnable reads apkUrl, which onStartCommand
        // sets before this thread is started.
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 通知栏
     */
    private void setUpNotification() {
        int icon = R.mipmap.logo;
        CharSequence tickerText = "开始下载";
        long when = System.currentTimeMillis();
        mNotification = new Notification.Builder(mContext)
                .setContentTitle(tickerText)
                .setContentText(String.valueOf(when))
                .setSmallIcon(icon)
                .build();
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away while the download
        // runs.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.update_download_notification_layout);
        contentView.setTextViewText(R.id.name, notify_name);
        // The custom layout replaces the builder's title and text. Later progress updates write
        // into this same RemoteViews through mNotification.
        mNotification.contentView = contentView;
        Intent intent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = contentIntent;
        mNotificationManager.notify(NOTIFY_ID, mNotification);

    }

    // 这个是下载完成后的通知
    private void setLatestEventInfo() {
        // Builds a completion notification that opens MainActivity and stores it in mNotification.
        // It does not post it; the caller does.
        Notification.Builder builder = new Notification.Builder(this);
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        builder.setContentTitle("下载完成");
        builder.setContentText("文件已下载完毕");
        builder.setSmallIcon(R.mipmap.logo);
        builder.setContentIntent(contentIntent);
        mNotification = builder.getNotification();
    }

    private int lastRate = 0;// 标记上次更新进度条的大小 防止重复更新消耗资源
    private InputStream is = null;
    private FileOutputStream fos = null;
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {

            OkHttpUtils.post()
                    .url(apkUrl)
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .build()
                    .execute(new FileCallBack(savePath, "inxedu.apk") {
                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            // Progress of exactly 1 is not forwarded, so completion reaches the
                            // handler only through onResponse as code 0.
                            if (progress == 1) {
                                return;
                            }
                            float rate1 = progress * 100;
                            int rate = (int) rate1;
                            Message message = mHandler.obtainMessage();
                            message.what = 1;
                            message.arg1 = rate;
                            // Only whole-percent steps are posted. Progress 0.257 gives rate 25,
                            // which is sent when lastRate is 24 and then stored; a later 0.259
                            // also gives 25, which is below 26 and is dropped.
                            if (rate >= lastRate + 1) {
                                mHandler.sendMessage(message);
                                lastRate = rate;
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Message message = mHandler.obtainMessage();
                            // Code 3 makes the handler show the failure layout and stop the
                            // service.
                            message.what = 3;
                            mHandler.sendMessage(message);
                            Log.e("TAG", "  更新下载异常" + e);
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            Log.e("TAG", "下载完成之后");
                            Message message = mHandler.obtainMessage();
                            // Code 0 cancels the notification, runs the signature check and
                            // install, then stops the service.
                            message.what = 0;
                            canceled = true;
                            mHandler.sendMessage(message);
                        }
                    });
        }
    };

    /**
     * Created as a field while the service is constructed on the main thread, so it binds to the
     * main looper. Every case therefore runs where Toasts, notifications and startActivity can be
     * used.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 下载完成
                    // 取消通知
                    mNotificationManager.cancel(NOTIFY_ID);
                    installApk();
                    stopSelf();// 停掉服务自身
                    break;
                case 1:
                    int rate = msg.arg1;
                    // Below 100, the percent text and progress bar of the existing custom view are
                    // updated in place.
                    if (rate < 100) {
                        RemoteViews contentView = mNotification.contentView;
                        contentView.setTextViewText(R.id.tv_progress, rate
                                + "%");
                        contentView.setProgressBar(R.id.progressbar, 100, rate,
                                false);
                    } else {
                        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotification.contentView = null;
                        setLatestEventInfo();
                        stopSelf();// 停掉服务自身
                    }

                    // This tail runs after both branches: it makes the notification auto-cancel,
                    // sets an empty-intent content intent and reposts it under NOTIFY_ID.
                    mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    PendingIntent contentIntent = PendingIntent.getActivity(
                            getApplicationContext(), 0,
                            new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
                    mNotification.contentIntent = contentIntent;
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    break;
                case 2:
                    mNotificationManager.cancel(NOTIFY_ID);
                    break;
                case 3:
                    // On failure, the custom view is replaced with a fresh one showing the failure
                    // text, and the notification is pointed at MainActivity.
                    mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    RemoteViews contentView = new RemoteViews(getPackageName(),
                            R.layout.update_download_notification_layout);
                    contentView.setTextViewText(R.id.name, "下载失败");
                    mNotification.contentView = contentView;
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    PendingIntent contentIntent1 = PendingIntent.getActivity(
                            getApplicationContext(), 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    mNotification.contentIntent = contentIntent1;
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    stopSelf();// 停掉服务自身
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
