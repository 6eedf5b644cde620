// Stand-in for ShareSDK (cn.sharesdk): QQ/WeChat/Weibo sign-in and sharing are an outside service that is absent here.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
