/*
 * Read-only record of one transaction. Every value, money and balance included, is kept as a
 * string, so amounts and times need parsing before any arithmetic or sorting.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

/**
 * 交易记录：type "1" 收入，其他为支出；yue 是交易后的余额
 */
public class ListTransactionRecord implements Serializable {
    private String action, toAccount, type, money, add_time, yue;

    public String getAction() {
        return action;
    }

    public String getToAccount() {
        return toAccount;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getYue() {
        return yue;
    }
}
