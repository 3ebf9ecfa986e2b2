package app.share2;

import android.view.View;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

/**
 * Only logs, so evaluate_dialog_shown stays unset.
 */
public final class EvaluateNeutralListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        LogUtils.logTagged(4, "EvaluateControl", "EvaluateControl: onClick neutral btn");
    }
}
