// Stand-in for ShareSDK (cn.sharesdk), not the real library: the name of the Email platform.
package cn.sharesdk.system.email;

public class Email {
    public static final String NAME = "Email";
}
