/*
 * Puts the Hyphenate chat client behind one lazily created shared helper. isRegister asks the
 * client whether a username already has an account. logout passes the unbind flag and the caller's
 * callback straight through, so its result arrives only through that callback.
 */
package com.telvabex.fsw;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 环信（聊天）账号：是否已注册、退出登录
 */
public class HxHelper {
    private static HxHelper instance;

    /**
     * Synchronized so that two threads calling this for the first time at once cannot each create
     * an instance.
     */
    public static synchronized HxHelper getInstance() {
        if (instance == null) {
            instance = new HxHelper();
        }
        return instance;
    }

    /**
     * 聊天服务是否已有这个账号
     */
    public boolean isRegister(String username) {
        return EMClient.getInstance().isAccountExist(username);
    }

    /**
     * 退出聊天账号，结果交给 callback
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
