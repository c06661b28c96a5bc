/*
 * Stores objects in the private "CONFIG" preferences by Java-serializing them and encoding the
 * bytes as Base64 text, and reverses both steps on read. Every object reachable from the stored
 * one must be Serializable; otherwise writeObject throws, the error is printed and nothing is
 * saved.
 */
package com.norralia.green_apple.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 在 "CONFIG" 中以 Base64 文本保存可序列化的对象
 */
public class SharePreferenceUtil {
    private static final String BASE_NAME = "CONFIG";

    /**
     * object 为 null 时删除该 key
     */
    public static void setObject(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(BASE_NAME, Context.MODE_PRIVATE);
        if (object == null) {
            // commit writes synchronously and blocks the calling thread until the write is done.
            sp.edit().remove(key).commit();
            return;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            oos.close();
            sp.edit().putString(key, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object getObject(Context context, String key, Object defValue) {
        // A missing key returns defValue without trying to decode anything.
        String str = context.getSharedPreferences(BASE_NAME, Context.MODE_PRIVATE).getString(key, null);
        if (str == null) {
            return defValue;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }
}
