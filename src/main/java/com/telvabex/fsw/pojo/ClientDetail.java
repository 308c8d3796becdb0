/*
 * Read-only holder for one client's details: seven strings with getters only. It is Serializable
 * so the whole record can be passed as an Intent extra.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

/**
 * 客户详情（apphome/Get/ClientDel 的 data）：名片图片路径，姓名，职位，电话，单位，服务范围，备注
 */
public class ClientDetail implements Serializable {

    /**
     * Each field is null until filled, and there are no setters, so this class never changes them.
     */
    private String Img, Name, Job, Tel, Com, Scope, Note;

    public String getImg() {
        return Img;
    }

    public String getName() {
        return Name;
    }

    public String getJob() {
        return Job;
    }

    public String getTel() {
        return Tel;
    }

    public String getCom() {
        return Com;
    }

    public String getScope() {
        return Scope;
    }

    public String getNote() {
        return Note;
    }
}
