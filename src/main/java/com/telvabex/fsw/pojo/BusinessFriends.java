/*
 * Serializable holder for twelve String values describing a listed user, written through setters
 * and read through getters with no checks or conversions. toString prints every field, so it must
 * be updated whenever a field is added. Each field starts null and stays so until its setter is
 * called.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

public class BusinessFriends implements Serializable {
    private String userid;
    private String license_photo;
    private String realName;
    /**
     * Job, CompanyName, Provision and Requirement start with a capital letter, so their setters
     * assign without this because the parameter name differs only in case.
     */
    private String Job;
    private String city;
    private String CompanyName;
    private String Provision;
    private String Requirement;
    private String gid;
    /**
     * Kept as free text; nothing restricts it to a fixed set of values.
     */
    private String statu;
    private String sendtype;
    /**
     * A count kept as text; callers parse it and must handle null or non-numeric values.
     */
    private String shoucangnum;

    public String getShoucangnum() {
        return shoucangnum;
    }

    public void setShoucangnum(String shoucangnum) {
        this.shoucangnum = shoucangnum;
    }

    public String getSendtype() {
        return sendtype;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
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

    public String getJob() {
        return Job;
    }

    public void setJob(String job) {
        Job = job;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getProvision() {
        return Provision;
    }

    public void setProvision(String provision) {
        Provision = provision;
    }

    public String getRequirement() {
        return Requirement;
    }

    public void setRequirement(String requirement) {
        Requirement = requirement;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    /**
     * Lists fields in declaration order, not in the order accessors appear, so sendtype and
     * shoucangnum come last; null fields print as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "BusinessFriends{" +
                "userid='" + userid + '\'' +
                ", license_photo='" + license_photo + '\'' +
                ", realName='" + realName + '\'' +
                ", Job='" + Job + '\'' +
                ", city='" + city + '\'' +
                ", CompanyName='" + CompanyName + '\'' +
                ", Provision='" + Provision + '\'' +
                ", Requirement='" + Requirement + '\'' +
                ", gid='" + gid + '\'' +
                ", statu='" + statu + '\'' +
                ", sendtype='" + sendtype + '\'' +
                ", shoucangnum='" + shoucangnum + '\'' +
                '}';
    }
}
