/*
 * Stand-in for the Hyphenate chat SDK's EMChatManager: the chat side of the stand-in client. The
 * service's conversations live in memory, each user's own, so a message one account sends is in
 * the other account's conversation when that one logs in; loading them has nothing to read.
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    /** Each user's conversations, by the other user's name. */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

    EMChatManager() {
    }

    public void loadAllConversations() {
    }

    /** The logged-in user's conversations, by the other user's name. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(of(EMClient.getInstance().getCurrentUser()));
    }

    /** The logged-in user's conversation with the given user; a new, empty one if asked to create it. */
    public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        String user = EMClient.getInstance().getCurrentUser();
        return createIfNotExists ? conversation(user, username) : of(user).get(username);
    }

    /** Delivers the message to both sides' conversations; only a logged-in sender can send. */
    public void sendMessage(EMMessage message) {
        boolean sent;
        synchronized (this) {
            sent = message.getFrom() != null && message.getFrom().equals(EMClient.getInstance().getCurrentUser());
            if (sent) {
                conversation(message.getFrom(), message.getTo()).add(message, false);
                conversation(message.getTo(), message.getFrom()).add(message, true);
            }
        }
        // Unlike the Hyphenate SDK, which sends in the background, this stub calls the status
        // callback on the caller's thread before returning.
        if (message.statusCallback != null) {
            if (sent) {
                message.statusCallback.onSuccess();
            } else {
                message.statusCallback.onError(EMError.USER_NOT_LOGIN, "not logged in");
            }
        }
    }

    private Map<String, EMConversation> of(String user) {
        Map<String, EMConversation> mine = conversations.get(user);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(user, mine);
        }
        return mine;
    }

    private EMConversation conversation(String user, String other) {
        EMConversation conversation = of(user).get(other);
        if (conversation == null) {
            conversation = new EMConversation(other);
            of(user).put(other, conversation);
        }
        return conversation;
    }
}
