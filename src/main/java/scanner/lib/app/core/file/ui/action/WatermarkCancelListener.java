/*
 * Click handler for the watermark dialog's cancel button.
 */
package scanner.lib.app.core.file.ui.action;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.CardsCollectionActivity;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

/**
 * Closes the watermark dialog without adding one.
 */
public class WatermarkCancelListener implements View.OnClickListener {
    public final CardsCollectionActivity activity;
    public final FolderEditDialog.Builder builder;

    public WatermarkCancelListener(CardsCollectionActivity activity, FolderEditDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Only cancelDialog runs, so the typed text is neither shown on the page nor stored with
        // the first card.
        builder.cancelDialog();
    }
}
