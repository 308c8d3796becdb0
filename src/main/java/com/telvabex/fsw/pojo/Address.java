/*
 * Holds one province, city and area in static fields shared by all callers; clear resets all three
 * to null.
 */
package com.telvabex.fsw.pojo;

public class Address {
    public static String province;
    public static String city;
    public static String area;

    public static void clear() {
        province = null;
        city = null;
        area = null;

    }
}
