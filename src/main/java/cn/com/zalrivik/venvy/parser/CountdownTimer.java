/*
 * An Android CountDownTimer that ticks once a second and writes the remaining seconds into a text
 * view that is set after construction. While no view is set, the ticks change nothing.
 */
package cn.com.zalrivik.venvy.parser;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down in whole seconds into a text view, ending at "0".
 */
public final class CountdownTimer extends CountDownTimer {
    private TextView textView;

    public CountdownTimer(long millis) {
        super(millis, 1000);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            // Rounds up, so 1500 ms left shows 2, not 1; "0" appears only from onFinish.
            textView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (textView != null) {
            textView.setText("0");
        }
    }
}
