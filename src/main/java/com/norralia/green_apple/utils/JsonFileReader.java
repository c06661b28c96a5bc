/*
 * Reads a whole file from the app's assets into a String, or returns null if opening or reading it
 * throws an IOException. The bytes are copied in 10240-byte chunks through buffered streams into
 * an in-memory buffer. They are then decoded with the platform default charset.
 */
package com.norralia.green_apple.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

// 从assets中读取数据的获取类
public class JsonFileReader {

    /**
     * fileName is a path inside the assets folder; the result is null on an IOException.
     */
    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // 获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            // 通过管理器打开文件并读取
            InputStream is = assetManager.open(fileName);

            BufferedInputStream bis = new BufferedInputStream(is);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            BufferedOutputStream bufferedOut = new BufferedOutputStream(bos);

            byte[] buffer = new byte[10240];

            // read returns -1 only at end of stream; any other count, including a short last
            // chunk, is written as is.
            while (true) {
                int len = bis.read(buffer);
                if (len != -1) {
                    bufferedOut.write(buffer, 0, len);
                } else {
                    break;
                }
            }
            bis.close();
            // Flushing bufferedOut pushes its held bytes into bos; without it toByteArray could
            // miss the end of the file.
            bufferedOut.flush();
            bos.flush();
            byte[] data = bos.toByteArray();

            // This constructor decodes with the platform default charset, which on Android is
            // UTF-8.
            String result = new String(data, 0, data.length);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
