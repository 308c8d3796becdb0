/*
 * Stand-in for the Hyphenate chat SDK's EMMessage (the chat service can't be had here): a message
 * kept in memory by the stand-in chat client, from one user to another, with its body, the time it
 * was made and its attributes.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    private final Type type;
    private final EMMessageBody body;
    private final String from;
    private final String to;
    private final long msgTime = System.currentTimeMillis();
    private final Map<String, Object> attributes = new HashMap<>();
    EMCallBack statusCallback;

    EMMessage(Type type, EMMessageBody body, String from, String to) {
        this.type = type;
        this.body = body;
        this.from = from;
        this.to = to;
    }

    /** A text message from the user logged in now to the given user. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), EMClient.getInstance().getCurrentUser(), username);
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public boolean getBooleanAttribute(String name, boolean otherwise) {
        Object value = attributes.get(name);
        return value instanceof Boolean ? (Boolean) value : otherwise;
    }

    /** Told whether sendMessage delivered the message. */
    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }
}
