/*
 * Stand-in for the Hyphenate chat SDK's EMGroupManager: the app keeps no chat groups, so loading
 * them has nothing to read.
 */
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
