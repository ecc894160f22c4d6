// Working replacement for the 96k download SDK (com.koo96.sdk), not the real library: downloads
// course files with OkHttp into its folder (resuming with a Range request), keeps the list in
// downloads.json there across runs, and tells the status listeners on the main thread.
package com.koo96.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager_ {
    public interface OnDownloaderInitCompleteListener {
        void onComplete();

        void onError(Exception e);
    }

    public interface OnDownloadStatusChangedListener {
        void onDownloadStatusChanged(DownloadInfo_ info);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, DownloadInfo_> INFOS = new LinkedHashMap<>();
    private static final Map<String, Call> CALLS = new HashMap<>();
    private static final List<OnDownloadStatusChangedListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static File dir;

    /** Opens the folder and its list; downloads that were running come back paused. */
    public static synchronized void init(String folder, OnDownloaderInitCompleteListener listener) {
        try {
            if (dir == null || !dir.equals(new File(folder))) {
                dir = new File(folder);
                dir.mkdirs();
                INFOS.clear();
                File list = new File(dir, "downloads.json");
                JSONArray items = new JSONArray(list.exists() ? new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8) : "[]");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject o = items.getJSONObject(i);
                    DownloadInfo_ info = new DownloadInfo_(o.getString("id"), o.getString("url"), o.getString("path"));
                    info.size = o.getLong("size");
                    info.status = o.getInt("status") == 4 ? 4 : o.getInt("status") == 5 ? 5 : 6;
                    info.downloaded = info.status == 4 ? info.size : new File(info.path + ".part").length();
                    INFOS.put(info.id, info);
                }
            }
        } catch (IOException | JSONException e) {
            listener.onError(e);
            return;
        }
        listener.onComplete();
    }

    public static synchronized List<DownloadInfo_> listDownloadInfo() {
        return new ArrayList<>(INFOS.values());
    }

    /** Adds a download of url under id (if new) and starts it. */
    public static synchronized DownloadInfo_ add(String id, String url) {
        DownloadInfo_ info = INFOS.get(id);
        if (info == null) {
            String name = url.replaceAll("[?#].*", "");
            name = name.substring(name.lastIndexOf('/') + 1);
            String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
            info = new DownloadInfo_(id, url, new File(dir, id.replaceAll("[^\\w.-]", "_") + ext).getPath());
            INFOS.put(id, info);
        }
        start(id);
        return info;
    }

    /** Starts or resumes a download that is not done or running. */
    public static synchronized void start(String id) {
        DownloadInfo_ info = INFOS.get(id);
        if (info == null || info.status == 4 || CALLS.containsKey(id)) return;
        File part = new File(info.path + ".part");
        long have = part.length();
        Request.Builder request = new Request.Builder().url(info.url);
        if (have > 0) request.header("Range", "bytes=" + have + "-");
        Call call = CLIENT.newCall(request.build());
        CALLS.put(id, call);
        changed(info, 2);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                step(info, call, 5, true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    boolean append = response.code() == 206;
                    info.downloaded = append ? have : 0;
                    info.size = body.contentLength() < 0 ? 0 : info.downloaded + body.contentLength();
                    if (!step(info, call, 3, false)) return;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part, append)) {
                        byte[] buf = new byte[8192];
                        int shown = info.getProgress() / 100;
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            info.downloaded += n;
                            if (info.getProgress() / 100 != shown) {
                                shown = info.getProgress() / 100;
                                post(info);
                            }
                        }
                    }
                    File file = new File(info.path);
                    file.delete();
                    if (!part.renameTo(file)) throw new IOException("rename " + part);
                    info.size = info.downloaded;
                    step(info, call, 4, true);
                } catch (IOException e) {
                    step(info, call, 5, true);
                }
            }
        });
    }

    public static synchronized void pause(String id) {
        DownloadInfo_ info = INFOS.get(id);
        Call call = CALLS.remove(id);
        if (call == null) return;
        call.cancel();
        changed(info, 6);
    }

    /** Stops the download, deletes its file and drops it from the list. */
    public static synchronized void delete(String id) {
        Call call = CALLS.remove(id);
        if (call != null) call.cancel();
        DownloadInfo_ info = INFOS.remove(id);
        if (info == null) return;
        new File(info.path).delete();
        new File(info.path + ".part").delete();
        changed(info, 7);
    }

    public static void addOnDownloadStatusChangedListener(OnDownloadStatusChangedListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeOnDownloadStatusChangedListener(OnDownloadStatusChangedListener listener) {
        LISTENERS.remove(listener);
    }

    /** Moves a running call's download on, unless pause or delete has taken the call away. */
    private static synchronized boolean step(DownloadInfo_ info, Call call, int status, boolean end) {
        if (CALLS.get(info.id) != call) return false;
        if (end) CALLS.remove(info.id);
        changed(info, status);
        return true;
    }

    private static synchronized void changed(DownloadInfo_ info, int status) {
        info.status = status;
        save();
        post(info);
    }

    private static void post(DownloadInfo_ info) {
        MAIN.post(() -> {
            for (OnDownloadStatusChangedListener l : LISTENERS) l.onDownloadStatusChanged(info);
        });
    }

    private static void save() {
        try {
            JSONArray items = new JSONArray();
            for (DownloadInfo_ info : INFOS.values()) {
                items.put(new JSONObject().put("id", info.id).put("url", info.url).put("path", info.path)
                        .put("size", info.size).put("status", info.status));
            }
            Files.write(new File(dir, "downloads.json").toPath(), items.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            android.util.Log.e("DownloadManager_", "list not saved", e);
        }
    }
}
