/*
 * Stand-in for the Hyphenate EaseUI kit's custom chat row provider: the app's chat helper interface
 * returns one; the stand-in chat draws no custom rows, so it has no members.
 */
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
