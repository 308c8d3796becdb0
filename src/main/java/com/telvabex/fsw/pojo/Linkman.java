/*
 * Serializable holder for seven String values about a contact person, set and read through plain
 * accessors and printed by toString. No field is checked, so any unset one is null.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

public class Linkman implements Serializable {
    private String g_id;
    private String license_photo;
    private String realName;
    /**
     * CompanyName, BusinessScope, UserID and LoginName are capitalised, so their setters assign
     * without this; the parameters differ only in case.
     */
    private String CompanyName;
    private String BusinessScope;
    private String UserID;
    /**
     * Declared last, so it prints last in toString although its accessors are written first.
     */
    private String LoginName;


    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }
    /**
     * Quotes each field in declaration order; nulls appear as 'null', e.g. g_id='null'.
     */
    @Override
    public String toString() {
        return "Linkman{" +
                "g_id='" + g_id + '\'' +
                ", license_photo='" + license_photo + '\'' +
                ", realName='" + realName + '\'' +
                ", CompanyName='" + CompanyName + '\'' +
                ", BusinessScope='" + BusinessScope + '\'' +
                ", UserID='" + UserID + '\'' +
                ", LoginName='" + LoginName + '\'' +
                '}';
    }

    public String getG_id() {
        return g_id;
    }

    public void setG_id(String g_id) {
        this.g_id = g_id;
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

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getBusinessScope() {
        return BusinessScope;
    }

    public void setBusinessScope(String businessScope) {
        BusinessScope = businessScope;
    }

    /**
     * Returns the identifier as stored; no conversion to a number happens here.
     */
    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
