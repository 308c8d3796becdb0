/*
 * Reads the Sina Weibo access token from app-private shared preferences. This class only reads, so
 * other code must have stored the token under the same file name and key before it can be found.
 */
package com.telvabex.fsw.sina;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 新浪微博的访问令牌：保存在偏好设置 com_weibo_sdk_android 的 access_token 里，没有时为 null
 */
public class AccessTokenKeeper {
    public static final String PREFERENCES_NAME = "com_weibo_sdk_android";
    public static final String KEY_ACCESS_TOKEN = "access_token";

    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String token = sp.getString(KEY_ACCESS_TOKEN, null);
        // A missing key yields null rather than a token object, so callers must check for null.
        return token == null ? null : new Oauth2AccessToken(token);
    }
}
