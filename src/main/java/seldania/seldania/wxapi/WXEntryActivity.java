/*
 * Handles messages from the WeChat client through ShareSDK's handler activity. A show request
 * carrying an app-extend object displays its extInfo as a toast. A get request opens this app's
 * launcher activity.
 */
package seldania.seldania.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage ms) {
        // A null message and other media types are ignored.
        if (ms != null && ms.mediaObject != null
                && (ms.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) ms.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            // This is the intent that opens the app's own launcher entry.
            Intent iLaunchMyself = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }
}
