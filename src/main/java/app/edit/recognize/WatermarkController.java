/*
 * Holds the watermark state for a picture-edit screen. It keeps the dialog builder that the
 * confirm and cancel listeners use, the callback that supplies the selected files, and a label
 * whose text and icon show whether a watermark is applied.
 */
package app.edit.recognize;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ui.DensityUtils;
import app.share2.ThumbnailCache;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

import java.util.List;

public class WatermarkController extends ActivityResourceHelper {
    public final WatermarkCallback callback;
    public FolderEditDialog editDialog;
    public FolderEditDialog.Builder dialogBuilder;
    public ThumbnailCache toolbarHelper;
    /**
     * This only changes while a label is attached, because applyWatermarkState returns before
     * setting it when watermarkText is null.
     */
    public boolean watermarkOn = false;
    public final String source;
    public TextView watermarkText;

    public interface WatermarkCallback {
        List<ScanFile> getSelectedFiles();
    }

    public WatermarkController(AppCompatActivity appCompatActivity, WatermarkCallback watermarkCallback) {
        super(appCompatActivity);
        this.source = DensityUtils.getSource();
        this.callback = watermarkCallback;
        // The label is null if the layout has no tv_watermark view, and setWatermarkView can
        // attach one later.
        this.watermarkText = (TextView) appCompatActivity.findViewById(R.id.tv_watermark);
    }

    public final void applyWatermarkState(boolean on) {
        if (this.watermarkText == null) {
            return;
        }
        this.watermarkOn = on;
        // On shows the clear-watermark text and icon, and off shows the add-watermark ones. The
        // icon is placed above the text as the top compound drawable.
        if (on) {
            this.watermarkText.setText(getStringById(R.string.clear_watermark));
            this.watermarkText.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.svg_clear_watermark), null, null);
        } else {
            this.watermarkText.setText(getStringById(R.string.watermark));
            this.watermarkText.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.svg_edit_watermark), null, null);
        }
    }

    /**
     * Applies the last recorded state again so that a newly attached label matches it right away.
     */
    public void setWatermarkView(TextView textView) {
        this.watermarkText = textView;
        applyWatermarkState(this.watermarkOn);
    }
}
