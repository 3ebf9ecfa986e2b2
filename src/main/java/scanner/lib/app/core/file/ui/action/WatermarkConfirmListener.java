package scanner.lib.app.core.file.ui.action;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.thread.ThreadPool;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.CardsCollectionActivity;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;
import com.dorrador.bigbang.ocr.file.views.Watermark;

/**
 * Puts the typed text on the card page as a watermark: it shows over the page, the button turns
 * into "clear watermark" and the text is stored with the first card.
 */
public class WatermarkConfirmListener implements View.OnClickListener {
    public final CardsCollectionActivity activity;
    public final FolderEditDialog.Builder builder;

    public WatermarkConfirmListener(CardsCollectionActivity activity, FolderEditDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        String text = builder.getEditView().getText().toString().trim();
        if (TextUtils.isEmpty(text) || activity.scanFiles == null || activity.scanFiles.isEmpty()) {
            return;
        }
        builder.cancelDialog();
        ScanFile first = activity.scanFiles.get(0);
        first.watermark = text;
        Watermark.getInstance().show(activity, text);
        activity.tvWatermark.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(activity, R.drawable.ic_clear_watermark), null, null);
        ThreadPool.getInstance().execute(() -> AppUtils.getImageService().updateScanFile(first));
    }
}
