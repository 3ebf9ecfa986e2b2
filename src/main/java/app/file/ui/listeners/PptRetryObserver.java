package app.file.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

public final class PptRetryObserver implements Observer {
    public final PPTPreviewActivity activity;

    public PptRetryObserver(PPTPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        PPTPreviewActivity activity = this.activity;
        int failedCount = (Integer) obj;
        // The failure bar shows only when the user has not closed it and at least one page failed. Once
        // closed it stays hidden.
        if (!activity.failedLayoutClosed && failedCount > 0) {
            VCodeTracker.INSTANCE.reportExposure("retry_all", true, activity.buildStatParams());
            activity.mRequestFailedLayout.setVisibility(View.VISIBLE);
            // The template gets the failed count as a string, for example "3".
            activity.mPreviewFailedRetryTip.setText(String.format(activity.getString(R.string.preview_failed_retry_tip_template),
                    Integer.toString(failedCount)));
        } else {
            activity.mRequestFailedLayout.setVisibility(View.GONE);
        }
    }
}
