// Stand-in for ShareSDK (cn.sharesdk): QQ/WeChat/Weibo sign-in and sharing are an outside service that is absent here.
// It holds what an answer puts into it; nothing fills it by itself.
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;
    private String token;
    private String userName;
    private String userIcon;
    private String userGender = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    /** "m", "f" or "" when unknown. */
    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }
}
