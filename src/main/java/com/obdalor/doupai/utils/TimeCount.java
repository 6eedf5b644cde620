package com.obdalor.doupai.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the verification-code button: it shows the seconds left ("59s") and cannot be
 * tapped until the time is up, then reads "重新获取" and can be tapped again.
 */
public class TimeCount extends CountDownTimer {

    private final TextView button;

    public TimeCount(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setClickable(true);
    }
}
