/*
 * Stand-in for the QQ SDK's Tencent (the SDK is not served by any registry). A share goes to the
 * QQ client when the device has its package (com.tencent.mobileqq): the share's Bundle is kept in
 * SHARED, where a test reads it, and QQ answers, once the app is back on screen, with
 * onComplete({"ret":0}); without QQ the share ends in onError.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
    public static final List<Bundle> SHARED = new ArrayList<>();

    private final Context context;

    private Tencent(Context context) {
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    public void shareToQQ(Activity activity, final Bundle params, final IUiListener listener) {
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        final boolean shared = installed;
        if (shared) {
            SHARED.add(new Bundle(params));
        }
        // The answer is posted right away, whereas the QQ SDK gives it only after the activity
        // hands QQ's result back.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!shared) {
                    listener.onError(new UiError(-6, "QQ is not installed", null));
                    return;
                }
                try {
                    listener.onComplete(new JSONObject().put("ret", 0));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }
}
