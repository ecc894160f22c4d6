/*
 * Settings screen that shows the size of the app cache folder, clears that folder after a
 * confirmation popup, saves a slide switch's state under the "wifi" preference key, opens the
 * feedback and about screens, and checks for updates. The update path runs judgeUpgrade, which
 * fetches the server's version and compares it with the installed version name; only when the
 * installed one is older does it call updateApk. The library then downloads the package,
 * isSignedLikeThisApp checks its package name and signatures, and installApk passes the file to
 * the system installer. onCreate sets the files field, which the popup's confirm button later
 * deletes.
 */
package seldania.seldania.Activity.MePage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;

import org.json.JSONObject;

import seldania.seldania.R;
import seldania.seldania.Server.UpdateAPK;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.DialogUtil;
import seldania.seldania.Utils.PopupWindowUtils;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.StorageUtils;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.SlideSwitchButton;

public class SystemSetActivity extends AppCompatActivity implements SlideSwitchButton.SlideListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_digital)
    TextView tvDigital;
    @BindView(R.id.rl_remove)
    RelativeLayout rlRemove;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.bt_wifi)
    SlideSwitchButton btWifi;
    @BindView(R.id.tv_update)
    TextView tvUpdate;

    /**
     * Cache directory from getCacheDir, set in onCreate and read by the clear-cache confirm
     * handler in popupInItView.
     */
    private File files;
    private String formetFileSize;
    /**
     * Raw folder size from Utils.getFolderSize; Utils.FormetFileSize turns it into the label text
     * kept in formetFileSize.
     */
    private long cacheSize;
    /**
     * Root of the clear-cache popup, inflated in popupWindow; popupInItView looks up the popup's
     * widgets in it, so popupWindow must assign it first.
     */
    private View view;
    private PopupWindow popupWindow;
    private TextView tvTiltePapa;
    private TextView tvPrompt;
    private Button btLoginCancel;
    private Button btLoginDetermine;

    private UpdateAPK updateAPK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_set);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("系统设置");

        // Any failure while measuring the cache is swallowed, so tvDigital just keeps its layout
        // text and the screen still opens.
        try {
            files = this.getCacheDir();
            cacheSize = Utils.getFolderSize(files);
            formetFileSize = Utils.FormetFileSize(cacheSize);
            tvDigital.setText(formetFileSize);
        } catch (Exception e) {
        }

        //WiFi状态开关
        btWifi.setSlideListener(this);

        // The version row shows the installed version name, the same value judgeUpgrade compares
        // against.
        tvUpdate.setText(Utils.getVersionName(this));

    }

    /**
     * ButterKnife routes every listed id here. bt_wifi has no case, so its clicks do nothing here;
     * its state reaches openState through the slide listener instead.
     */
    @OnClick({R.id.iv_back, R.id.bt_wifi, R.id.rl_remove, R.id.rl_feedback, R.id.rl_update, R.id.rl_about})
    public void onViewClicked(View view) {
        // Built before the switch but only used by the feedback and about branches, which set its
        // target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_remove:
                popupWindow();
                break;
            case R.id.rl_feedback:
                intent.setClass(this, OpinionActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_update:
                judgeUpgrade();
                break;
            case R.id.rl_about:
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 判断是否升级
     */
    public void judgeUpgrade() {
        // Posts the token and token time with type "appAboutUs"; a network error and an unusable
        // response both show the same "检查更新失败" toast.
        OkHttpUtils.post()
                .url("https://seldania.example//webapp/websiteProfile/info")
                .addParams("type", "appAboutUs")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "apk更新联网错误==" + e);
                        Utils.setToast(SystemSetActivity.this, "检查更新失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "这个是更新的===" + response);
                        // A missing "entity", "android_version" or "android_downUrl" key throws a
                        // JSONException and lands in the catch below, not in onError.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject entity = jsonObject.getJSONObject("entity");
                            String android_version = entity.getString("android_version");
                            Utils.getVersionCode(SystemSetActivity.this.getApplication());//版本号
                            Utils.getVersionName(SystemSetActivity.this.getApplication());//版本名
                            String android_downUrl = entity.getString("android_downUrl");
                            // Installed name first, server version second; only a result of -1
                            // starts the download, and any other result ends the check silently
                            // with no toast.
                            int i = Utils.compareVersion(Utils.getVersionName(SystemSetActivity.this), android_version);
                            if (i == -1) {
                                updateApk(android_downUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.setToast(SystemSetActivity.this, "检查更新失败");
                        }
                    }
                });
    }

    /**
     * 下载更新文件
     */
    private void updateApk(String android_downUrl) {
        // Downloads into the path from StorageUtils.getUpdataPath with no in-app progress dialog,
        // only a notification with the logo icon and a ringtone.
        Log.e("TAG", "updateApk: "+android_downUrl);
        String updataPath = StorageUtils.getUpdataPath();
        AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create().setDownloadUrl(android_downUrl)
                ).setShowDownloadingDialog(false).setShowNotification(true)////是否显示下载中的dialog
                .setDownloadAPKPath(updataPath)
                .setForceRedownload(true) ////设置强制在下载的时候重新下载
                .setNotificationBuilder(NotificationBuilder.create()
                        .setRingtone(true)
                        .setIcon(R.mipmap.logo))
                .setCustomVersionDialogListener(new CustomVersionDialogListener() {
                    @Override
                    public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                        return DialogUtil.showDoubleButtonDialog(context, "检测到新版本是否更新？如需更新请勿切换到其他应用", false);
                    }
                })
                .setCustomDownloadFailedListener(new CustomDownloadFailedListener() {
                    @Override
                    public Dialog getCustomDownloadFailed(Context context, UIData versionBundle) {
                        return DialogUtil.showDoubleButtonDialog(context, "下载失败是否重试？", true);
                    }
                })
                .setApkDownloadListener(new APKDownloadListener() {
                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        // A file is installed only if it passes the package-name and signature
                        // check; otherwise it is deleted so it is never offered to the installer.
                        if (isSignedLikeThisApp(file)) {
                            installApk(file);
                        } else {
                            Log.e("TAG", "apk签名与当前应用不一致，取消安装");
                            file.delete();
                        }
                    }

                    @Override
                    public void onDownloadFail() {

                    }
                }).executeMission(SystemSetActivity.this);
    }

    /**
     * 校验下载的安装包与当前应用包名和签名一致
     */
    private boolean isSignedLikeThisApp(File file) {
        // Returns false when the archive cannot be parsed, has no signatures, or declares a
        // package name other than this app's. Otherwise it compares the archive's and the
        // installed app's signature arrays element by element, in order. Any exception, such as an
        // unreadable file, also yields false.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 安装应用
     */
    private void installApk(File file) {
        // NEW_TASK lets the installer start as its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //版本在7.0以上是不能直接通过uri访问的
            com.tencent.mm.opensdk.utils.Log.e("安装", "版本大于 N ，开始使用 fileProvider 进行安装");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match the provider declared in the manifest, and the download
            // path must fall inside that provider's configured paths, or getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(this, "seldania.seldania.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            com.tencent.mm.opensdk.utils.Log.e("安装", "正常进行安装");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }

    /**
     * Called by SlideSwitchButton whenever the switch changes; only the bt_wifi switch is stored,
     * as a boolean under the "wifi" key.
     */
    @Override
    public void openState(boolean sOpen, View view) {
        Log.e("TAG", "i====sOpen===" + sOpen);
        if (view.getId() == R.id.bt_wifi) {
            if (sOpen) {
                SPCacheUtils.putBoolean(this, "wifi", true);
            } else {
                SPCacheUtils.putBoolean(this, "wifi", false);
            }
        }
    }

    /**
     * 居中弹出PopupWindow
     */
    private void popupWindow() {
        // The fourth constructor argument makes the popup focusable, so it takes input while
        // shown; PopupWindowUtils then configures it before it is displayed.
        view = LayoutInflater.from(this).inflate(R.layout.exit_login_papawin, null);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        PopupWindowUtils utils = new PopupWindowUtils();
        utils.popupWindow(this, popupWindow, true);
        //实例化
        popupInItView();
        //显示在布局文件里
        View mianView = LayoutInflater.from(this).inflate(R.layout.activity_system_set, null);
        popupWindow.showAtLocation(mianView, Gravity.CENTER, 0, 0);
    }

    /**
     * Fills the popup with the clear-cache title and prompt and wires its buttons. It relies on
     * view having been inflated by popupWindow.
     */
    private void popupInItView() {
        tvTiltePapa = (TextView) view.findViewById(R.id.tv_tilte_papa);
        tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        tvTiltePapa.setText("清空缓存");
        tvPrompt.setText("确定清空？");
        btLoginCancel = (Button) view.findViewById(R.id.bt_login_cancel);
        btLoginDetermine = (Button) view.findViewById(R.id.bt_login_determine);
        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btLoginDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the contents of the cache directory saved in onCreate. The label is then
                // set to "0.0M" directly rather than measured again.
                Utils.deleteFolderFile(files.getAbsolutePath(), true);
                tvDigital.setText("0.0M");
                popupWindow.dismiss();
                Utils.setToast(SystemSetActivity.this, "清除完成");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Unbinder returned in onCreate is not stored, so a new one is obtained by binding
        // again and then released.
        Unbinder bind = ButterKnife.bind(this);
        bind.unbind();
    }
}
