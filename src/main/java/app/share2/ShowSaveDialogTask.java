/*
 * Shows the dialog that follows a PDF save, with the save location and two buttons: finish does
 * nothing, and view opens the file through OpenFileClickListener.
 */
package app.share2;

import android.app.Activity;
import android.text.TextUtils;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.file.R;

public final class ShowSaveDialogTask implements Runnable {
    public final ShareHandler owner;
    public final String path;

    public ShowSaveDialogTask(ShareHandler owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        ShareHandler owner = this.owner;
        String path = this.path;

        Activity activity = owner.activity;
        String rawPath = AppUtils.getExternalStoragePath();
        // Only the shown text is shortened. With a storage root of /storage/emulated/0, the path
        // /storage/emulated/0/Pdf/a.pdf shows as Sdcard/Pdf/a.pdf, and the listener still gets the
        // full path.
        String displayPath = !TextUtils.isEmpty(rawPath) ? path.replace(rawPath, "Sdcard")
                : path;
        AppUtils.showConfirmDialog(activity,
                owner.activity.getString(R.string.pdf_save_dialog_msg),
                owner.activity.getString(R.string.pdf_save_path, displayPath),
                owner.activity.getString(R.string.finish),
                owner.activity.getString(R.string.dialog_btn_view),
                0, NoOpClickListener.INSTANCE, new OpenFileClickListener(owner, path)).show();
    }
}
