/*
 * Shows a bottom share sheet and passes title, text, link and an optional image to the chosen
 * ShareSDK platform. share() must run first: it stores the content in fields, writes the bitmap to
 * a cache file and opens the popup. A tap on a platform row closes the popup and calls shareTo(),
 * which builds the share parameters from those fields. Results come back through the
 * PlatformActionListener methods, each of which only shows a toast.
 */
package seldania.seldania.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import seldania.seldania.R;

/**
 * 网页(H5)里的分享：底部弹出分享栏(share_view)，选中平台后把文字、标题、链接和图片交给该平台，
 * 并回调OnShreClick(页面据此上报分享记录)。图片先存成缓存文件再按路径分享。
 */
public class WebShareUtil implements View.OnClickListener, PlatformActionListener {
    private final Activity activity;
    private PopupWindow popupWindow;
    /**
     * Filled by share() and read later by shareTo(), so each new share() call replaces the content
     * of the one before; imagePath stays null when there is no bitmap or it could not be saved.
     */
    private String text, title, url, imagePath;
    private OnShreClick onShreClick;

    public interface OnShreClick {
        void onClick();
    }

    public WebShareUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Call from the UI thread, since it inflates views and shows a popup; bitmap may be null, in
     * which case the share goes out without an image.
     */
    public void share(String text, String title, String url, Bitmap bitmap, OnShreClick onShreClick) {
        this.text = text;
        this.title = title;
        this.url = url;
        this.onShreClick = onShreClick;
        // The image is saved before the sheet opens, so every platform shares the same file path.
        this.imagePath = saveImage(bitmap);
        View view = LayoutInflater.from(activity).inflate(R.layout.share_view, null);
        view.findViewById(R.id.ll_wx_share).setOnClickListener(this);
        view.findViewById(R.id.ll_moments_share).setOnClickListener(this);
        view.findViewById(R.id.ll_qq_share).setOnClickListener(this);
        view.findViewById(R.id.ll_qq_kongjian).setOnClickListener(this);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        // The focusable popup (last argument true) together with the transparent background
        // drawable below lets a tap outside the sheet or the back key dismiss it, which then fires
        // the dismiss listener.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Dims the whole activity window to half opacity while the sheet is open; the dismiss
        // listener puts it back to 1, so every way of closing the sheet restores the window.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first for every tap, so the cancel row, which matches none of the ids below,
        // just closes the sheet and shares nothing.
        popupWindow.dismiss();
        int id = v.getId();
        if (id == R.id.ll_wx_share) {
            shareTo(Wechat.NAME, false);
        } else if (id == R.id.ll_moments_share) {
            shareTo(WechatMoments.NAME, false);
        } else if (id == R.id.ll_qq_share) {
            shareTo(QQ.NAME, true);
        } else if (id == R.id.ll_qq_kongjian) {
            shareTo(QZone.NAME, true);
        }
    }

    /**
     * QQ和QQ空间的链接用setTitleUrl，微信用setUrl并按网页分享
     */
    private void shareTo(String platformName, boolean qq) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        if (qq) {
            sp.setTitleUrl(url);
        } else {
            sp.setUrl(url);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        if (imagePath != null) {
            sp.setImagePath(imagePath);
        }
        // The platform reports success, failure or cancel to this object's listener methods.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(this);
        platform.share(sp);
        // The page callback runs as soon as share() has been called on the platform, before any
        // result comes back to onComplete, onError or onCancel.
        if (onShreClick != null) {
            onShreClick.onClick();
        }
    }

    private String saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Always the same cache file name, so each share overwrites the image from the previous
        // one.
        File file = new File(activity.getCacheDir(), "web_share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("WebShareUtil", "保存分享图片失败：" + e);
            return null;
        }
    }

    /**
     * Changes the alpha of the activity window's layout params and reapplies them; 0.5f dims the
     * activity behind the popup, 1f restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Utils.setToast(activity, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Utils.setToast(activity, "分享失败");
        Log.e("WebShareUtil", "分享失败：" + throwable);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Utils.setToast(activity, "分享已取消");
    }
}
