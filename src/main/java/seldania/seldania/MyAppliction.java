/*
 * Application subclass that holds process-wide state. onCreate records the singleton, the app
 * context and the main thread, and counts visible activities through lifecycle callbacks so
 * isForeground can tell whether any is started. The SDK, database, download and HTTP setup sit in
 * init and initSdk, which onCreate does not call. They must run after onCreate, because init reads
 * the context stored there. Two HTTP setups exist, and OkHttpUtils keeps whichever client was
 * installed last.
 */
package seldania.seldania;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;
import com.loopj.android.http.AsyncHttpClient;
import com.mob.MobSDK;
import com.tencent.smtt.sdk.QbSdk;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import seldania.seldania.Course96k.Downlode96k.dlSDK.download.entity.OwnDownloadInfo;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.GreenDaoManager;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.OwnDownloadInfoDao;
import seldania.seldania.Data.Model;
import seldania.seldania.Utils.CrashHandler;

public class MyAppliction extends Application{
    public static int mainThreadId;
    public static Thread mainThread;
    private int appCount =0;
    public static Context mContext;
    public static Context mContextVideo;
    public  void  init(){
        //提交隐私授权结果
        MobSDK.submitPolicyGrantResult(true, null);
        // getApplication returns mContext, which stays null until onCreate has run.
        Model.getInstace().init(MyAppliction.this.getApplication());
        GreenDaoManager.getInstance();
        initDownloadManager();
        okhttpInternet();
    }

    private static MyAppliction myApplication;

    public static MyAppliction getMyApplication() {
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        mContext=getApplicationContext();
        mainThread=Thread.currentThread();
        mainThreadId=android.os.Process.myTid();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Holds started minus stopped activities; any value above zero means at least one
                // is visible. Moving between activities keeps it above zero, because the new
                // activity starts before the old one stops.
                appCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }

    /**
     * 初始化SDK
     */
    public void initSdk() {
        //实例化SDK
        Model.getInstace().init(this);
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 on, replaces the VM policy with one that has no checks enabled, so no
            // VM-level violations are detected.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        CrashHandler.getInstance().init(getApplicationContext());
        GreenDaoManager.getInstance();

        initX5();
    }

    /**
     * 初始化WebKit
     */
    private void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished( boolean arg0) {
                // x5內核初始化完成的回调
                Log.e("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5內核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void okhttp() {
        // Uses shorter timeouts than okhttpInternet plus a 20-second ping; whichever of the two
        // calls initClient last sets the shared client.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .pingInterval(20, TimeUnit.SECONDS)
                .build();
        OkHttpUtils.initClient(client);
    }
    //获取Application资源
    public static Context getApplication(){
        return mContext;
    }

    private static AsyncHttpClient httpClient;


    public void okhttpInternet(){
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
        // Sets 120-second connect and read limits for every OkHttpUtils request, including the
        // activity list loads.
        OkHttpUtils.initClient(client);
    }

    private static void initDownloadManager() {
        // Downloads are kept in the "Download96Ke" folder on external storage.
        DownloadManager_.init(Environment.getExternalStorageDirectory().getPath()+"/Download96Ke", new DownloadManager_.OnDownloaderInitCompleteListener() {

            @Override
            public void onComplete() {
                List<DownloadInfo_> allData = DownloadManager_.listDownloadInfo();
                OwnDownloadInfoDao downloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
                List<OwnDownloadInfo> downloadInfos = downloadInfoDao.loadAll();
                // Only the sizes of the downloader's task list and the database table are
                // compared, not their ids. If they match, every task is resumed; if not, all tasks
                // and all rows are dropped. For example, 3 tasks against 2 rows deletes all 3
                // tasks and empties the table.
                if (allData.size() == downloadInfos.size()) {

                    for (int i = 0; i < allData.size(); i++) {
                        DownloadManager_.start(allData.get(i).getId());
                    }
                } else {
                    for (int i = 0; i < allData.size(); i++) {
                        DownloadManager_.delete(allData.get(i).getId());
                    }
                    downloadInfoDao.deleteAll();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before other code runs, so classes outside the main dex
        // can load.
        MultiDex.install(this);
    }
    public static AsyncHttpClient getHttpClient() {
        // Created on the first call and shared after that.
        if (httpClient == null) {
            httpClient = new AsyncHttpClient();
        }
        return httpClient;
    }
    public boolean isForeground(){
        return appCount >0;
    }
}
