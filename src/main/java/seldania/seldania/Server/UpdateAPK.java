/*
 * Checks the server for the current app version and, depending on the caller's settings, asks the
 * user to update or starts the update download. judgeUpgrade posts to the site-profile endpoint
 * and reads android_version and android_downUrl from the entity object. upDataDownload applies the
 * network rules, and download hands the URL to DownloadServiceApp. Passing "true" through upApp
 * skips the version comparison and the confirmation and downloads at once.
 */
package seldania.seldania.Server;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONObject;

import seldania.seldania.Activity.Extract.ExtractCourseDetails;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.NetUtil;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.Utils;

/**
 * Description: apk更新
 */

public class UpdateAPK {

    /**
     * When 1, the check reports "already latest" and failures with toasts. Other values stay
     * silent in those cases and instead remove an old package file.
     */
    private int mode;
    /**
     * Must be an Activity because the confirmation dialog is shown in its window.
     */
    private final Activity context;
    private String upApp = "false";

    public UpdateAPK(Activity context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * 传值是否强制更新
     */
    public void upApp(String isOrNo) {
        // Set before judgeUpgrade so the response callback sees it. It stays set for later checks
        // on this instance.
        upApp = isOrNo;
        judgeUpgrade();
    }

    public void judgeUpgrade() {
        OkHttpUtils.post()
                .url("https://party.example//webapp/websiteProfile/info")
                .addParams("type", "appAboutUs")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "apk更新联网错误==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "这个是更新的===" + response.toString());
                        try {
                            // A missing entity or key throws JSONException, which falls through to
                            // the catch below.
                            final JSONObject jsonobject = new JSONObject(response).getJSONObject("entity");
                            final String android_version = jsonobject.getString("android_version");
                            Utils.getVersionCode(context);
                            final String versionName = Utils.getVersionName(context);
                            final String android_downUrl = jsonobject.getString("android_downUrl");
                            extractCourseDetails = new ExtractCourseDetails();
                            // Invoked before the branch, so it runs on every parsed response, even
                            // when nothing is downloaded.
                            extractCourseDetails.verifyStoragePermissions(context);
                            if ("true".equals(upApp)) {
                                upDataDownload(android_downUrl);
                            } else if (!TextUtils.equals(android_version, String.valueOf(versionName))) {
                                Log.e("TAG", "versionName==" + versionName + "=anInt=" + android_version);
                                String upgradePath = Utils.getUpgradePath();
                                final String saveFileName = upgradePath + "inxedu.apk";
                                File file = new File(saveFileName);
                                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                        .setTitle("版本更新 " + android_version)
                                        .setIcon(R.mipmap.logo)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                upDataDownload(android_downUrl);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        }).setCancelable(true);
                                builder.show();
                            } else if (mode == 1) {
                                Utils.setToast(context, "已是最新版本");
                            } else {
                                // With no update and mode other than 1, a leftover package at the
                                // download path is deleted and a toast is shown.
                                String upgradePath1 = Utils.getUpgradePath();
                                String saveFileName1 = upgradePath1 + "inxedu.apk";
                                File file1 = new File(saveFileName1);
                                if (file1.exists()) {
                                    file1.delete();
                                    Utils.setToast(context, "没有apk文件");
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            if (mode == 1) {
                                Utils.setToast(context, "检查更新失败");
                            }
                        }
                    }
                });
    }


    /**
     * apk更新
     */
    public void upDataDownload(String downUrl) {
        Log.e("TAG", "下载链接  -> " + downUrl);
        try {
            // Only a URL accepted by isNetUri is downloaded. With the "wifi" preference set, the
            // network state must be 1; otherwise state 1 or 0 is accepted. Anything else shows a
            // toast.
            if (new Utils().isNetUri(downUrl)) {
                int netWorkState = NetUtil.getNetWorkState(context);
                if (SPCacheUtils.getBoolean(context, "wifi")) {
                    if (netWorkState == 1) {
                        download(downUrl);
                    } else {
                        Utils.setToast(context, "apk只能在wifi下下载");
                    }
                } else {
                    if (netWorkState == 1 || netWorkState == 0) {
                        download(downUrl);
                    } else {
                        Utils.setToast(context, "请链接网络");
                    }
                }
            } else {
                Utils.setToast(context, "APK网络资源错误请联系客服");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getPermission() {

    }

    private void download(String url) throws Exception {
        // From SDK level 9, the URL goes to DownloadServiceApp under the "url" key it reads. Below
        // that, the URL is opened in whichever app handles the link.
        if (Build.VERSION.SDK_INT >= 9) {
            Intent intent = new Intent(context, DownloadServiceApp.class);
            intent.putExtra("url", url);
            context.startService(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
    }

    private ExtractCourseDetails extractCourseDetails;

}
