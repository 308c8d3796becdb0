package com.telvabex.fsw.uitls;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传图片用：文件内容转成 Base64 字符串
 */
public class Base64Util {

    /**
     * 图片文件的内容编成 Base64（不换行）；读不到文件时返回 null
     */
    public static String imgToBase64(String imgPath) {
        try {
            InputStream in = new FileInputStream(imgPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is read in 8 KB chunks until read returns -1, and the whole file is held in
            // memory before encoding.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            // NO_WRAP gives one line with no line breaks every 76 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
