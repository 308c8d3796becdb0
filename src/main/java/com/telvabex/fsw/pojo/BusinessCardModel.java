/*
 * Serializable holder for an identifier, a title and two picture strings, read and written through
 * matching accessors and printed by toString; no field is validated, so any may be null.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

public class BusinessCardModel implements Serializable {
    private String ID;
    private String c_info_title;
    /**
     * The two picture fields are independent; nothing here requires either to be set, or the
     * second to follow the first.
     */
    private String c_picurl1;
    private String c_picurl2;

    @Override
    public String toString() {
        return "BusinessCardModel{" +
                "ID='" + ID + '\'' +
                ", c_info_title='" + c_info_title + '\'' +
                ", c_picurl1='" + c_picurl1 + '\'' +
                ", c_picurl2='" + c_picurl2 + '\'' +
                '}';
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getC_info_title() {
        return c_info_title;
    }

    public void setC_info_title(String c_info_title) {
        this.c_info_title = c_info_title;
    }

    public String getC_picurl1() {
        return c_picurl1;
    }

    public void setC_picurl1(String c_picurl1) {
        this.c_picurl1 = c_picurl1;
    }

    public String getC_picurl2() {
        return c_picurl2;
    }

    public void setC_picurl2(String c_picurl2) {
        this.c_picurl2 = c_picurl2;
    }
}
