/*
 * Handles a click in the memory hint dialog. When the action matches the insufficient-memory
 * string, it saves the dialog's shownAt time under memory_acquisition_time. It then launches the
 * com.iqoo.secure app if that package is found, and it dismisses the dialog in every case.
 */
package app.ui.memoryhint;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ui.widget.MemoryHintDialog;

/**
 * Listener for the MemoryHintDialog click that records the memory acquisition
 * time when needed and launches the i butler app
 *
 */
public class ButlerLaunchClickListener implements View.OnClickListener {
    /**
     * Gives access to the dialog to dismiss and to the shownAt time to store.
     */
    public final MemoryHintDialog.DialogViews dialogHolder;

    public final String action;

    public final Activity activity;

    public ButlerLaunchClickListener(MemoryHintDialog.DialogViews dialogHolder, String action, Activity activity) {
        this.dialogHolder = dialogHolder;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The action is compared with a localized resource string, so callers must pass text taken
        // from the same resource to reach the saving branch.
        if (action.equals(activity.getString(R.string.insufficient_memory_space))) {
            MmkvStore.instance.putLong("memory_acquisition_time", dialogHolder.shownAt);
        }
        // check whether the i butler app is installed
        boolean installed;
        // getPackageInfo throws when the package is not installed, and any exception here counts
        // as not installed.
        try {
            activity.getPackageManager().getPackageInfo("com.iqoo.secure", 0);
            installed = true;
        } catch (Exception e) {
            e.printStackTrace();
            installed = false;
        }
        if (installed) {
            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure"));
        } else {
            LogUtils.log(Log.DEBUG, "i butler app not found in the system");
        }
        // Dismissal happens after the launch attempt, whether the app was found or not.
        dialogHolder.dialog.dismiss();
    }
}
