/*
 * Stand-in for the Hyphenate EaseUI kit's EaseConstant (the chat UI kit is not served by any registry).
 * It is empty: the app reads none of its constants. HxConstant extends it.
 */
package com.hyphenate.easeui;

public class EaseConstant {
}
