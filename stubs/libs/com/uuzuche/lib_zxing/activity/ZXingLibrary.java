// Stand-in for lib_zxing (com.uuzuche:lib_zxing), which no reachable registry serves: keeps the
// display metrics, as the library does before it sizes its camera frame.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {

    public static DisplayMetrics displayMetrics;

    public static void initDisplayOpinion(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }
}
