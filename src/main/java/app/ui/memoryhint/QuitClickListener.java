/*
 * Handles the quit button of the memory hint dialog. For the quit-shoot action it finishes the
 * activity; for any other action it stores the dialog's shownAt time under
 * memory_acquisition_time. It then dismisses the dialog.
 */
package app.ui.memoryhint;

import android.app.Activity;
import android.view.View;

import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ui.widget.MemoryHintDialog;

/**
 * Listener for the MemoryHintDialog quit click: quits shooting, or records
 * the memory acquisition time
 *
 */
public class QuitClickListener implements View.OnClickListener {
    public final MemoryHintDialog.DialogViews dialogHolder;

    public final String action;

    public final Activity activity;

    public QuitClickListener(MemoryHintDialog.DialogViews dialogHolder, String action, Activity activity) {
        this.dialogHolder = dialogHolder;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The action is matched against the localized quit_shoot string, so any other text,
        // including the insufficient-memory string, takes the saving branch.
        if (action.equals(activity.getString(R.string.quit_shoot))) {
            activity.finish();
        } else {
            MmkvStore.instance.putLong("memory_acquisition_time", dialogHolder.shownAt);
        }
        // The dialog is dismissed even after finish has been requested, so it does not stay
        // attached to a closing activity.
        dialogHolder.dialog.dismiss();
    }
}
