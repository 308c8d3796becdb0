/*
 * Stand-in for the OkGo HTTP client (com.lzy.net:okgo is not served by any registry): only the calls
 * the app makes. Requests are real HTTP POSTs through okhttp3; callbacks run on the main thread.
 *
 * Setting: the Java system property "okgo.baseUrl" (for example http://127.0.0.1:8080), when set, sends
 * every request to that base URL instead of the host the code names, keeping the path and query. This is
 * how runs and tests reach the stand-in backend on this machine. Unset, requests go where the code says.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {
    public static final String BASE_URL_PROPERTY = "okgo.baseUrl";

    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url, CLIENT);
    }
}
