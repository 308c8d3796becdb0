/*
 * Holds a single static Power object that is shared across the whole process.
 */
package com.telvabex.fsw.ui;

import com.telvabex.fsw.pojo.Power;

/**
 * 企业管理页：power 是当前用户在企业里的权限（创建者、管理员……），各页面共用，
 * 创建企业成功后标为创建者
 */
public class CompanyManageFragment extends BaseFragment {
    public static Power power = new Power();
}
