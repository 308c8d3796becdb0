/*
 * Holds one partner company entry as six String fields: its ID, first picture, name, services,
 * contact person and contact phone. It only stores and returns values and prints them in toString.
 * Nothing is validated, so missing fields read as null.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

/**
 * 延伸服务——合作公司
 */
public class ListExpandCompany implements Serializable {
   private String ID,ComPany_Pic1,Company_name,Services,Linkman,LinkTel;

    @Override
    public String toString() {
        return "ListExpandCompany{" +
                "ID='" + ID + '\'' +
                ", ComPany_Pic1='" + ComPany_Pic1 + '\'' +
                ", Company_name='" + Company_name + '\'' +
                ", Services='" + Services + '\'' +
                ", Linkman='" + Linkman + '\'' +
                ", LinkTel='" + LinkTel + '\'' +
                '}';
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getComPany_Pic1() {
        return ComPany_Pic1;
    }

    /**
     * The field is spelled ComPany_Pic1 with a capital P, and the accessor names follow that
     * spelling. Callers must therefore use getComPany_Pic1 and setComPany_Pic1.
     */
    public void setComPany_Pic1(String comPany_Pic1) {
        ComPany_Pic1 = comPany_Pic1;
    }

    public String getCompany_name() {
        return Company_name;
    }

    public void setCompany_name(String company_name) {
        Company_name = company_name;
    }

    public String getServices() {
        return Services;
    }

    public void setServices(String services) {
        Services = services;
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
}
