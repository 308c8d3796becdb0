/*
 * Signs a request's parameters: drops any old sign entry, sorts names with a Chinese-locale
 * Collator, joins non-empty name=value pairs with "&", appends a key pair, and stores the
 * uppercased MD5 of that text under "sign". The caller's map is changed in place and returned; a
 * null or empty map is replaced by a new map that holds only the signature.
 */
package com.telvabex.fsw.uitls;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 处理参数，排序，生成签名字符串
 */
public class ProcessParameter {

    /**
     * 方法功能说明：对参数按字母顺序升序排列，方便加密计算
     */
    public static Map<String, String> getQuery(Map<String, String> paramsMap) {

        // 除去签名参数
        if (paramsMap != null) {
            Iterator<String> iter = paramsMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                if (key.equals("sign")) {
                    iter.remove();
                    paramsMap.remove(key);
                }
            }
        }

        // 设置签名参数
        StringBuffer signParams = new StringBuffer();
        // 对参数名进行排序
        if (paramsMap != null && !paramsMap.isEmpty()) {
            List<Map.Entry<String, String>> paramsList = new ArrayList(paramsMap.entrySet());
            String[] items = new String[paramsList.size()];
            for (int i = 0; i < paramsList.size(); i++) {
                items[i] = paramsList.get(i).getKey();
            }
            //根据中文拼音排列
            Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);
            Arrays.sort(items, cmp);

            for (int i = 0; i < items.length; i++) {
                // Entries whose value StringUtil.isNullOrEmpty accepts are left out of the signed
                // text but stay in the map.
                if (!StringUtil.isNullOrEmpty(paramsMap.get(items[i]))) {
                    //拼接字符串
                    signParams.append(items[i]);//参数名
                    signParams.append("=");
                    // For {b=2, a=1, c=""} the loop builds "a=1&b=2&", and the key pair is
                    // appended after it.
                    signParams.append(paramsMap.get(items[i]));//参数值
                    signParams.append("&");
                }
            }

        } else {
            Map hashMap = new HashMap<String, String>();
            paramsMap = hashMap;
        }

        // 拼密钥参数
        signParams.append("key");
        signParams.append("=");
        signParams.append("YOUR_SIGN_KEY");

        //签名密钥字符串
        String signStr= signParams.toString();

        //加密，增加客户端验证加密字段
        paramsMap.put("sign", MD5.getMessageDigest(signStr.getBytes()).toUpperCase());

        return paramsMap;
    }

}
