/*
 * Closes the retake question and routes to "scan/main" in retake mode. It passes what the scanner
 * needs to replace one picture: the shown position and file, the whole picture list, the document
 * and card type, the album flag, and "from_color_adjust_activity" as the source.
 */
package lib.ocr.app.main.file.ui.color;

import android.view.View;
import com.xiaojinzi.component.impl.Router;
import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

/**
 * Confirm on the colour adjust page's retake question: the scanner opens to take the shown picture again.
 */
public final class RetakeConfirmListener implements View.OnClickListener {
    public final ColorAdjustActivity activity;

    public RetakeConfirmListener(ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so the question is no longer showing when this page is
        // seen again.
        activity.retakeDialog.dismiss();
        Router.with(activity)
                .hostAndPath("scan/main")
                .putString("type", "type_retake")
                .putBoolean("is_from_album", activity.isFromAlbum)
                .putInt("retake_pos", activity.getCurrentPosition())
                .putString("document_type", activity.documentType)
                .putInt("card_type", activity.cardType)
                .putString("retake_from", "from_color_adjust_activity")
                .putParcelable("retake", activity.getCurrentScanFile())
                .putParcelableArrayList("path_data_list", activity.scanFiles)
                .forward();
    }
}
