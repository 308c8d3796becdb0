/*
 * Stand-in for the Hyphenate EaseUI kit's EaseConstant (the chat UI kit is not served by any registry).
 * It holds only the constants the app reads; HxConstant extends it.
 */
package com.hyphenate.easeui;

public class EaseConstant {
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final int CHATTYPE_SINGLE = 1;
}
