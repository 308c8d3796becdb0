/*
 * Holds one flat record of 29 String fields that mix person details (name, phone, login, job,
 * province, city, area, address), a titled post with content and four picture URLs, and further
 * fields such as zan, scid, G_ID, uid, TotalMoney, RestMoney and yue. Every value is text,
 * including times and money-named fields. Nothing is parsed, checked or defaulted, so unset fields
 * stay null. The class only stores values through plain getters and setters and prints them in
 * toString. Serializable lets whole instances be written with Java object streams.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or renaming any field changes that value, and previously serialized instances then fail
 * to deserialize.
 */
public class ListBanner implements Serializable{
   /**
    * All fields share one declaration and start as null. Money-named fields such as TotalMoney and
    * RestMoney are strings, so callers must parse them before doing arithmetic and must handle
    * null or non-numeric text.
    */
   private  String Photo,realname,member_type,phone,loginname,isvip,add_time,Job,province,city,area,address,id,D_title,
   D_content,D_picurl1,D_picurl2,D_picurl3,D_picurl4,zan,scid,transmit,comencount,G_ID,Name,uid,TotalMoney,RestMoney,yue;//D_title商学院或者项目标题

    @Override
    public String toString() {
        // Builds the text by concatenation in declaration order. A null field prints as 'null' in
        // quotes, which looks the same as the literal string "null". A new field shows up here
        // only if it is added by hand.
        return "ListBanner{" +
                "Photo='" + Photo + '\'' +
                ", realname='" + realname + '\'' +
                ", member_type='" + member_type + '\'' +
                ", phone='" + phone + '\'' +
                ", loginname='" + loginname + '\'' +
                ", isvip='" + isvip + '\'' +
                ", add_time='" + add_time + '\'' +
                ", Job='" + Job + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", address='" + address + '\'' +
                ", id='" + id + '\'' +
                ", D_title='" + D_title + '\'' +
                ", D_content='" + D_content + '\'' +
                ", D_picurl1='" + D_picurl1 + '\'' +
                ", D_picurl2='" + D_picurl2 + '\'' +
                ", D_picurl3='" + D_picurl3 + '\'' +
                ", D_picurl4='" + D_picurl4 + '\'' +
                ", zan='" + zan + '\'' +
                ", scid='" + scid + '\'' +
                ", transmit='" + transmit + '\'' +
                ", comencount='" + comencount + '\'' +
                ", G_ID='" + G_ID + '\'' +
                ", Name='" + Name + '\'' +
                ", uid='" + uid + '\'' +
                ", TotalMoney='" + TotalMoney + '\'' +
                ", RestMoney='" + RestMoney + '\'' +
                ", yue='" + yue + '\'' +
                '}';
    }

    public String getPhoto() {
        return Photo;
    }

    /**
     * Fields that start with a capital (Photo, Job, D_title, G_ID, Name, TotalMoney, RestMoney)
     * differ from their lowercase setter parameters, so the bare assignment reaches the field.
     * Renaming the parameter to match the field would turn it into a self-assignment that leaves
     * the field unchanged.
     */
    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getJob() {
        return Job;
    }

    public void setJob(String job) {
        Job = job;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getD_title() {
        return D_title;
    }

    public void setD_title(String d_title) {
        D_title = d_title;
    }

    public String getD_content() {
        return D_content;
    }

    public void setD_content(String d_content) {
        D_content = d_content;
    }

    /**
     * The four picture URL fields are independent slots. Nothing makes callers fill them in order,
     * so D_picurl1 may be null while D_picurl3 is set.
     */
    public String getD_picurl1() {
        return D_picurl1;
    }

    public void setD_picurl1(String d_picurl1) {
        D_picurl1 = d_picurl1;
    }

    public String getD_picurl2() {
        return D_picurl2;
    }

    public void setD_picurl2(String d_picurl2) {
        D_picurl2 = d_picurl2;
    }

    public String getD_picurl3() {
        return D_picurl3;
    }

    public void setD_picurl3(String d_picurl3) {
        D_picurl3 = d_picurl3;
    }

    public String getD_picurl4() {
        return D_picurl4;
    }

    public void setD_picurl4(String d_picurl4) {
        D_picurl4 = d_picurl4;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public String getTransmit() {
        return transmit;
    }

    public void setTransmit(String transmit) {
        this.transmit = transmit;
    }

    public String getComencount() {
        return comencount;
    }

    public void setComencount(String comencount) {
        this.comencount = comencount;
    }

    public String getG_ID() {
        return G_ID;
    }

    public void setG_ID(String g_ID) {
        G_ID = g_ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * uid is a separate field from id and G_ID, and this class keeps no link between them.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        TotalMoney = totalMoney;
    }

    public String getRestMoney() {
        return RestMoney;
    }

    public void setRestMoney(String restMoney) {
        RestMoney = restMoney;
    }

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }
}
