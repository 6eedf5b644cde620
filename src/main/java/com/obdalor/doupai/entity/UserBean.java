/*
 * Holds one user's profile (identity, contact, location, login history and wallet values) as
 * public fields with get/set pairs that store and return values unchanged. UserBean wraps a single
 * Data. Data is a non-static inner class, so it is created from an enclosing bean, as in user.new
 * Data(). Neither class implements Serializable.
 */
package com.obdalor.doupai.entity;

public class UserBean {

    /**
     * Null until assigned, so reads such as data.nickname need it set first.
     */
    public Data data;

    public class Data {

        /**
         * id and table_id are distinct ints; setId and setTable_id each change only their own
         * field.
         */
        public int id;
        public int table_id;
        public int status;
        public int type;
        public String nickname;
        /**
         * gender is a String here but an int in SearchBean.Data and UserHomeBean.Data. Copying it
         * between them needs an explicit conversion, and Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        public String gender;
        /**
         * birthday and the timestamp fields are Strings; no method here parses them or checks
         * their format.
         */
        public String birthday;
        public String city;
        public String signature;
        /**
         * logined_counts is a plain int; no method here increments it, so it changes only when a
         * caller sets it.
         */
        public int logined_counts;
        public String created_at;
        public String avatar;
        public String register_ip;
        public String province;
        public String actived_at;
        public String logined_at;
        /**
         * register_method and logined_method are separate ints; setting one leaves the other
         * unchanged, and both default to 0.
         */
        public int register_method;
        public int logined_method;
        public String qq;
        public String updated_at;
        public String wx_openid;
        /**
         * wallet_balance and follow_count are ints, so they hold whole numbers only, default to 0
         * and accept negative values unchecked.
         */
        public int wallet_balance;
        public String logined_ip;
        public int follow_count;
        /**
         * lat and lng are boxed Doubles that stay null until set. getLat() and getLng() then
         * return null, and unboxing that into a double throws NullPointerException, so check for
         * null first.
         */
        public Double lat;
        public Double lng;
        public String avatar_private_url;
        /**
         * mobile, mail, qq and wx_openid are plain Strings, stored unchanged by their setters with
         * no format checks.
         */
        public String mobile;
        public String mail;
        public String device;

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getGender() {
            return gender;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getMail() {
            return mail;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getSignature() {
            return signature;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }

        public void setLogined_counts(int logined_counts) {
            this.logined_counts = logined_counts;
        }

        public int getLogined_counts() {
            return logined_counts;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setTable_id(int table_id) {
            this.table_id = table_id;
        }

        public int getTable_id() {
            return table_id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setAvatar_private_url(String avatar_private_url) {
            this.avatar_private_url = avatar_private_url;
        }

        public String getAvatar_private_url() {
            return avatar_private_url;
        }

        public void setWx_openid(String wx_openid) {
            this.wx_openid = wx_openid;
        }

        public String getWx_openid() {
            return wx_openid;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvince() {
            return province;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setLogined_method(int logined_method) {
            this.logined_method = logined_method;
        }

        public int getLogined_method() {
            return logined_method;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setRegister_ip(String register_ip) {
            this.register_ip = register_ip;
        }

        public String getRegister_ip() {
            return register_ip;
        }

        public void setLogined_ip(String logined_ip) {
            this.logined_ip = logined_ip;
        }

        public String getLogined_ip() {
            return logined_ip;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLat() {
            return lat;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getQq() {
            return qq;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public Double getLng() {
            return lng;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setLogined_at(String logined_at) {
            this.logined_at = logined_at;
        }

        public String getLogined_at() {
            return logined_at;
        }

        public void setWallet_balance(int wallet_balance) {
            this.wallet_balance = wallet_balance;
        }

        public int getWallet_balance() {
            return wallet_balance;
        }

        /**
         * avatar and avatar_private_url are independent Strings; setting one does not update the
         * other.
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setActived_at(String actived_at) {
            this.actived_at = actived_at;
        }

        public String getActived_at() {
            return actived_at;
        }

        public void setRegister_method(int register_method) {
            this.register_method = register_method;
        }

        public int getRegister_method() {
            return register_method;
        }

        public void setFollow_count(int follow_count) {
            this.follow_count = follow_count;
        }

        public int getFollow_count() {
            return follow_count;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public String getDevice() {
            return device;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
