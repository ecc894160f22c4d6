// Stand-in for ShareSDK's WeChat callback activity (cn.sharesdk.wechat.utils), not the real library:
// WeChat is not here, so no message ever comes; the activity closes at once.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }
}
