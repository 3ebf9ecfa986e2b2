/*
 * Reacts to the cancel text that a loading dialog reports. It hides the fragment's loadingDialog,
 * then sends the cancel either to the current ShareHandler, by setting its cancelled flag, or to
 * the shared PdfCreator instance.
 */
package app.file.share;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import app.share2.PdfCreator;
import app.share2.ShareHandler;
import app.ui.loading.LoadingDialog;

public final class CancelFlagListener implements LoadingDialog.Builder.TextCallback {

    public final SlideRecognitionResultFragment fragment;

    public CancelFlagListener(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String s) {
        LogUtils.logTagged(Log.DEBUG, "SlideRecognitionResultFragment", "initInputLoading cancel flag:" + s);
        Dialog dialog = fragment.loadingDialog;
        // Both checks are needed, because the dialog may never have been created or may already be
        // hidden.
        if (dialog != null && dialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        // TextUtils.equals treats a null s as unequal, so null and every other text fall through
        // to the PDF cancel.
        if (TextUtils.equals(s, "save_bitmap_to_album")) {
            ShareHandler handler = fragment.shareHandler;
            if (handler != null) {
                handler.cancelled = true;
            }
        } else {
            PdfCreator.getInstance().cancel();
        }
    }
}
