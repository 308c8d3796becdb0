/*
 * Holds one red packet record as ten String fields, declared over two lines, with accessors and a
 * toString. The amounts in Money and TotalMoney, the time in AddTime, and the flags Is_Complete
 * and Is_overdue are all kept as text. Callers therefore parse or compare them themselves and must
 * allow for null.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

/**
 * 向平台发红包记录
 */
public class ListRedPacketRecord implements Serializable {

    /**
     * Is_Complete and Is_overdue are independent strings. Nothing keeps them consistent with each
     * other or with Money and TotalMoney, so a record can carry any combination.
     */
    private String realname,AddTime,Is_Complete,Money,Is_overdue,g_id;
    private String TotalMoney,LoginName,license_photo,demo;//demo是不同的搜索结果对应的说明信息

    /**
     * demo has no fixed format here, because its text depends on which search produced the record.
     */
    public String getDemo() {
        return demo;
    }

    public void setDemo(String demo) {
        this.demo = demo;
    }

    /**
     * Prints all ten fields, including those from the second declaration line. The values appear
     * exactly as stored, with null shown as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "ListSendOutRedPacket{" +
                "realname='" + realname + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", Is_Complete='" + Is_Complete + '\'' +
                ", Money='" + Money + '\'' +
                ", Is_overdue='" + Is_overdue + '\'' +
                ", g_id='" + g_id + '\'' +
                ", TotalMoney='" + TotalMoney + '\'' +
                ", LoginName='" + LoginName + '\'' +
                ", license_photo='" + license_photo + '\'' +
                ", demo='" + demo + '\'' +
                '}';
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getIs_Complete() {
        return Is_Complete;
    }

    public void setIs_Complete(String is_Complete) {
        Is_Complete = is_Complete;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public String getIs_overdue() {
        return Is_overdue;
    }

    public void setIs_overdue(String is_overdue) {
        Is_overdue = is_overdue;
    }

    public String getG_id() {
        return g_id;
    }

    public void setG_id(String g_id) {
        this.g_id = g_id;
    }

    public String getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        TotalMoney = totalMoney;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getLicense_photo() {
        return license_photo;
    }

    public void setLicense_photo(String license_photo) {
        this.license_photo = license_photo;
    }
}
