/*
 * Serializable holder for seven String values about a contact, read and written only through
 * getters and setters and rendered by toString. Values such as isvip and isFriends are plain text
 * rather than booleans, so callers choose how to compare them and must handle null.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

public class Contacts implements Serializable {
    private String userid;
    private String license_photo;
    private String realName;
    /**
     * Not a boolean; any comparison is on the exact string value.
     */
    private String isvip;
    private String member_type;
    private String isFriends;
    /**
     * Capitalised field; its setter assigns without this since the parameter name differs only in
     * case.
     */
    private String LoginName;

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLicense_photo() {
        return license_photo;
    }

    public void setLicense_photo(String license_photo) {
        this.license_photo = license_photo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public String getIsFriends() {
        return isFriends;
    }

    public void setIsFriends(String isFriends) {
        this.isFriends = isFriends;
    }

    /**
     * Fields print in declaration order, so LoginName, declared last, comes last even though its
     * accessors come first.
     */
    @Override
    public String toString() {
        return "Contacts{" +
                "userid='" + userid + '\'' +
                ", license_photo='" + license_photo + '\'' +
                ", realName='" + realName + '\'' +
                ", isvip='" + isvip + '\'' +
                ", member_type='" + member_type + '\'' +
                ", isFriends='" + isFriends + '\'' +
                ", LoginName='" + LoginName + '\'' +
                '}';
    }
}
