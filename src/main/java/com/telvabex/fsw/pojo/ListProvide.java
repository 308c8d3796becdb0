/*
 * Holds one supply listing as eight String fields, with getters, setters and a toString. Price and
 * D_ADD_DATE are kept as text, so sorting or comparing them by value needs parsing first. Any
 * field that is not set stays null.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

/**
 * 供应对应的实体类
 */
public class ListProvide implements Serializable {
    private String BrandIMG1,BrandName,Notice,Price,D_ADD_DATE,City,id,N_IS_ACTIVE;//品牌LOGO,品牌名称,最新供应消息,价格，发布时间，所在城市,记录ID,是否有效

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

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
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

    /**
     * N_IS_ACTIVE is a String, not a boolean. The class does not say which text means active, so
     * callers must compare against the values the data supplies and treat null as its own case.
     */
    public String getN_IS_ACTIVE() {
        return N_IS_ACTIVE;
    }

    public void setN_IS_ACTIVE(String n_IS_ACTIVE) {
        N_IS_ACTIVE = n_IS_ACTIVE;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, and null shows as 'null' inside quotes.
        return "ListProvide{" +
                "BrandIMG1='" + BrandIMG1 + '\'' +
                ", BrandName='" + BrandName + '\'' +
                ", Notice='" + Notice + '\'' +
                ", Price='" + Price + '\'' +
                ", D_ADD_DATE='" + D_ADD_DATE + '\'' +
                ", City='" + City + '\'' +
                ", id='" + id + '\'' +
                ", N_IS_ACTIVE='" + N_IS_ACTIVE + '\'' +
                '}';
    }
}
