package com.lanrafen.account.feature.bind_phone;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.databinding.ObservableField;

/**
 * The 60-second wait after an SMS code is sent: the button shows the seconds left and stays
 * disabled (isStartTimer) until the wait is over.
 */
public class SmsCodeTimer {
    private static final long WAIT_MS = 60_000L;

    private final TextView button;
    private final ObservableField<Boolean> isStartTimer;
    private final CharSequence label;
    private CountDownTimer timer;

    public SmsCodeTimer(TextView button, ObservableField<Boolean> isStartTimer) {
        this.button = button;
        this.isStartTimer = isStartTimer;
        this.label = button.getText();
    }

    public void start() {
        cancel();
        isStartTimer.set(true);
        timer = new CountDownTimer(WAIT_MS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished / 1000L) + "s");
            }

            @Override
            public void onFinish() {
                button.setText(label);
                isStartTimer.set(false);
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
