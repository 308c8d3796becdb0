/*
 * Gathers String constants on top of those inherited from EaseConstant, so code can reach both
 * sets through this one class.
 */
package com.telvabex.fsw.pojo;

import com.hyphenate.easeui.EaseConstant;

public class HxConstant extends EaseConstant {
    public static final String ip = "www.baidu.com";
    /**
     * 账号在别处登录
     */
    public static final String ACCOUNT_CONFLICT = "conflict";
    /**
     * 账号被移除
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    /**
     * Keys matched by exact text; changing a value breaks any match against data that still
     * carries the old string.
     */
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";


}
