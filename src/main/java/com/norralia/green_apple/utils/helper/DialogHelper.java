/*
 * Builds alert dialogs with confirm and cancel buttons or a tappable list, and passes clicks to
 * the two listener interfaces below.
 */
package com.norralia.green_apple.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;

public class DialogHelper {

    /**
     * 确认对话框：建好后即显示并返回
     */
    public static AlertDialog createDialog(Context context, String title, String message, final OnClickListener listener) {
        // listener must not be null, because either button calls it; the dialog dismisses itself
        // after the button click.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositive();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegative();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * 单选列表对话框：点击第 which 项回调 onSingleClick(which)，由调用者显示
     */
    public static AlertDialog showListDialog(Activity activity, List<String> items, final OnSingleListener listener) {
        return new AlertDialog.Builder(activity)
                .setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSingleClick(which);
                    }
                })
                .create();
    }

    /**
     * Only the buttons call these methods, so closing the dialog with back or an outside touch
     * calls neither.
     */
    public interface OnClickListener {
        void onPositive();

        void onNegative();
    }

    /**
     * which starts at 0 for the first item.
     */
    public interface OnSingleListener {
        void onSingleClick(int which);
    }
}
