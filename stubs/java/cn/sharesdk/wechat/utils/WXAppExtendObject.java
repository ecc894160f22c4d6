// Stand-in for ShareSDK's WeChat app-extend object (cn.sharesdk.wechat.utils), not the real library.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
