/*
 * Image and folder helpers: downscales a picture file so both sides fit within 1000 pixels,
 * deletes or empties folders recursively, and writes a Bitmap or builds a path under a folder,
 * naming the file with a millisecond timestamp and .jpg. Errors are printed and swallowed, so
 * callers see only a null bitmap or a path whose file may not exist.
 */
package com.telvabex.fsw.uitls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceUtils {

	public static List<String> drr = new ArrayList<>();
	public static int max = 0;
	public static int can_check = 0;
	
	public static Bitmap revitionImageSize(String path) {
		Bitmap bitmap = null;
		try {
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(
					new File(path)));
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// This pass reads only the dimensions; it consumes the stream, so the file is reopened
			// below for the real decode.
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int i = 0;
			while (true) {
				// Finds the smallest power-of-two shrink that brings both sides to at most 1000:
				// 3000x2000 fails at i=0 and i=1 (1500 wide) and passes at i=2 (750x500), so
				// inSampleSize becomes 4.
				if ((options.outWidth >> i <= 1000)
						&& (options.outHeight >> i <= 1000)) {
					in = new BufferedInputStream(
							new FileInputStream(new File(path)));
					
					options.inSampleSize = (int) Math.pow(2.0D,
							i);
					options.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeStream(in, null, options);
					in.close();
					break;
				}
				i += 1;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

    /**
     * 删除指定文件夹下所有文件
     */
    public static void deleteAllFile(String path) {
        File file = new File(path);
        // Plain files and empty folders are deleted directly; otherwise each child is cleared
        // recursively before the folder itself is deleted.
        if (file.exists() && (file.isFile() || file.list().length == 0)) {
            file.delete();
        } else {

            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    deleteAllFile(f.toString()) ;
                    f.delete();
                }
            }
        }
        file.delete();
    }

    /**
     *  清空指定文件夹
     */
    public static void cleanCache(String path) {
        File file = new File(path);
        // Clears only when the folder lists more than one entry; with exactly one entry nothing is
        // removed.
        if (file.exists() && file.listFiles().length>1) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }else if (f.isDirectory()) {
                    deleteAllFile(f.toString());
                }
            }

        }

    }

    // 保存图片
    public static String saveBm(Bitmap bm, String path) {

        String filename = path + "/" +System.currentTimeMillis()+".jpg";
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(filename);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // recycle frees the bitmap, so the caller must not use bm after this call.
            bm.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Returned even when writing failed.
        return filename;
    }

    public static String createPath(String s){
		File savedir = new File(s);
		if (!savedir.exists()) {
			savedir.mkdirs();
		}
		// Only the path is built and no file is created; two calls in the same millisecond return
		// the same path.
		String picName = System.currentTimeMillis()+".jpg";
		String CameraImgPath = s + "/"+picName;
		return CameraImgPath;
	}
}
