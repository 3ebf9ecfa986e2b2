package app.shared.base.core.login.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The get-code count-down: while it runs the view is disabled and counts the seconds down before
 * the retry text; when it ends the view is enabled again with its normal text.
 */
public class GetCodeCountDownTimer extends CountDownTimer {
    private final TextView view;
    private final String retryText;
    private final String text;
    public boolean isRunning;

    public GetCodeCountDownTimer(TextView view, String retryText, String text, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.retryText = retryText;
        this.text = text;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        isRunning = true;
        view.setEnabled(false);
        view.setText(retryText + "(" + (millisUntilFinished + 999) / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        isRunning = false;
        view.setEnabled(true);
        view.setText(text);
    }

    public boolean isRunning() {
        return isRunning;
    }
}
