/*
 * Serializable holder for five String values set and read through paired getters and setters, with
 * toString rendering all of them; nothing is validated, parsed or defaulted, so every field stays
 * null until its setter runs.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

public class AgentWithMe implements Serializable {

    private String license_photo;
    private String realName;
    private String ToAccount;
    /**
     * Kept as text, not a number; callers must parse it and handle null or malformed values
     * themselves.
     */
    private String money;
    private String add_time;

    @Override
    public String toString() {
        return "AgentWithMe{" +
                "license_photo='" + license_photo + '\'' +
                ", realName='" + realName + '\'' +
                ", ToAccount='" + ToAccount + '\'' +
                ", money='" + money + '\'' +
                ", add_time='" + add_time + '\'' +
                '}';
    }

    public String getLicense_photo() {
        return license_photo;
    }

    public void setLicense_photo(String license_photo) {
        this.license_photo = license_photo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getToAccount() {
        return ToAccount;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment reaches the field
     * without this.
     */
    public void setToAccount(String toAccount) {
        ToAccount = toAccount;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
