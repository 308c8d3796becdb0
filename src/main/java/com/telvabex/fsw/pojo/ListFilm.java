/*
 * Holds one video entry as three strings, ID, Pic1 and c_info_title, with getters, setters and a
 * toString. All three start as null and are stored unchanged.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

/**
 *  商学院创业微视频的实体类
 */
public class ListFilm implements Serializable {

    private String ID,Pic1,c_info_title;

    @Override
    public String toString() {
        return "ListFilm{" +
                "ID='" + ID + '\'' +
                ", Pic1='" + Pic1 + '\'' +
                ", c_info_title='" + c_info_title + '\'' +
                '}';
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPic1() {
        return Pic1;
    }

    public void setPic1(String pic1) {
        Pic1 = pic1;
    }

    public String getC_info_title() {
        return c_info_title;
    }

    /**
     * c_info_title starts with a lowercase letter and matches the parameter name, so unlike ID's
     * setter input it needs this. to reach the field.
     */
    public void setC_info_title(String c_info_title) {
        this.c_info_title = c_info_title;
    }
}
