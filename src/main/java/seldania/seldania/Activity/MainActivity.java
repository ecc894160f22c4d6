/*
 * Hosts the app's four bottom-tab fragments in one container and starts the per-launch network
 * work. onCreate first copies cached login data into the static Constants fields, because the
 * admin lookup, the socket login and the birthday request all read Constants.ID afterwards. Tabs
 * switch through selectTab, which hides every fragment and then lazily adds and shows one, all in
 * a single transaction. The other fragment jumps use the FragmentManager that selectTab stored.
 * Update checks chain into a silent APK download, which is installed only when its package name
 * and signatures match this app. The back key pops the back stack first, then returns to the home
 * tab, and only then exits on a second press within two seconds.
 */
package seldania.seldania.Activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.utils.Log;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Activity.Extract.ExtractCourseInterface;
import seldania.seldania.Activity.MePage.WebViewActivity;
import seldania.seldania.Activity.info.InfoDetailActivity;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.Entity.LoginPageEntity;
import seldania.seldania.Entity.TodayInHistoryEntity;
import seldania.seldania.Fragment.Main.BasicFragment;
import seldania.seldania.Fragment.Main.CourseFragment;
import seldania.seldania.Fragment.Main.InfoFragment;
import seldania.seldania.Fragment.Main.MeFragment;
import seldania.seldania.MyAppliction;
import seldania.seldania.R;
import seldania.seldania.Server.UpdateAPK;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.DialogUtil;
import seldania.seldania.Utils.InitSdk;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.StorageUtils;
import seldania.seldania.Utils.UpApkDialog;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.BirthdayDialog;
import seldania.seldania.View.TodayInHistoryDialog;
import seldania.seldania.privacyprotocol.DialogProtocol;
import seldania.seldania.privacyprotocol.PrivacyProtocolActivity;
import seldania.seldania.soket.LoginSocket;

/**
 * Implements ExtractCourseInterface only through SharkNotice; the remaining members drive tab
 * state, network callbacks and exit handling.
 */
public class MainActivity extends FragmentActivity implements ExtractCourseInterface {
    private BasicFragment basicFragment;
    private MeFragment meFragment;
    private InfoFragment infoFragment;
    private CourseFragment courseFragment;
    private FragmentManager manager;
    private FragmentTransaction ft;
    private RadioGroup rg_bottom_tag;
    private Intent intent;
    /**
     * True for the two seconds after the first back press on the home tab; a second press inside
     * that window exits the process.
     */
    private boolean isExit = false;
    private boolean aBooleanCourse;
    /**
     * position is the tab index (0 to 3) that the back key reads; mCheckedId is the last
     * RadioButton id handled, used to ignore repeated notifications.
     */
    private int position, mCheckedId = 0;
    private UpdateAPK updateAPK;
    private UpApkDialog upApkDialog;
    private LoginSocket loginSocket;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state stops the support library from restoring old
        // fragments, which the null fields would not know about, so selectTab would add duplicates
        // on top of them.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The SDK is initialised here and again from the protocol dialog callback.
        new InitSdk(this).initSdk();
        MyAppliction.getMyApplication().init();
        rg_bottom_tag = (RadioGroup) findViewById(R.id.rg_bottom_tag);
        rg_bottom_tag.check(R.id.rb_home);
        updateAPK = new UpdateAPK(this, 0);
        isShowProtocol();

        selectTab(0);
        // Must run before checkIsAdmin and the socket block, which both read Constants.ID that
        // this call fills from the cache.
        getLoginStats();
        checkIsAdmin();//检查是否是管理员


        // The update check runs only on a fresh start, not when the activity is recreated.
        if (savedInstanceState == null) {
            judgeUpgrade();
        }
        rg_bottom_tag.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        // A socket login is opened only for a logged-in user, meaning an ID restored from the
        // cache; the cached forced-offline value and the build serial are passed through.
        if (Constants.ID > 0) {
            String sql = SPCacheUtils.getString(MainActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=LASTSYSTEMTIME");//强制下线参数
            Log.e("TAG", "我是强制下线=" + sql);
            String id = android.os.Build.SERIAL;
            loginSocket = new LoginSocket();
            loginSocket.main(id, "main", sql);
        }

        getNetInvite();//分销联网
        getTodayInHistory();//显示党史上的今天
        // Launch extras act as a deep link: "type" picks the target screen and "id" is forwarded
        // as its key.
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        String place = intent.getStringExtra("id");
        Intent intents = new Intent();
        if (TextUtils.equals(type, "course")) {
            intents.setClass(MainActivity.this, CourseDetailsActivity.class);
            intents.putExtra("key_free", place);
            startActivity(intents);
        } else if (TextUtils.equals(type, "info")) {
            intents.setClass(MainActivity.this, InfoDetailActivity.class);
            // The info screen expects an int, so an "id" extra that is missing or not numeric
            // throws NumberFormatException here.
            intents.putExtra("id", Integer.valueOf(place));
            startActivity(intents);
        } else if (TextUtils.equals(type, "integral")) {
            if (Constants.ID == 0) {
                Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            } else {
                // getNetPermiss returns false for every id, so this branch shows the department
                // toast.
                boolean netPermiss = getNetPermiss(place);
                if (netPermiss) {
                    intents.setClass(MainActivity.this, DemeanorDetailActivity.class);
                    intents.putExtra("key_free", place);
                    startActivity(intents);
                } else {
                    Toast.makeText(this, "不同部门不允许相互查看！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The filter passed to a course fragment when selectTab creates it; the tab listener sets it
     * to "COURSE" just before switching to the course tab.
     */
    private String CourseType = "";

    /**
     * 是否显示隐私协议
     */
    private void isShowProtocol() {
        // The dialog appears until the stored "DialogProtocol" flag is true. Tapping the protocol
        // text only opens the privacy page without storing the flag, so the dialog returns on the
        // next launch. Any other button stores it.
        if (!SPCacheUtils.getBoolean(this, "DialogProtocol")) {
            new DialogProtocol(this)
                    .setDialogListener(new DialogProtocol.OnDialogListener() {
                        @Override
                        public void onDialogListener(int id) {
                            if (id == R.id.protocol_contend_tv) {
                                startActivity(new Intent(MainActivity.this, PrivacyProtocolActivity.class));

                            } else {
                                SPCacheUtils.putBoolean(MainActivity.this, "DialogProtocol", true);
                            }
                            //初始化 sdk
                            new InitSdk(MainActivity.this).initSdk();
                        }
                    }).show();
        }
    }

    /**
     * Starts the launcher activity of another installed package by name.
     */
    private void showActivity(@NonNull String pkg) {
        startActivity(getPackageManager().getLaunchIntentForPackage(pkg));
    }

    /**
     * Starts a named activity in another package. NEW_TASK places it in its own task.
     */
    private void showActivity(@NonNull String pkg, @NonNull String cls) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, cls));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //通过intent发送请求，弹出系统弹框，也是需要用户同意
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        try {
            // Opens the system prompt asking the user to exempt this package from battery
            // optimisation, with request code 100. If no activity handles the intent, the
            // exception is only printed.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检测该包名的应用是否在后台授权了忽略电池优化
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations() {
        // Stays false when the PowerManager service cannot be obtained.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    @Override
    public void SharkNotice(String id) {

    }

    /**
     * 检查是否是管理员
     */
    private void checkIsAdmin() {
        // Fetches the current user's record. With no login the userId sent is "0". The response is
        // handled by parsedData, and network errors are only logged.
        OkHttpUtils.post()
                .url("https://party.example//webapp/queryUserById?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        android.util.Log.e("TAG", "获取我的头像信息失败==" + e);
                    }

                    @Override
                    public void onResponse(String s, int i) {

                        android.util.Log.e("TAG", "用户id  连接头像=" + s);
                        parsedData(s);
                    }
                });
    }


    /**
     * 党史上的今天
     */
    private void getTodayInHistory() {
        // Requests today's history item. Its response handler also starts the birthday request, so
        // the two dialogs come in sequence; a network error here skips both.
        Map<String, String> param = new HashMap<>();
        param.put("token", Constants.getToken());
        param.put("tokenTime", Constants.getTime());
        Log.e("wtf", "党史上的今天：http://party.example//webapp/historyToday/getHistoryToday");
        OkHttpUtils.post().url("https://party.example//webapp/historyToday/getHistoryToday").params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                TodayInHistoryEntity todayInHistoryEntity = new Gson().fromJson(s, TodayInHistoryEntity.class);
                if (todayInHistoryEntity.isSuccess()) {
                    // The dialog is shown only when the entity holds a history item with a
                    // non-empty image path, which is prefixed with the server host to form the
                    // image URL.
                    if (todayInHistoryEntity.getEntity().getHistoryToday() != null && !TextUtils.isEmpty(todayInHistoryEntity.getEntity().getHistoryToday().getImagePath())) {
                        TodayInHistoryDialog todayInHistoryDialog = TodayInHistoryDialog.create("http://party.example/" + todayInHistoryEntity.getEntity().getHistoryToday().getImagePath());
                        todayInHistoryDialog.show(getSupportFragmentManager(), "TodayInHistoryDialog");
                    }
                }
                // Called whether or not the history request reported success, as long as a
                // response arrived.
                showBirthday();
            }
        });
    }

    /**
     * 生日祝福
     */
    private void showBirthday() {
        // Asks the server whether to greet the user today. The response is parsed with the same
        // entity type as the history request, reading its flag, name and politics-birthday fields.
        Map<String, String> param = new HashMap<>();
        param.put("token", Constants.getToken());
        param.put("tokenTime", Constants.getTime());
        param.put("userId", String.valueOf(Constants.ID));
        Log.e("wtf", "showBirthdayhttp://party.example//webapp/joinDate");
        OkHttpUtils.post().url("https://party.example//webapp/joinDate").params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                TodayInHistoryEntity todayInHistoryEntity = new Gson().fromJson(s, TodayInHistoryEntity.class);
                if (todayInHistoryEntity.isSuccess()) {
                    if (todayInHistoryEntity.getEntity().isFlag()) {
                        BirthdayDialog birthdayDialog = BirthdayDialog.create("");
                        birthdayDialog.show(getSupportFragmentManager(), "BirthdayDialog");
                        //点击后跳转网页
                        birthdayDialog.setOnClickListener(() -> {
                            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                            intent.putExtra("url", "https://party.example/h5/toBirthdayPage?userId=" + Constants.ID);
                            intent.putExtra("open", true);
                            intent.putExtra("title", "政治生日");
                            intent.putExtra("name", todayInHistoryEntity.getEntity().getRealName());
                            intent.putExtra("day", todayInHistoryEntity.getEntity().getPoliticsBirthday().getDay());
                            intent.putExtra("month", todayInHistoryEntity.getEntity().getPoliticsBirthday().getMonth());
                            intent.putExtra("yearNum", todayInHistoryEntity.getEntity().getPoliticsBirthday().getYearNum());
                            startActivity(intent);
                        });
                    }
                }
            }
        });
    }

    /**
     * getBoolean and getString throw when "success" or "message" is absent; the catch then only
     * prints, and no Constants field changes.
     */
    private void parsedData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean b = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (b) {
                LoginPageEntity loginModel = new Gson().fromJson(response, LoginPageEntity.class);
                LoginPageEntity.EntityBean entity = loginModel.getEntity();
                // isAdmin is kept in the cache as well as in Constants; the remaining user fields
                // live only in the static Constants.
                SPCacheUtils.putInt(MainActivity.this, "isAdmin", entity.getUser().getIsAdmin());
                Constants.IS_ADMIN_ID = entity.getUser().getIsAdmin();
                Constants.USER_JOIN_DATE = entity.getUser().getJoinDate();
                Constants.JOIN_AGE = entity.getUser().getYear();
                Constants.USER_NAME = entity.getUser().getRealName();
                Constants.FLAG = entity.getUser().isFlag();
                Constants.AVATAR = entity.getUser().getPicImg();
                LogUtil.v("我的组织结果数据：IS_ADMIN_ID：" + Constants.IS_ADMIN_ID);
            } else {
                // A failure message is shown as a toast only to a logged-in user; with ID 0 it is
                // just logged.
                if (Constants.ID == 0) {
                    android.util.Log.e("TAG", "message==" + message);
                } else {
                    Utils.setToast(this, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分销联网
     */
    private void getNetInvite() {
        // Reads the "serviceSwitch" site setting and stores its entity's "invite" string in
        // Constants.INVITE. A server failure is toasted, while a parse failure is only logged.
        OkHttpUtils.post()
                .url("https://party.example//webapp/websiteProfile/info")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "serviceSwitch")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "分销联网错误=" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.getString("message");

                            boolean b = jsonObject.getBoolean("success");
                            if (b) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                Constants.INVITE = entity.getString("invite");


                            } else {
                                Utils.setToast(MainActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "分销联网解析错误：" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 判断是否有新版本更新
     */
    public void judgeUpgrade() {
        // Reads the "appAboutUs" setting, whose entity carries android_version and
        // android_downUrl. Any parse error, including a missing key, is caught and printed, and no
        // update starts.
        OkHttpUtils.post().url("https://party.example//webapp/websiteProfile/info")
                .addParams("type", "appAboutUs")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        android.util.Log.e("TAG", "apk更新联网错误==" + e);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        android.util.Log.e("TAG", "这个是更新的===" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject versionObject = jsonObject.getJSONObject("entity");
                            String web_version = versionObject.getString("android_version");
                            Utils.getVersionCode(getApplication());
                            Utils.getVersionName(getApplication());
                            String upDataUrl = versionObject.getString("android_downUrl");
                            // Only a result of -1 from comparing the installed versionName with
                            // the server version starts the download; other results leave the app
                            // as it is.
                            if (Utils.compareVersion(Utils.getVersionName(MainActivity.this), web_version) == -1) {
                                //版本不一致，更新：
                                updateApk(upDataUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void updateApk(String url) {
        android.util.Log.e("TAG", "updateApk: " + url);
        String path = StorageUtils.getUpdataPath();
        // Downloads only, with no in-app progress dialog: progress goes to a notification, any
        // earlier file at the path is fetched again, and the relative URL from the server is
        // prefixed with the host.
        AllenVersionChecker.getInstance()
                .downloadOnly(UIData.create().setDownloadUrl("https://party.example/" + url))
                .setShowDownloadingDialog(false)
                .setShowNotification(true)
                .setDownloadAPKPath(path)
                .setForceRedownload(true)
                .setNotificationBuilder(NotificationBuilder.create().setRingtone(true).setIcon(R.mipmap.logo))
                .setCustomVersionDialogListener((context, versionBundle) -> DialogUtil.showDoubleButtonDialog(context, "检测到新版本是否更新？如需更新请勿切换到其他应用", false)
                )
                .setCustomDownloadFailedListener((context, versionBundle) -> DialogUtil.showDoubleButtonDialog(context, "下载失败是否重试？", true))
                .setApkDownloadListener(new APKDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // The downloaded file is handed to the installer only if its package name
                        // and signatures equal this app's; otherwise it is just logged.
                        if (isSignedLikeThisApp(file)) {
                            installApk(file);
                        } else {
                            android.util.Log.e("TAG", "apk签名与当前应用不一致，不进行安装");
                        }
                    }

                    @Override
                    public void onDownloadFail() {

                    }

                    @Override
                    public void onDownloading(int progress) {

                    }
                }).executeMission(MainActivity.this);
    }

    /**
     * Compares the archive's package name and signature array with those of the installed app;
     * Arrays.equals compares element by element in order. An unreadable archive, an empty
     * signature list or a failed self-lookup all give false.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // android 7.0 适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.e("安装", "版本大于 N ，开始使用 fileProvider 进行安装");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(
                    this
                    , "seldania.seldania.fileprovider"
                    , file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            Log.e("安装", "正常进行安装");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * 获取缓存中的用户数据(登录)
     */
    private void getLoginStats() {
        // Each cached value overwrites its Constants field only when it is non-empty, so the
        // defaults stay when nothing is cached; a non-numeric id makes Integer.parseInt throw.
        String id = SPCacheUtils.getString(MainActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=ID");
        String name = SPCacheUtils.getString(MainActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAME");
        String img = SPCacheUtils.getString(MainActivity.this, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAMEIMG");
        if (!TextUtils.isEmpty(id)) {
            Constants.ID = Integer.parseInt(id);
        }
        if (!TextUtils.isEmpty(name)) {
            Constants.NAME = name;
        }
        if (!TextUtils.isEmpty(img)) {
            Constants.NAMEIMG = img;
        }
        // The four department levels are restored the same way, each parsed as an int when
        // present.
        String aBooleanString1 = SPCacheUtils.getString(MainActivity.this, "http://hjdj.sptce.cn//webapp/login?oneDepartmentId");
        String aBooleanString2 = SPCacheUtils.getString(MainActivity.this, "http://hjdj.sptce.cn//webapp/login?twoDepartmentId");
        String aBooleanString3 = SPCacheUtils.getString(MainActivity.this, "http://hjdj.sptce.cn//webapp/login?threeDepartmentId");
        String aBooleanString4 = SPCacheUtils.getString(MainActivity.this, "http://hjdj.sptce.cn//webapp/login?fourDepartmentId");
        SPCacheUtils.getString(MainActivity.this, "http://hjdj.sptce.cn//webapp/login?isAdminId");
        if (!TextUtils.isEmpty(aBooleanString1)) {
            Constants.ONE_DEPARTMENTID = Integer.parseInt(aBooleanString1);
        }
        if (!TextUtils.isEmpty(aBooleanString2)) {
            Constants.TWO_DEPARTMENTID = Integer.parseInt(aBooleanString2);
        }
        if (!TextUtils.isEmpty(aBooleanString3)) {
            Constants.THREE_DEPARTMENTID = Integer.parseInt(aBooleanString3);
        }
        if (!TextUtils.isEmpty(aBooleanString4)) {
            Constants.FOUR_DEPARTMENTID = Integer.parseInt(aBooleanString4);
        }
        LogUtil.v("我的组织结果数据：ONE_DEPARTMENTID：" + Constants.ONE_DEPARTMENTID);
        LogUtil.v("我的组织结果数据：TWO_DEPARTMENTID：" + Constants.TWO_DEPARTMENTID);
        LogUtil.v("我的组织结果数据：THREE_DEPARTMENTID：" + Constants.THREE_DEPARTMENTID);
        LogUtil.v("我的组织结果数据：FOUR_DEPARTMENTID：" + Constants.FOUR_DEPARTMENTID);
    }

    /**
     * True when courseFragment exists but is not currently added, so selectTab must add it again
     * before showing it.
     */
    private boolean isBoolean = true;

    /**
     * 以指定类型重新创建课程碎片
     */
    public void menuEight(String type) {
        // A new course fragment of the given type replaces the field and is marked for adding;
        // checking id 0 clears the selected button, and because no listener case matches 0, only
        // the explicit selectTab(1) switches the view.
        isBoolean = true;
        courseFragment = new CourseFragment(type);
        rg_bottom_tag.check(0);
        selectTab(1);
    }

    /**
     * 选中底部导航的指定按钮
     */
    public void checkTab(int position) {
        ((RadioButton) rg_bottom_tag.getChildAt(position)).setChecked(true);
    }

    /**
     * 点击底部导航条选择框，加载内容的碎片
     */
    public void selectTab(int position) {
        // The manager is stored here and reused by jumpToFragment and jumpToFragment1, so
        // selectTab must have run at least once before those are called.
        manager = getSupportFragmentManager();
        ft = manager.beginTransaction();
        hideFragment();//隐藏全部
        if (intent == null) {
            intent = new Intent();
        }
        // Every existing fragment has already been hidden in this transaction, so adding the
        // selected one lazily and then showing it leaves exactly that tab visible; an index
        // outside 0 to 3 leaves everything hidden.
        switch (position) {
            case 0://首页
                if (infoFragment == null) {
                    infoFragment = new InfoFragment();
                    ft.add(R.id.fl_main_content, infoFragment);
                }
                ft.show(infoFragment);
                break;
            case 1://课程
                // Three cases: no fragment yet, so create it with CourseType and add it; an object
                // that is not added (isBoolean), so add it; otherwise refilter only when
                // aBooleanCourse is set. For example, after jumpToFragment1 the first call takes
                // the second branch.
                if (courseFragment == null) {
                    isBoolean = false;//false，已添加，之后可以直接show()
                    courseFragment = new CourseFragment();
                    courseFragment.FilterType(CourseType);
                    ft.add(R.id.fl_main_content, courseFragment);
                } else if (isBoolean) {
                    isBoolean = false;//false，已添加，之后可以直接show()
                    ft.add(R.id.fl_main_content, courseFragment);
                } else if (aBooleanCourse) {
                    aBooleanCourse = false;
                    courseFragment.FilterType(CourseType);
                }
                ft.show(courseFragment);
                break;
            case 2://基础党务
                if (basicFragment == null) {
                    basicFragment = new BasicFragment();
                    ft.add(R.id.fl_main_content, basicFragment);
                }
                ft.show(basicFragment);
                break;
            case 3://我的
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    ft.add(R.id.fl_main_content, meFragment);
                }
                ft.show(meFragment);
                break;
        }
        ft.commit();
    }

    /**
     * 跳转到指定的碎片，加入回退栈
     */
    public void jumpToFragment(BaseFragment baseFragment) {
        // replace removes every fragment in the container, but the back stack entry restores them
        // when it is popped by the back key or by hideFragment.
        ft = manager.beginTransaction();
        ft.replace(R.id.fl_main_content, baseFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * 跳转到指定的碎片，没有回退栈
     */
    public void jumpToFragment1(BaseFragment baseFragment) {
        // Without a back stack the replaced fragments are gone for good, so their fields are
        // cleared and selectTab builds new ones. The course fragment object is kept and only
        // flagged for re-adding.
        ft = manager.beginTransaction();
        ft.replace(R.id.fl_main_content, baseFragment);
        ft.commit();
        infoFragment = null;
        basicFragment = null;
        meFragment = null;
        isBoolean = true;//课程碎片已被移除，之后需要重新添加
    }

    /**
     * 隐藏全部碎片并清空回退栈
     */
    private void hideFragment() {
        if (null != infoFragment) {
            ft.hide(infoFragment);
        }
        if (null != basicFragment) {
            ft.hide(basicFragment);
        }
        if (null != meFragment) {
            ft.hide(meFragment);
        }
        if (null != courseFragment) {
            ft.hide(courseFragment);
        }
        // popBackStack is asynchronous, so the entry count stays the same during this loop and
        // each iteration queues one pop; with 3 entries, 3 pops run after the current work.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back-key order: pop a pushed fragment first, then return from another tab to home,
            // and only on the home tab handle exit.
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();//弹出回退栈
                return true;//拦截返回键
            } else if (position != 0) {
                position = 0;
                selectTab(position);
                // Checking rb_home also fires the tab listener, which runs selectTab(0) a second
                // time; that only hides and re-shows the home fragment.
                rg_bottom_tag.check(R.id.rb_home);
                return true;//拦截返回键
            } else {
                if (!isExit) {
                    isExit = true;
                    Toast.makeText(MainActivity.this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
                    // Resets the flag after 2000 ms, so two presses must fall within two seconds
                    // to exit.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isExit = false;

                        }
                    }, 2000);
                    return true;//拦截返回键
                } else {
                    Log.d("TAG", "点击返回后的强制下线");
                    // The socket exists only when a user was logged in at startup, hence the null
                    // check before closing it and ending the process.
                    if (loginSocket != null) loginSocket.CloseSocket();
                    System.exit(0);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Decides whether the "integral" deep link may open; it returns false for every id.
     */
    private boolean getNetPermiss(String id) {
        return false;
    }


    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            // The same id is ignored so a repeated notification does not rebuild the tab; each
            // case then stores the tab index for the back key.
            if (mCheckedId != id) {
                mCheckedId = id;
                switch (mCheckedId) {
                    case R.id.rb_home://首页
                        selectTab(0);
                        position = 0;
                        break;
                    case R.id.rb_course://课程
                        // The course tab always sets the filter to "COURSE" before selectTab,
                        // which passes it to a newly created course fragment.
                        CourseType = "COURSE";
                        selectTab(1);
                        position = 1;
                        break;
                    case R.id.rb_basic://基础党务
                        selectTab(2);
                        position = 2;
                        break;
                    case R.id.rb_me://我的
                        selectTab(3);
                        position = 3;
                        break;
                }
            }


        }
    }

}
