package com.telvabex.fsw.uitls;

import android.content.Context;

import java.io.File;

/**
 * 图片工具：压缩、删除文件沿用 MultipleChoiceUtils，另加头像等裁剪图片的保存目录
 */
public class Bimp extends MultipleChoiceUtils {

    /**
     * 拍照、裁剪图片的保存目录，以 "/" 结尾，调用方直接拼上文件名
     */
    public static String getAvatarPath(Context context) {
        // The folder is named "avatar" and sits under the app's own external files folder.
        File dir = context.getExternalFilesDir("avatar");
        return dir.getAbsolutePath() + File.separator;
    }
}
