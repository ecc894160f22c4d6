/*
 * Checks a video id and delivers it to a player's callbacks on the main thread through a Handler
 * bound to the main Looper. The singleton holds only that Handler. Each call posts its own
 * Runnable, so the callbacks run after the caller's current main-thread work, even when the caller
 * is already on the main thread.
 */
package seldania.seldania.Utils;

import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;

import java.io.File;

import seldania.seldania.MyAppliction;

/**
 * 96k视频：把视频(vid)交给播放页的回调。回调总在主线程，高清地址先于标清地址给出，
 * 因为标清回调会立即开始播放并读取已保存的高清地址。
 */
public class NSKUtils {
    private static NSKUtils instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface NskStandardResultUrlListener {
        void nskStandardResultUrl(String url);
    }

    public interface NskHDResultUrlListener {
        void nskHDResultUrl(String url);
    }

    public static synchronized NSKUtils getInstance() {
        if (instance == null) {
            instance = new NSKUtils();
        }
        return instance;
    }

    /**
     * vid是网络地址或本地文件时作为播放地址交给listener(它若也实现高清回调，先给高清)，否则提示
     */
    public void setNskStandardResultUrlListener(final NskStandardResultUrlListener listener, final String vid) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A vid is accepted only if it is an http(s) URL or an existing regular file. A
                // null vid or anything else, e.g. a bare id like "abc123", only shows the error
                // toast.
                if (vid == null || !(URLUtil.isNetworkUrl(vid) || new File(vid).isFile())) {
                    Utils.setToast(MyAppliction.getApplication(), "视频地址错误，请联系客服");
                    return;
                }
                if (listener instanceof NskHDResultUrlListener) {
                    ((NskHDResultUrlListener) listener).nskHDResultUrl(vid);
                }
                listener.nskStandardResultUrl(vid);
            }
        });
    }
}
