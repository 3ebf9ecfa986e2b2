/*
 * LiveData observer for the generated PPT file path. It stores the path on PPTPreviewActivity,
 * ends the generation state, and enables save and share only for a non-empty path. A success
 * statistic is reported only when the path is non-empty.
 */
package app.file.ui.listeners;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

public final class PptFilePathObserver implements Observer {
    public final PPTPreviewActivity activity;

    public PptFilePathObserver(PPTPreviewActivity ppTPreviewActivity) {
        this.activity = ppTPreviewActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        PPTPreviewActivity this$0 = this.activity;
        String pptFilePath = (String) obj;
        // Both null and "" count as failure: the path is still stored, and save and share are
        // disabled.
        if (TextUtils.isEmpty(pptFilePath)) {
            this$0.pptFilePath = pptFilePath;
            this$0.cancelGeneration();
            this$0.setSaveShareEnabled(false);
            return;
        }
        this$0.pptFilePath = pptFilePath;
        this$0.setSaveShareEnabled(true);
        this$0.cancelGeneration();
        // Reported only on this non-empty path, after save and share are enabled.
        VCodeTracker.INSTANCE.reportClickWithSubMode("generate_ppt_succ", true, this$0.buildStatParams());
    }
}
