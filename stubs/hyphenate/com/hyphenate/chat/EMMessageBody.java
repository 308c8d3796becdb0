/*
 * Stand-in for the Hyphenate chat SDK's EMMessageBody: what a message carries (text, picture, ...).
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
