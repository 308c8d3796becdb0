/*
 * Static string helpers: blank checks that treat the text "null" as empty, a mainland
 * mobile-number test, masking for display, and date text formatting; the masking and date helpers
 * go through isNullOrEmpty first.
 */
package com.telvabex.fsw.uitls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * A 1, then 3 to 9, then nine more digits, so exactly 11 characters.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月"};

    /**
     * 空串、空白或 "null" 都算空
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean equals(String a, String b) {
        // Null-safe: two nulls are equal, and one null against a value is not.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 中国大陆手机号：1 开头的 11 位数字
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /**
     * 未登录时隐藏信息：手机号留前 3 后 4 位，其余只留首字，中间用 * 代替
     */
    public static String hideMsg2Star(String str) {
        if (isNullOrEmpty(str)) {
            return "";
        }
        if (isMobile(str)) {
            // "13812345678" becomes "138" + "****" + "5678"; any other text keeps its first
            // character and stars the rest, so "abc" becomes "a**".
            return str.substring(0, 3) + "****" + str.substring(7);
        }
        StringBuilder sb = new StringBuilder(str.substring(0, 1));
        for (int i = 1; i < str.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /**
     * 交易记录按月分组的标题：当年的记录写 "三月"，往年的写 "2016年三月"
     */
    public static String lowerMonth2upCast(String date) {
        if (isNullOrEmpty(date) || date.length() < 7) {
            return "";
        }
        // Expects "yyyy-MM" at the start: "2016-03-05" gives year 2016 and MONTHS[3 - 1];
        // non-digits in those places make parseInt throw NumberFormatException.
        int year = Integer.parseInt(date.substring(0, 4));
        String month = MONTHS[Integer.parseInt(date.substring(5, 7)) - 1];
        return year == Calendar.getInstance().get(Calendar.YEAR) ? month : year + "年" + month;
    }

    /**
     * 服务器时间 "2018-05-01T12:00:00" 只取日期；不是日期时抛出 ParseException
     */
    public static String dealDateFormat(String date) throws ParseException {
        if (isNullOrEmpty(date)) {
            return "";
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // parse reads only as far as the pattern needs, so the "T12:00:00" tail is ignored and
        // formatting with the same pattern returns "2018-05-01".
        return day.format(day.parse(date));
    }
}
