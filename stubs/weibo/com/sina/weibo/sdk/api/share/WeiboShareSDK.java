/*
 * Stand-in for the Sina Weibo SDK's WeiboShareSDK (the SDK is not served by any registry). Its
 * share API keeps each request it sends, with the token it was sent under, in SENT, where a test
 * reads them, and Weibo answers, once the app is back on screen, with onComplete.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
    /** A request sent and the token it went with. */
    public static class Sent {
        public final SendMultiMessageToWeiboRequest request;
        public final String token;

        Sent(SendMultiMessageToWeiboRequest request, String token) {
            this.request = request;
            this.token = token;
        }
    }

    public static final List<Sent> SENT = new ArrayList<>();

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                                       String token, final WeiboAuthListener listener) {
                SENT.add(new Sent(request, token));
                // Every send here succeeds at once, answered with an empty Bundle; the real SDK
                // passes the share to Weibo.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(new Bundle());
                    }
                });
                return true;
            }
        };
    }
}
