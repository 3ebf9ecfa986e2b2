/*
 * Starts a retake from the recognition result edit page. It clears each scan file's temp bitmap,
 * bumps the page's shot counter and shares the resume time and counter through AppUtils statics.
 * It then routes to scan/main with the current file, the whole list and extras saying where the
 * retake came from.
 */
package app.file.ui.listeners;

import android.view.View;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;

public class RetakeClickListener implements View.OnClickListener {
    public final RecognitionResultEditActivity activity;

    public RetakeClickListener(RecognitionResultEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < activity.scanFiles.size(); i++) {
            activity.scanFiles.get(i).tempBitmap = null;
        }

        // The pre-increment stores the new value on the activity and uses it, so a page whose
        // shotType was 2 passes 3.
        int shotType = ++activity.shotType;
        // shared with the scan module, which reads them back when the retake starts
        AppUtils.timestamp = activity.resumeTimeMillis;
        AppUtils.counter = shotType;
        Navigator nav = Router.with(activity).hostAndPath("scan/main").putString("type", "type_retake")
                .putBoolean("is_from_album", activity.isFromAlbum).putInt("retake_pos", activity.currentIndex - 1);
        String retakeFrom;
        // Table mode sends its own retake_from value.
        if (activity.isTableMode) {
            retakeFrom = "retake_from_activity_table_recognition_on_text";
        } else {
            retakeFrom = "retake_from_activity_recognition_on_text";
        }

        nav = nav.putString("retake_from", retakeFrom).putString("document_type", activity.itemType).putInt("card_type", activity.fromCardType);
        // forward() runs last, after every extra is set; the scanFiles list whose temp bitmaps
        // were just cleared is passed as path_data_list.
        nav.putParcelable("retake", activity.scanFiles.get(activity.getCurrentPosition()))
                .putString("foler_fragment_folder_id", activity.scanFiles.get(activity.getCurrentPosition()).parentFileId)
                .putParcelableArrayList("path_data_list", activity.scanFiles).forward();
    }
}
