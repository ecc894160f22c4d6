// Stand-in for ShareSDK (cn.sharesdk), not the real library: the signed-in account of a platform.
// authorize() fills in the platform's fixed stand-in identity (see Platform); it never has a token.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId, userName, userIcon;

    void signIn(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getToken() {
        return null;
    }
}
