/*
 * Shows a short toast; must be called on a thread that has a Looper.
 */
package com.norralia.green_apple.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
