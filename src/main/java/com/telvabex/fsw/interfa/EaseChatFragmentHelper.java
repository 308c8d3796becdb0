package com.telvabex.fsw.interfa;

import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * Callbacks a chat screen hands back to its host. A boolean return means the host has taken the
 * event, as the bubble-click doc states.
 */
public interface EaseChatFragmentHelper {
    /**
     * 自定义聊天消息的样式
     *
     * @return
     */
    EaseCustomChatRowProvider onSetCustomChatRowProvider();

    /**
     * 扩展菜单中的view的click事件处理
     * 根据view来设置
     *
     * @param view
     * @return
     */
    boolean onExtendMenuItemClick(int itemId, View view);

    /**
     * 长按单个消息的操作
     *
     * @param message
     */
    void onMessageBubbleLongClick(EMMessage message);

    /**
     * 消息图标的点击事件
     *
     * @param username
     */
    void onAvatarClick(String username);

    /**
     * 消息图标的长按事件
     *
     * @param username
     */
    void onAvatarLongClick(String username);

    /**
     * 消息气泡框的单击事件
     *
     * @param message
     * @return true 已处理不采用消息的方法去实现。 false 不处理，消息会用去自定义的点击事件去实现
     */
    boolean onMessageBubbleClick(EMMessage message);

    /**
     * 消息气泡框的扩展
     *
     * @param message
     */
    void onSetMessageAttributes(EMMessage message);

    /**
     * 跳转到群详情
     */
    void onEnterToChatDetails();
}
