/*
 * Keeps the running Application in a static field for code that has no Context, and starts the
 * Hyphenate chat client once per process; getInstance returns null until onCreate has run.
 */
package com.telvabex.fsw;

import android.app.Application;

import com.hyphenate.chat.EMClient;

public class BusinessCardApplication extends Application {

    private static BusinessCardApplication instance;

    public static BusinessCardApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EMClient.getInstance().init(this);
    }
}
