/*
 * Holds one history entry as four strings: remark, jifen, jifenchange and Addtime, each with a
 * getter and setter and included in toString.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

/**
 * 创业币消费记录
 */
public class ListCMoneyRecord implements Serializable {

    /**
     * All four fields start as null and are kept as raw text. jifen and jifenchange are not
     * parsed, so their sign and number format are whatever the caller supplied.
     */
    private String remark,jifen,Addtime,jifenchange;

    @Override
    public String toString() {
        return "ListCMoneyRecord{" +
                "remark='" + remark + '\'' +
                ", jifen='" + jifen + '\'' +
                ", Addtime='" + Addtime + '\'' +
                ", jifenchange='" + jifenchange + '\'' +
                '}';
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getAddtime() {
        return Addtime;
    }

    public void setAddtime(String addtime) {
        Addtime = addtime;
    }

    public String getJifenchange() {
        return jifenchange;
    }

    public void setJifenchange(String jifenchange) {
        this.jifenchange = jifenchange;
    }
}
