// Stand-in for ShareSDK (cn.sharesdk), not the real library: the signed-in account of a platform;
// nobody ever signs in here, so every value is null.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserName() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getToken() {
        return null;
    }
}
