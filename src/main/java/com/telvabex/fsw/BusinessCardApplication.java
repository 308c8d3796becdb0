package com.telvabex.fsw;

import android.app.Application;

public class BusinessCardApplication extends Application {

    private static BusinessCardApplication instance;

    public static BusinessCardApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
