/*
 * Stand-in for the Hyphenate chat SDK's EMChatManager: the chat side of the stand-in client. Its
 * conversations live in memory already, so loading them has nothing to read.
 */
package com.hyphenate.chat;

public class EMChatManager {
    EMChatManager() {
    }

    public void loadAllConversations() {
    }
}
