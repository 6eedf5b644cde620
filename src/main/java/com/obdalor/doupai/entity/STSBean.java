package com.obdalor.doupai.entity;

/**
 * The STS credentials answer (HOME_STS). Expiration is the expiry in UTC
 * ("yyyy-MM-dd'T'HH:mm:ss'Z'"), BeiJinExpiration the same moment in Beijing time
 * ("yyyy-MM-dd HH:mm:ss"), the form TimeUtil.getSecondsFromDate reads.
 */
public class STSBean {

    public Data data;

    public class Data {
        public String AccessKeyId;
        public String AccessKeySecret;
        public String SecurityToken;
        public String Expiration;
        public String BeiJinExpiration;

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public String getExpiration() {
            return Expiration;
        }

        public String getBeiJinExpiration() {
            return BeiJinExpiration;
        }
    }
}
