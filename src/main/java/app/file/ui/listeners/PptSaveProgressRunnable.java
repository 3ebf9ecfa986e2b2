/*
 * Updates the PPT preview wait dialog while pictures are saved to the gallery. During saving, it
 * shows the dialog if it is hidden and sets a current/total progress text; otherwise it asks the
 * activity to hide the dialog.
 */
package app.file.ui.listeners;

import android.content.res.Resources;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

/**
 * 功    能：PPTPreviewActivity 保存图片到相册的进度更新任务。
 */
public final class PptSaveProgressRunnable implements Runnable {
    public final PPTPreviewActivity activity;
    public final boolean saving;
    public final int total;
    public final int current;

    public PptSaveProgressRunnable(PPTPreviewActivity activity, boolean saving, int total, int current) {
        this.activity = activity;
        this.saving = saving;
        this.total = total;
        this.current = current;
    }

    @Override
    public void run() {
        PPTPreviewActivity activity = this.activity;
        boolean saving = this.saving;
        int total = this.total;
        int current = this.current;
        // A null waitDialog also takes the hide branch, even while saving.
        if(activity.waitDialog != null && saving) {
            if(!activity.waitDialog.isShowing()) {
                // The style and cancel tip are set only when the dialog is not already showing.
                // More than one picture uses the f style and a single picture uses the a style.
                activity.waitDialog.showStyle(total > 1 ? "loading_f_style" : "loading_a_style");
                activity.waitDialog.cancelTip = "save_bitmap_to_album";
            }
            final Resources resources = activity.getResources();
            // The format resource receives current and then total, for example 2 and 5 while the
            // second of five pictures is saved.
            final String string = resources.getString(R.string.save_bitmap_to_gallery_progress, current, total);
            activity.waitDialog.setTipText(string);
        } else {
            activity.setWaitDialogVisible(false);
        }
    }
}
