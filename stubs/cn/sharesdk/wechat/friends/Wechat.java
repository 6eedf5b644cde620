// Stand-in for ShareSDK (cn.sharesdk): QQ/WeChat/Weibo sign-in and sharing are an outside service that is absent here.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
