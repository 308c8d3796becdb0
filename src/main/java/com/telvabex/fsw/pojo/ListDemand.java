/*
 * Holds one demand listing as eight String fields, with matching getters and setters and a
 * toString for logging. Values are stored as handed in. The count in NUMs, the date in D_ADD_DATE
 * and the phone are neither parsed nor validated, and unset fields stay null.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

/**
 * 需求对应的实体类
 */
public class ListDemand implements Serializable {
    private String BrandIMG1,BrandName,Notice,NUMs,D_ADD_DATE,City,id,Phone;//加盟品牌LOGO,品牌名,需求描述,最多接受家数,发布时间,所在城市,记录ID,电话

    public String getBrandIMG1() {
        return BrandIMG1;
    }

    public void setBrandIMG1(String brandIMG1) {
        BrandIMG1 = brandIMG1;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getNotice() {
        return Notice;
    }

    public void setNotice(String notice) {
        Notice = notice;
    }

    public String getNUMs() {
        return NUMs;
    }

    /**
     * The parameter has the same name as the field NUMs, so this. is required here. Without it the
     * parameter would be assigned to itself and the field would stay null.
     */
    public void setNUMs(String NUMs) {
        this.NUMs = NUMs;
    }

    public String getD_ADD_DATE() {
        return D_ADD_DATE;
    }

    public void setD_ADD_DATE(String d_ADD_DATE) {
        D_ADD_DATE = d_ADD_DATE;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, and null fields print as 'null' inside quotes.
        return "ListDemand{" +
                "BrandIMG1='" + BrandIMG1 + '\'' +
                ", BrandName='" + BrandName + '\'' +
                ", Notice='" + Notice + '\'' +
                ", NUMs='" + NUMs + '\'' +
                ", D_ADD_DATE='" + D_ADD_DATE + '\'' +
                ", City='" + City + '\'' +
                ", id='" + id + '\'' +
                ", Phone='" + Phone + '\'' +
                '}';
    }
}
