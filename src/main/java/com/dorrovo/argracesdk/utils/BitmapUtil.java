/*
 * Shrinks an image file by a power-of-two sample size until its longer side is at most 1024 pixels
 * and writes it next to the source as a JPEG.
 */
package com.dorrovo.argracesdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩 (头像上传前)
 */
public class BitmapUtil {
    private static final int MAX_SIDE = 1024;
    private static final int QUALITY = 80;

    /**
     * 把图片缩到最长边不超过 1024 像素, 存为 JPEG (质量 80), 返回新文件的路径;
     * 无法解码或写入时返回原路径.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: 4000x3000 gives 4000/2=2000, then 4000/4=1000, so sample is 4 and the decode is
        // about 1000x750; unreadable bounds give -1, leaving sample at 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File source = new File(path);
        // The name keeps the original extension, e.g. a.png becomes compress_a.png.jpg; an
        // existing file of that name is overwritten.
        File target = new File(source.getParentFile(), "compress_" + source.getName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            return path;
        } finally {
            // Recycled on both the success and the IOException path, after compress has written
            // it.
            bitmap.recycle();
        }
        return target.getPath();
    }
}
