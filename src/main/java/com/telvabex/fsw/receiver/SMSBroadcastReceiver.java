/*
 * Passes the text of an incoming SMS to a single listener set by a screen. onReceive pulls the
 * message parts from the broadcast intent, joins their bodies in order and hands over the joined
 * text. When no listener is set or the intent holds no parts, it does nothing. Only the last
 * listener given to setOnReceivedMessageListener is kept.
 */
package com.telvabex.fsw.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * 短信拦截：收到短信时把短信内容交给界面设置的监听（界面从中取出验证码）
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    public interface MessageListener {
        void onReceived(String message);
    }

    private MessageListener messageListener;

    public void setOnReceivedMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // Returning here drops the message when no screen has set a listener.
        if (messageListener == null || messages == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                // A long SMS arrives as several parts, so concatenating them rebuilds the full
                // text. Null parts or null bodies are skipped rather than appended as the word
                // "null".
                body.append(message.getMessageBody());
            }
        }
        messageListener.onReceived(body.toString());
    }
}
