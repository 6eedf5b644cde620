/*
 * Holds a user profile: openid, nickname, sex as an int, province, city, country, avatar URL and
 * unionid. Only nickname, headimgurl and unionid have getters.
 */
package com.obdalor.doupai.entity;

import java.io.Serializable;

public class WXUserInfo implements Serializable {

    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
