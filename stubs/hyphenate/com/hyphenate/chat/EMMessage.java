/*
 * Stand-in for the Hyphenate chat SDK's EMMessage (the chat service can't be had here): a message
 * kept in memory by the stand-in chat client.
 */
package com.hyphenate.chat;

public class EMMessage {
}
