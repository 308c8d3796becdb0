/*
 * Mutable record for one chat contact, keyed by a local integer id and holding the chat username,
 * the display nickname and the avatar string; each getter returns what its setter last stored.
 */
package com.telvabex.fsw.pojo;

/**
 * 环信联系人（contacts 表的一行）：环信号、昵称、头像
 */
public class HxContacts {
    /**
     * Local row id; it stays 0 until setId is called.
     */
    private int id;
    private String imName;
    private String nickName;
    private String avatar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImName() {
        return imName;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
