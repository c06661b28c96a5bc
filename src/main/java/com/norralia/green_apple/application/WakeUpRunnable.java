/*
 * Runnable that shows a fixed toast text through the application context.
 */
package com.norralia.green_apple.application;

import com.norralia.green_apple.utils.ToastUtils;

class WakeUpRunnable implements Runnable {

    @Override
    public void run() {
        ToastUtils.toast(MyApp.getContext(), "唤醒");
    }
}
