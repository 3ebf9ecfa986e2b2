/*
 * A TextWatcher that keeps one field of the reset-password page in step with an edit box; it holds
 * the activity it was given, and only afterTextChanged does any work.
 */
package base.lib.app.module.login.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorrador.bigbang.ocr.login.ui.ResetPwdActivity;

/** Copies the typed text into ResetPwdActivity.confirmPwd. */
public class ResetPwdConfirmWatcher implements TextWatcher {
    private final ResetPwdActivity activity;

    public ResetPwdConfirmWatcher(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs once each edit is complete, so s holds the whole current text. toString stores
        // a String copy rather than the Editable, which changes with later edits.
        activity.confirmPwd = s.toString();
    }
}
