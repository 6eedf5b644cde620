package com.obdalor.doupai.entity;

/**
 * The token refresh answer (HOME_REFRESH): data.oauth holds the new tokens. expires_in is the
 * lifetime in seconds, kept as text and parsed with Long.parseLong by the caller.
 */
public class TokenBean {

    public Data data;

    public class Data {
        public Oauth oauth;
    }

    public class Oauth {
        public String access_token;
        public String refresh_token;
        public String expires_in;

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public String getExpires_in() {
            return expires_in;
        }
    }
}
