/*
 * Serializable holder of one user's permission flags within a company, with all five values kept
 * as Strings behind plain getters and setters. Nothing here checks that the values form one of the
 * combinations in the class comment; for example, N_is_Creator "1" with N_is_Admin "0" is stored
 * as given.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

/**
 * 创建用户            N_is_Creator=1  N_is_Admin=1  N_is_Company=1 N_is_Branch=1
 * 企业超级管理员                    N_is_Admin=1  N_is_Company=1 N_is_Branch=范围ALL
 * 企业管理员                       N_is_Admin=0  N_is_Company=1 N_is_Branch=范围
 * 企业成员                         N_is_Admin=0  N_is_Company=0 N_is_Branch=ownerbranch
 */
public class Power implements Serializable {
    /**
     * These flags are text, so test them with "1".equals(getN_is_Admin()), which returns false for
     * null rather than throwing.
     */
    private String N_is_Admin;
    private String N_is_Company;
    /**
     * N_is_Branch is not a 0/1 flag in every row of the table above: it can hold a scope or a
     * branch value, so it should not be parsed as a number.
     */
    private String N_is_Branch;
    private String Cid;
    private String N_is_Creator;//是否是创建者

    @Override
    public String toString() {
        return "Power{" +
                "N_is_Admin='" + N_is_Admin + '\'' +
                ", N_is_Company='" + N_is_Company + '\'' +
                ", N_is_Branch='" + N_is_Branch + '\'' +
                ", Cid='" + Cid + '\'' +
                ", N_is_Creator='" + N_is_Creator + '\'' +
                '}';
    }

    public String getN_is_Admin() {
        return N_is_Admin;
    }

    public void setN_is_Admin(String n_is_Admin) {
        N_is_Admin = n_is_Admin;
    }

    public String getN_is_Company() {
        return N_is_Company;
    }

    public void setN_is_Company(String n_is_Company) {
        N_is_Company = n_is_Company;
    }

    public String getN_is_Branch() {
        return N_is_Branch;
    }

    public void setN_is_Branch(String n_is_Branch) {
        N_is_Branch = n_is_Branch;
    }

    public String getCid() {
        return Cid;
    }

    public void setCid(String cid) {
        Cid = cid;
    }

    public String getN_is_Creator() {
        return N_is_Creator;
    }

    public void setN_is_Creator(String n_is_Creator) {
        N_is_Creator = n_is_Creator;
    }
}
