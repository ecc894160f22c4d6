// Stand-in for ShareSDK (cn.sharesdk), not the real library: a share or sign-in platform. No client
// app (WeChat, QQ, Weibo, mail) is here, so share and showUser report onError to the listener. authorize()
// is not real sign-in: it puts the platform's one fixed stand-in identity (id, name and icon made from
// the platform's name, no token) in the PlatformDb and reports onComplete. Callbacks come on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_FILE = 8;
    private static final int ACTION_AUTHORIZING = 1, ACTION_USER_INFOR = 8, ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.signIn(null, null, null);
    }

    public void authorize() {
        String id = name.toLowerCase();
        db.signIn("stand-in-" + id, name + " stand-in user", "images/avatar/" + id + ".png");
        PlatformActionListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this, ACTION_AUTHORIZING, new HashMap<>()));
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    private void fail(int action) {
        PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, action, new IllegalStateException("no " + name + " client")));
        }
    }

    /** What to share; kept as given. */
    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setFilePath(String filePath) {
            values.put("filePath", filePath);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setHidden(int hidden) {
            values.put("hidden", hidden);
        }
    }
}
