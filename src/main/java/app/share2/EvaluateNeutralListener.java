/*
 * Handles the neutral button click by writing one info log line; it does no navigation and stores
 * no flag.
 */
package app.share2;

import android.util.Log;
import android.view.View;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

public final class EvaluateNeutralListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        LogUtils.logTagged(Log.INFO, "EvaluateControl", "EvaluateControl: onClick neutral btn");
    }
}
