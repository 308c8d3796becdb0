/*
 * Holds one client contact as six String fields plus an isChecked flag, which starts false for
 * every new object. The flag lets a list mark entries as selected. It is not transient, so it is
 * serialized and printed along with the contact fields.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

/**
 * 我的客户，也就是跟我分享过名片的好友
 */
public class ListMyClient implements Serializable {

    private String C_Picurl,C_Name,C_Job,LinkTel,Company,ID;
    //头像路径，客户名称，职位，电话，公司名称,记录ID
    private boolean isChecked=false;//默认为false，即没有选中过。

    @Override
    public String toString() {
        // The boolean prints as 'true' or 'false' inside quotes, like the string fields.
        return "ListMyClient{" +
                "C_Picurl='" + C_Picurl + '\'' +
                ", C_Name='" + C_Name + '\'' +
                ", C_Job='" + C_Job + '\'' +
                ", LinkTel='" + LinkTel + '\'' +
                ", Company='" + Company + '\'' +
                ", ID='" + ID + '\'' +
                ", isChecked='" + isChecked + '\'' +
                '}';
    }

    /**
     * The boolean follows the JavaBeans is-getter form. Together, isChecked() and setChecked()
     * describe a property named checked, not isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public String getC_Picurl() {
        return C_Picurl;
    }

    public void setC_Picurl(String c_Picurl) {
        C_Picurl = c_Picurl;
    }

    public String getC_Name() {
        return C_Name;
    }

    public void setC_Name(String c_Name) {
        C_Name = c_Name;
    }

    public String getC_Job() {
        return C_Job;
    }

    public void setC_Job(String c_Job) {
        C_Job = c_Job;
    }

    public String getLinkTel() {
        return LinkTel;
    }

    public void setLinkTel(String linkTel) {
        LinkTel = linkTel;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
