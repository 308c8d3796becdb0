/*
 * Serializable holder for twenty-four String values describing an enterprise profile: names and
 * contact details, sector and service text, a province, city, area and street address, several
 * descriptive texts, two charter values and five picture slots. Every field is reached only
 * through its own getter and setter, which store and return the value unchanged, and toString
 * prints all twenty-four. Nothing is validated or converted, so unset fields stay null and
 * numeric-looking values remain text.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

public class EnterpriseMessage implements Serializable {
    /**
     * Fields whose names begin with a capital letter are set without this, because each setter
     * parameter differs from its field only in case.
     */
    private String Company_name;
    private String LoginName;
    private String RealName;
    private String Linkman;
    private String LinkTel;
    private String Sectors;
    private String Services;
    /**
     * Location is split into three separate fields plus Addres; nothing here keeps them consistent
     * with one another.
     */
    private String Province;
    private String City;
    private String Area;
    private String Addres;
    /**
     * The str-prefixed values, including strMoney, are held as text; a caller needing a number
     * must parse it and handle null or malformed input.
     */
    private String strMoney;
    private String strWeb;
    private String strY_Work;
    private String strSupply;
    private String strDemand;
    private String strintro;
    /**
     * Two independent charter fields; either may be set or left null without the other.
     */
    private String strCharter1;
    private String strCharter2;
    /**
     * Five fixed picture slots instead of a list, so supporting a sixth means a new field, getter,
     * setter and toString entry.
     */
    private String ComPanyPic1;
    private String ComPanyPic2;
    private String ComPanyPic3;
    private String ComPanyPic4;
    private String ComPanyPic5;

    /**
     * Prints every field in declaration order, each wrapped in quotes; a null field shows as the
     * text null, e.g. Province='null'. Keep this in step with the field list when adding or
     * removing fields.
     */
    @Override
    public String toString() {
        return "EnterpriseMessage{" +
                "Company_name='" + Company_name + '\'' +
                ", LoginName='" + LoginName + '\'' +
                ", RealName='" + RealName + '\'' +
                ", Linkman='" + Linkman + '\'' +
                ", LinkTel='" + LinkTel + '\'' +
                ", Sectors='" + Sectors + '\'' +
                ", Services='" + Services + '\'' +
                ", Province='" + Province + '\'' +
                ", City='" + City + '\'' +
                ", Area='" + Area + '\'' +
                ", Addres='" + Addres + '\'' +
                ", strMoney='" + strMoney + '\'' +
                ", strWeb='" + strWeb + '\'' +
                ", strY_Work='" + strY_Work + '\'' +
                ", strSupply='" + strSupply + '\'' +
                ", strDemand='" + strDemand + '\'' +
                ", strintro='" + strintro + '\'' +
                ", strCharter1='" + strCharter1 + '\'' +
                ", strCharter2='" + strCharter2 + '\'' +
                ", ComPanyPic1='" + ComPanyPic1 + '\'' +
                ", ComPanyPic2='" + ComPanyPic2 + '\'' +
                ", ComPanyPic3='" + ComPanyPic3 + '\'' +
                ", ComPanyPic4='" + ComPanyPic4 + '\'' +
                ", ComPanyPic5='" + ComPanyPic5 + '\'' +
                '}';
    }

    public String getCompany_name() {
        return Company_name;
    }

    public void setCompany_name(String company_name) {
        Company_name = company_name;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getLinkman() {
        return Linkman;
    }

    public void setLinkman(String linkman) {
        Linkman = linkman;
    }

    public String getLinkTel() {
        return LinkTel;
    }

    public void setLinkTel(String linkTel) {
        LinkTel = linkTel;
    }

    public String getSectors() {
        return Sectors;
    }

    public void setSectors(String sectors) {
        Sectors = sectors;
    }

    public String getServices() {
        return Services;
    }

    public void setServices(String services) {
        Services = services;
    }

    public String getProvince() {
        return Province;
    }

    /**
     * Stores the value as given; it is not compared with any other address field.
     */
    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getAddres() {
        return Addres;
    }

    /**
     * Addres keeps that exact spelling in both field and accessor names, so code calling getAddres
     * or setAddres must match it.
     */
    public void setAddres(String addres) {
        Addres = addres;
    }

    public String getStrMoney() {
        return strMoney;
    }

    /**
     * Stores the text unchanged, so any formatting in it passes through exactly as given.
     */
    public void setStrMoney(String strMoney) {
        this.strMoney = strMoney;
    }

    public String getStrWeb() {
        return strWeb;
    }

    public void setStrWeb(String strWeb) {
        this.strWeb = strWeb;
    }

    public String getStrY_Work() {
        return strY_Work;
    }

    public void setStrY_Work(String strY_Work) {
        this.strY_Work = strY_Work;
    }

    public String getStrSupply() {
        return strSupply;
    }

    public void setStrSupply(String strSupply) {
        this.strSupply = strSupply;
    }

    public String getStrDemand() {
        return strDemand;
    }

    public void setStrDemand(String strDemand) {
        this.strDemand = strDemand;
    }

    public String getStrintro() {
        return strintro;
    }

    public void setStrintro(String strintro) {
        this.strintro = strintro;
    }

    public String getStrCharter1() {
        return strCharter1;
    }

    public void setStrCharter1(String strCharter1) {
        this.strCharter1 = strCharter1;
    }

    public String getStrCharter2() {
        return strCharter2;
    }

    public void setStrCharter2(String strCharter2) {
        this.strCharter2 = strCharter2;
    }

    /**
     * Picture getters return exactly what the matching setter stored, with no default when the
     * slot is empty.
     */
    public String getComPanyPic1() {
        return ComPanyPic1;
    }

    public void setComPanyPic1(String comPanyPic1) {
        ComPanyPic1 = comPanyPic1;
    }

    public String getComPanyPic2() {
        return ComPanyPic2;
    }

    public void setComPanyPic2(String comPanyPic2) {
        ComPanyPic2 = comPanyPic2;
    }

    public String getComPanyPic3() {
        return ComPanyPic3;
    }

    public void setComPanyPic3(String comPanyPic3) {
        ComPanyPic3 = comPanyPic3;
    }

    public String getComPanyPic4() {
        return ComPanyPic4;
    }

    public void setComPanyPic4(String comPanyPic4) {
        ComPanyPic4 = comPanyPic4;
    }

    public String getComPanyPic5() {
        return ComPanyPic5;
    }

    public void setComPanyPic5(String comPanyPic5) {
        ComPanyPic5 = comPanyPic5;
    }
}
