/*
 * Adds an underline or strikethrough by OR-ing into the TextView's paint flags, which keeps other
 * flags; a second call changes nothing.
 */
package com.norralia.green_apple.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextUtil {

    // 下划线
    public static void drawUnderline(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    // 删除线
    public static void drawStrikethrough(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
