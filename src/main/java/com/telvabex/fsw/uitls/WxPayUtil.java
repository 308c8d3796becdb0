/*
 * Builds the pieces of a WeChat Pay request: a 32-character random nonce drawn from letters and
 * digits, and a signature made by sorting parameter names, joining the non-empty pairs, appending
 * the API key and hashing with MD5.
 */
package com.telvabex.fsw.uitls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 微信支付请求的随机串与签名
 */
public class WxPayUtil {
    /** 商户平台的 API 密钥 */
    private static final String KEY = "YOUR_WECHAT_API_KEY";
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new Random();

    /**
     * 32 位随机字符串（noncestr）
     */
    public static String getRandomString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 微信的签名规则：非空参数按参数名 ASCII 升序拼成 "k=v&"，再接 "key=" 与密钥，MD5 后转大写
     */
    public static String getSign(Map<String, String> values) {
        List<String> keys = new ArrayList<>(values.keySet());
        // String natural order, which for ASCII names is ASCII order.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // Values that are null, blank or "null" are left out: {b=2, a=1, c=""} gives
            // "a=1&b=2&key=" followed by the key.
            if (!StringUtil.isNullOrEmpty(values.get(key))) {
                sb.append(key).append('=').append(values.get(key)).append('&');
            }
        }
        sb.append("key=").append(KEY);
        // getBytes uses the platform default charset.
        return MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
    }
}
