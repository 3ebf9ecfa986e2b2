/*
 * Back button on the result edit screen: it reports edit stats with "3", posts a default ScanFlags
 * event and closes the activity.
 */
package app.file.ui.listeners;

import android.view.View;

import app.doc.state.ScanFlags;

import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;

import org.greenrobot.eventbus.EventBus;

public class ResultEditBackClickListener implements View.OnClickListener {

    public final RecognitionResultEditActivity activity;

    public ResultEditBackClickListener(RecognitionResultEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportEditStats("3");
        EventBus.getDefault().post(new ScanFlags());
        // Only the "type_add" flow refreshes service data before closing; putting the constant
        // first makes the check null-safe for type.
        if ("type_add".equals(activity.type)) {
            activity.refreshServiceData();
        }
        activity.finish();
    }
}
