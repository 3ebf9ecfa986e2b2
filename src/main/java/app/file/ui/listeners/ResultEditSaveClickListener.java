/*
 * Save button on the result edit screen: it reports edit stats with "3", posts a default ScanFlags
 * event, refreshes service data in every case, then finishes the activity.
 */
package app.file.ui.listeners;

import android.view.View;

import app.doc.state.ScanFlags;

import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;

import org.greenrobot.eventbus.EventBus;

public class ResultEditSaveClickListener implements View.OnClickListener {

    public final RecognitionResultEditActivity activity;

    public ResultEditSaveClickListener(RecognitionResultEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportEditStats("3");
        EventBus.getDefault().post(new ScanFlags());
        activity.refreshServiceData();
        activity.finish();
    }
}
