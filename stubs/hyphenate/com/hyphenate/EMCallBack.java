/*
 * Stand-in for the Hyphenate chat SDK's EMCallBack (the chat service can't be had here): the answer
 * to an asynchronous call of the stand-in chat client.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
