/*
 * Handles the negative button click: it logs the click, navigates the activity's host_fragment to
 * user_feedback_fragment, and then stores evaluate_dialog_shown as true in MmkvStore.
 */
package app.share2;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.navigation.Navigation;

import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;

public final class EvaluateNegativeListener implements View.OnClickListener {
    public final Activity activity;

    public EvaluateNegativeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtils.logTagged(Log.INFO, "EvaluateControl", "EvaluateControl: onClick negative btn");
        Navigation.findNavController(this.activity, R.id.host_fragment).navigate(R.id.user_feedback_fragment);
        // The flag is written only after navigate returns, so it stays unset if the navigation
        // call throws.
        MmkvStore.instance.putBoolean("evaluate_dialog_shown", true);
    }
}
