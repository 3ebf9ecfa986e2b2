/*
 * Handles the confirm button of the add-watermark dialog. It reports the click with the watermark
 * type, sub-mode and source. If the entered text is not blank, it applies that text to the
 * selected files through the activity's view model, switches the controller to its watermark-on
 * state and closes the dialog.
 */
package app.edit.recognize;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import app.common.ui.DensityUtils;
import app.file.ui.listeners.PictureEditFileProvider;
import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseViewModelActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

import java.util.HashMap;

public class WatermarkConfirmListener implements View.OnClickListener {
    public final WatermarkController owner;

    public WatermarkConfirmListener(WatermarkController watermarkController) {
        this.owner = watermarkController;
    }

    @Override // android.view.View.OnClickListener
    @SuppressLint({"ResourceAsColor"})
    public void onClick(View view) {
        FolderEditDialog.Builder builder = this.owner.dialogBuilder;
        // The watermark type is added only when a builder exists, while sub-mode and source are
        // always sent.
        HashMap hashMap = builder == null ? new HashMap(1) : new HashMap(1);
        if (builder != null) {
            hashMap.put("water_mark_type", builder.getWatermarkInputType());
        }
        hashMap.put("sub_mode", DensityUtils.getSubMode());
        hashMap.put("source", this.owner.source);
        VCodeTracker.INSTANCE.reportClickWithExtras("dialog_add_watermark_define", hashMap);
        // The text is trimmed, so input made only of whitespace counts as empty and leaves the
        // dialog open with nothing changed.
        String trim = this.owner.dialogBuilder.getEditView().getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            return;
        }
        // The callback is cast to PictureEditFileProvider, so the controller must have been built
        // with that callback type, and that activity's view model must be a PictureEditModel.
        PictureEditFileProvider pictureEditFileProvider = (PictureEditFileProvider) this.owner.callback;
        BaseViewModelActivity activity = pictureEditFileProvider.activity;
        ((PictureEditModel) activity.viewModel).syncTransform(pictureEditFileProvider.getSelectedFiles(), trim);
        // The watermark state is switched on before the dialog closes, which changes the label's
        // text and icon to the clear-watermark ones.
        this.owner.applyWatermarkState(true);
        this.owner.dialogBuilder.cancelDialog();
    }
}
