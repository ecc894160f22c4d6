// Working replacement for CheckVersionLib, not the real library: shows the app's version dialog;
// its commit button downloads the APK with OkHttp to the path given, with progress in a
// notification and in the APKDownloadListener; a failure shows the app's failed dialog (commit = retry).
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import seldania.seldania.R;

/**
 * Runs the whole update inside the app's own process: the dialogs, an OkHttp download whose
 * callbacks are posted to the main thread, and the notification all use the context given to
 * executeMission, whereas the library downloads from its own service.
 */
public class DownloadBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final int NOTIFICATION_ID = 0x7e5;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UIData uiData;
    private boolean showNotification;
    private String apkPath;
    private boolean forceRedownload;
    private NotificationBuilder notificationBuilder = NotificationBuilder.create();
    private CustomVersionDialogListener versionDialogListener;
    private CustomDownloadFailedListener failedDialogListener;
    private APKDownloadListener apkDownloadListener;
    private Context context;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /** The app passes false only: no dialog while downloading. */
    public DownloadBuilder setShowDownloadingDialog(boolean show) {
        return this;
    }

    public DownloadBuilder setShowNotification(boolean show) {
        showNotification = show;
        return this;
    }

    /** A directory (the file is named after the package) or a path ending in ".apk". */
    public DownloadBuilder setDownloadAPKPath(String path) {
        apkPath = path;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean force) {
        forceRedownload = force;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder builder) {
        notificationBuilder = builder;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        versionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadFailedListener(CustomDownloadFailedListener listener) {
        failedDialogListener = listener;
        return this;
    }

    public DownloadBuilder setApkDownloadListener(APKDownloadListener listener) {
        apkDownloadListener = listener;
        return this;
    }

    public void executeMission(Context context) {
        this.context = context;
        // Without a custom version dialog the download starts at once, where the library would
        // first show a version dialog of its own.
        if (versionDialogListener == null) {
            download();
        } else {
            showDialog(versionDialogListener.getCustomVersionDialog(context, uiData),
                    R.id.versionchecklib_version_dialog_commit, R.id.versionchecklib_version_dialog_cancel);
        }
    }

    private void showDialog(Dialog dialog, int commitId, int cancelId) {
        dialog.show();
        dialog.findViewById(commitId).setOnClickListener(v -> {
            dialog.dismiss();
            download();
        });
        View cancel = dialog.findViewById(cancelId);
        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
    }

    private void download() {
        File file = apkPath.endsWith(".apk") ? new File(apkPath) : new File(apkPath, context.getPackageName() + ".apk");
        if (!forceRedownload && file.exists()) {
            if (apkDownloadListener != null) apkDownloadListener.onDownloadSuccess(file);
            return;
        }
        notifyState(0, false);
        CLIENT.newCall(new Request.Builder().url(uiData.getDownloadUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> failed(file));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(file.getPath() + ".part");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    file.getAbsoluteFile().getParentFile().mkdirs();
                    long total = body.contentLength(), done = 0;
                    int shown = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != shown) {
                                shown = progress;
                                main.post(() -> progress(progress));
                            }
                        }
                    }
                    if (!part.renameTo(file) && !(file.delete() && part.renameTo(file))) throw new IOException("rename " + part);
                    // Nothing is installed here: the finished file only goes to the listener,
                    // whereas the library opens the installer for it itself.
                    main.post(() -> {
                        notifyState(100, true);
                        if (apkDownloadListener != null) apkDownloadListener.onDownloadSuccess(file);
                    });
                } catch (IOException e) {
                    part.delete();
                    main.post(() -> failed(file));
                }
            }
        });
    }

    private void progress(int progress) {
        notifyState(progress, false);
        if (apkDownloadListener != null) apkDownloadListener.onDownloading(progress);
    }

    private void failed(File file) {
        if (showNotification) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        }
        if (apkDownloadListener != null) apkDownloadListener.onDownloadFail();
        if (failedDialogListener != null) {
            showDialog(failedDialogListener.getCustomDownloadFailed(context, uiData),
                    R.id.versionchecklib_failed_dialog_retry, R.id.versionchecklib_failed_dialog_cancel);
        }
    }

    private void notifyState(int progress, boolean finished) {
        if (!showNotification) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("versionchecklib", "update", NotificationManager.IMPORTANCE_LOW));
            b = new Notification.Builder(context, "versionchecklib");
        } else {
            b = new Notification.Builder(context);
        }
        b.setSmallIcon(notificationBuilder.icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(!finished)
                .setAutoCancel(finished);
        if (finished && notificationBuilder.ringtone) b.setDefaults(Notification.DEFAULT_SOUND);
        nm.notify(NOTIFICATION_ID, b.build());
    }
}
