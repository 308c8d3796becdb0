/*
 * Holds one person's entry for publishing a demand as ten String fields. These cover the login,
 * job, business scope, license_photo, real name, city, Provision, Requirement, a user ID and a
 * status. The object only carries these values and neither validates nor converts them. Required
 * fields may therefore still be null or empty when it is passed on, and each consumer must check
 * them itself.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

/**
 * 需求与供应部分，发布需求，个人用户填写信息对应的实体类
 */
public class ListPersonFavorite implements Serializable{
  /**
   * status is free text, and this class does not define which values it may take. Code that
   * branches on it must handle null and unknown strings.
   */
  private String G_loginname,job,BusinessScope,license_photo,realName,city,Provision,Requirement,UserID,status;

    @Override
    public String toString() {
        // Includes every field, license_photo and G_loginname among them, so the full record
        // appears wherever an instance is logged.
        return "ListPersonFavorite{" +
                "G_loginname='" + G_loginname + '\'' +
                ", job='" + job + '\'' +
                ", BusinessScope='" + BusinessScope + '\'' +
                ", license_photo='" + license_photo + '\'' +
                ", realName='" + realName + '\'' +
                ", city='" + city + '\'' +
                ", Provision='" + Provision + '\'' +
                ", Requirement='" + Requirement + '\'' +
                ", UserID='" + UserID + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public String getG_loginname() {
        return G_loginname;
    }

    public void setG_loginname(String g_loginname) {
        G_loginname = g_loginname;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getBusinessScope() {
        return BusinessScope;
    }

    public void setBusinessScope(String businessScope) {
        BusinessScope = businessScope;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
