package com.telvabex.fsw.uitls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * 导航：用手机上的地图打开经纬度所在的位置（geo: 链接），按给定的缩放级别，标上地址
 */
public class MapJumper {
    public static void navigation(Context context, double latitude, double longitude, int zoom, String address) {
        // Locale.ROOT keeps a dot as the decimal mark. A comma would break the geo URI. A null
        // address becomes an empty label.
        String geo = String.format(Locale.ROOT, "geo:%f,%f?z=%d&q=%f,%f(%s)", latitude, longitude, zoom,
                latitude, longitude, Uri.encode(address == null ? "" : address));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geo));
        // NEW_TASK lets a context that is not an activity start the map.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
