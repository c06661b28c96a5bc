/*
 * Reports the size of Glide's photo cache directory as text and clears Glide's disk cache.
 */
package com.norralia.green_apple.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 磁盘缓存的大小和清除
 */
public class GlideCacheUtil {
    /**
     * Created eagerly when the class loads; it holds no state.
     */
    private static GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    // 如 "0.0Kb"、"12.5Kb"、"1.2Mb"
    public String getCacheSize(Context context) {
        // Bytes are converted to kilobytes first: 1,572,864 bytes gives 1536.0, which is then
        // divided down to 1.5 Mb.
        double size = getFolderSize(Glide.getPhotoCacheDir(context)) / 1024.0;
        String unit = "Kb";
        if (size >= 1024) {
            size /= 1024;
            unit = "Mb";
        }
        if (size >= 1024) {
            size /= 1024;
            unit = "Gb";
        }
        // Half-up rounding to one decimal place trims the binary value of the double, so 1.25
        // shows as "1.3".
        return new BigDecimal(size).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + unit;
    }

    // clearDiskCache 不能在主线程执行
    public void clearImageDiskCache(final Context context) {
        // On the main thread the clear runs on a new thread and the method returns at once, so the
        // cache may not be empty yet when it returns; on other threads the clear runs before
        // returning.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(context).clearDiskCache();
        }
    }

    /**
     * Adds up file lengths recursively; a null file or a directory whose listFiles returns null
     * counts as 0.
     */
    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file == null ? null : file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }
}
