/*
 * Stand-in for the Hyphenate chat SDK's EMMessage (the chat service can't be had here): a message
 * kept in memory by the stand-in chat client, from one user to another, with its body and the time
 * it was made.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, VIDEO, VOICE, FILE
    }

    private final Type type;
    private final EMMessageBody body;
    private final String from;
    private final String to;
    private final long msgTime = System.currentTimeMillis();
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

    /** The stand-in's messages carry no extra attributes: the default. */
    public boolean getBooleanAttribute(String name, boolean otherwise) {
        return otherwise;
    }

    /** Told whether sendMessage delivered the message. */
    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }
}
