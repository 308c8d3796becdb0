/*
 * Data holder for one selectable contact. The three server fields are read-only here, while
 * sortLetters and shortName are writable so that the grouping code can fill them in after the data
 * arrives. Serializable lets the object travel as an Intent extra.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

/**
 * 可选的联系人：PersonList 返回的字段，加上按拼音归类的字母（sortLetters 排序用，shortName 显示用）
 */
public class ChooseLinkman implements Serializable {
    private String realName;
    private String LoginName;
    private String license_photo;
    private String sortLetters;
    private String shortName;

    public String getRealName() {
        return realName;
    }

    public String getLoginName() {
        return LoginName;
    }

    public String getLicense_photo() {
        return license_photo;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
