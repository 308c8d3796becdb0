/*
 * Holds app-wide values: a camera folder path, built once from the external storage root when the
 * class loads, and a mutable static result code that starts at -2 and that any code can overwrite.
 */
package com.telvabex.fsw.constant;

import android.os.Environment;

public class Constant {
    /**
     * 拍照图片的保存目录
     */
    public static final String CameraPath = Environment.getExternalStorageDirectory() + "/fsw/camera";
    /**
     * 微信支付结果：0 成功，-1 失败，-2 已处理
     */
    public static int errorCode = -2;
}
