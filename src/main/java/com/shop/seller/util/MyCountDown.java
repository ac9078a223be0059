package com.shop.seller.util;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

/**
 * A count-down that reports to a handler: every tick a message with arg1 = 0 and obj = the
 * milliseconds left; at the end one with arg1 = 1.
 */
public class MyCountDown extends CountDownTimer {
    private final Handler handler;

    public MyCountDown(int millisInFuture, int countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Message msg = handler.obtainMessage();
        msg.arg1 = 0;
        msg.obj = millisUntilFinished;
        handler.sendMessage(msg);
    }

    @Override
    public void onFinish() {
        Message msg = handler.obtainMessage();
        msg.arg1 = 1;
        handler.sendMessage(msg);
    }
}
