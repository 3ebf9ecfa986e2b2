package ext.ocr.app.core.file.ui.activity;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.RecognizeResultActivity;

/**
 * "Look at the Word result" on the recognition result page: the document at the save path is
 * exported by its type.
 */
public final class LookWordListener implements View.OnClickListener {
    public final RecognizeResultActivity activity;
    public final String savePath;

    public LookWordListener(RecognizeResultActivity activity, String savePath) {
        this.activity = activity;
        this.savePath = savePath;
    }

    @Override
    public void onClick(View v) {
        activity.exportByType(savePath);
    }
}
