// Stand-in for ShareSDK (cn.sharesdk): QQ/WeChat/Weibo sign-in and sharing are an outside service that is absent here.
// showUser() only records the request and calls no listener; an answer can be handed in through getPlatformActionListener().
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;
    private boolean userRequested;

    /** Never authorized: the service is absent. */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void showUser(String account) {
        userRequested = true;
    }

    public boolean isUserRequested() {
        return userRequested;
    }

    public PlatformDb getDb() {
        return db;
    }
}
