/*
 * Counts down on a verification-code TextView. startTimer disables the view, shows the seconds
 * left and schedules a Handler runnable. Each second the runnable lowers the shared time field and
 * reposts itself until time reaches 0. At 0 it re-enables the view and resets time to 60.
 * stopTimer cancels any pending tick and restores that same starting state at any moment.
 */
package com.norralia.green_apple.utils;

import android.graphics.Color;
import android.os.Handler;
import android.widget.TextView;

import com.norralia.green_apple.R;

/**
 * Describe:验证码计时器
 */
public class CodeTimer {
    private Handler timerHandler;//验证码计时器
    private Runnable timerRunnable;//验证码计时器任务
    private TextView codeTv;
    /**
     * Seconds left in the countdown; it starts at 60 and is set back to 60 after each finish or
     * stop.
     */
    private int time = 60;

    public CodeTimer(TextView codeTv) {

        this.codeTv = codeTv;
        initTimer();

    }

    // 用于验证码倒计时
    private void initTimer() {
        // The no-argument Handler uses the looper of the thread that runs the constructor, so
        // build the timer on the main thread to update the view.
        timerHandler = new Handler();
        timerRunnable = new Runnable() {
            @Override
            public void run() {


                // Example: startTimer shows 60, the first tick one second later shows 59, and the
                // 60th tick brings time to 0 and resets the view.
                time--;

                if (time == 0) {//完成
                    timerHandler.removeCallbacks(timerRunnable);

                    codeTv.setEnabled(true);

                    time = 60;
                    codeTv.setText("获取验证码");
                    codeTv.setTextColor(codeTv.getResources().getColor(R.color.main_color));
                } else {//正在倒数
                    codeTv.setText(time + " 秒后重新获取");
                    codeTv.setTextColor(Color.parseColor("#999999"));
                    timerHandler.postDelayed(timerRunnable, 1000);
                }
            }
        };
    }

    public void startTimer() {
        codeTv.setEnabled(false);

        codeTv.setText(time + "秒后重新获取");
        codeTv.setTextColor(Color.parseColor("#999999"));

        // Clearing any pending tick first means a second startTimer call cannot run two tick
        // chains, which would count down twice as fast.
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    public void stopTimer() {
        time = 60;
        codeTv.setEnabled(true);
        codeTv.setText("获取验证码");
        codeTv.setTextColor(Color.parseColor("#4ccd56"));
        timerHandler.removeCallbacks(timerRunnable);
    }
}
