/*
 * Serializable holder for five String values of an information entry, accessed through plain
 * getters and setters and printed by toString; no field is parsed, so even the date and the kind
 * number remain raw text.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

public class CompanyInformation implements Serializable {
    private String ID;
    private String c_kind_num;
    private String c_picurl1;
    private String c_info_title;
    /**
     * Stored as received; any date formatting or comparison must parse it first, handling null.
     */
    private String d_list_date;

    /**
     * Quotes each field in declaration order; unset fields show as 'null'.
     */
    @Override
    public String toString() {
        return "CompanyInformation{" +
                "ID='" + ID + '\'' +
                ", c_kind_num='" + c_kind_num + '\'' +
                ", c_picurl1='" + c_picurl1 + '\'' +
                ", c_info_title='" + c_info_title + '\'' +
                ", d_list_date='" + d_list_date + '\'' +
                '}';
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getC_kind_num() {
        return c_kind_num;
    }

    public void setC_kind_num(String c_kind_num) {
        this.c_kind_num = c_kind_num;
    }

    public String getC_picurl1() {
        return c_picurl1;
    }

    public void setC_picurl1(String c_picurl1) {
        this.c_picurl1 = c_picurl1;
    }

    public String getC_info_title() {
        return c_info_title;
    }

    public void setC_info_title(String c_info_title) {
        this.c_info_title = c_info_title;
    }

    public String getD_list_date() {
        return d_list_date;
    }

    public void setD_list_date(String d_list_date) {
        this.d_list_date = d_list_date;
    }
}
