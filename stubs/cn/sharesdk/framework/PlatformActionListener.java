// Stand-in for ShareSDK (cn.sharesdk): QQ/WeChat/Weibo sign-in and sharing are an outside service that is absent here.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
