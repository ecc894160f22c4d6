// Stand-in for ShareSDK (cn.sharesdk), not the real library: hands out the platform of a name.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
