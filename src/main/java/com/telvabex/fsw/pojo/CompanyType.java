/*
 * Read-only pair of a type ID and its name, both strings with no setters; Serializable so a chosen
 * type can be passed as an Intent extra.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

/**
 * 企业类型（所属行业），如 BusinessTypeListPage 所答：ID 和名称 C_KIND_NAME
 */
public class CompanyType implements Serializable {
    private String ID;
    private String C_KIND_NAME;

    public String getID() {
        return ID;
    }

    public String getC_KIND_NAME() {
        return C_KIND_NAME;
    }
}
