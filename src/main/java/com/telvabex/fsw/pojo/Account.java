/*
 * Plain mutable record for one saved login, with an integer id and four string fields. It has no
 * logic, so each getter returns whatever the matching setter last stored, or 0 or null before any
 * set.
 */
package com.telvabex.fsw.pojo;

/**
 * 本机保存过的登录账号（account 表的一行）
 */
public class Account {
    /**
     * Row id in the account table; it stays 0 until setId is called.
     */
    private int id;
    private String name;
    private String userinfo;
    private String password;
    private String avatar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(String userinfo) {
        this.userinfo = userinfo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
