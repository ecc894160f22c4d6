// Stand-in for ShareSDK's WeChat message (cn.sharesdk.wechat.utils), not the real library.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
