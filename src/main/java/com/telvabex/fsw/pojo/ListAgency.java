/*
 * Serializable holder for five String values about one account entry, reached through plain
 * getters and setters and printed by toString; nothing is validated or converted, so unset fields
 * are null.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

public class ListAgency implements Serializable {

    private String userid;
    private String LoginName;
    private String kaitongType;
    private String member_type;
    /**
     * Kept as text; any numeric use needs parsing by the caller, which must handle null.
     */
    private String zong;

    @Override
    public String toString() {
        return "ListAgency{" +
                "userid='" + userid + '\'' +
                ", LoginName='" + LoginName + '\'' +
                ", kaitongType='" + kaitongType + '\'' +
                ", member_type='" + member_type + '\'' +
                ", zong='" + zong + '\'' +
                '}';
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLoginName() {
        return LoginName;
    }

    /**
     * The parameter differs from LoginName only in case, so the assignment reaches the field
     * without this.
     */
    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getKaitongType() {
        return kaitongType;
    }

    public void setKaitongType(String kaitongType) {
        this.kaitongType = kaitongType;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public String getZong() {
        return zong;
    }

    public void setZong(String zong) {
        this.zong = zong;
    }
}
