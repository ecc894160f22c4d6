// Stand-in for okhttputils 2.x's FileCallBack: saves the body to destDir/destName and reports the
// fraction done on the main thread (not the real library).
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * An existing file of that name is overwritten; progress is posted per read, e.g. 8192 of 16384
 * bytes gives 0.5.
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        final long total = response.body().contentLength();
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        byte[] buf = new byte[8192];
        long sum = 0;
        int len;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                final float progress = sum * 1.0f / total;
                main.post(() -> inProgress(progress, total, id));
            }
        }
        return file;
    }
}
