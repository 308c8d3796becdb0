/*
 * Stand-in for the Hyphenate chat SDK's EMClient (the chat service can't be had here): the chat
 * service's accounts kept in memory, and the account logged in on this device. init, called when
 * the application starts, begins with an empty service. Callbacks answer at once, on the calling
 * thread.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
    private static final EMClient instance = new EMClient();

    /** The chat service's accounts: user name to password. */
    private final Map<String, String> accounts = new HashMap<>();
    private String currentUser;
    private EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        accounts.clear();
        currentUser = null;
        chatManager = new EMChatManager();
    }

    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            throw new HyphenateException(EMError.USER_ILLEGAL_ARGUMENT, "illegal user name or password");
        }
        if (accounts.containsKey(username)) {
            throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exists");
        }
        accounts.put(username, password);
    }

    public void login(String username, String password, EMCallBack callback) {
        boolean known;
        synchronized (this) {
            known = password != null && password.equals(accounts.get(username));
            if (known) {
                currentUser = username;
            }
        }
        if (known) {
            callback.onSuccess();
        } else {
            callback.onError(EMError.USER_AUTHENTICATION_FAILED, "wrong user name or password");
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        callback.onSuccess();
    }

    /** The user logged in on this device, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** The stand-in service's own look-up: whether it holds an account of this name. */
    public synchronized boolean isAccountExist(String username) {
        return accounts.containsKey(username);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
