/*
 * Builds a plain dialog of three tappable text rows and passes the chosen ShareTarget to a
 * listener. The Builder keeps the listener. createDialog fills the new dialog's targets list with
 * entries titled from string resources and carrying this app's package name. It then adds one
 * padded TextView per entry to a vertical LinearLayout, which becomes the dialog's content.
 */
package com.dorrador.bigbang.ocr.file.views;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;

import java.util.ArrayList;
import java.util.List;

import scanner.lib.app.core.file.model.ShareTarget;

/**
 * The old pages' share sheet: this app's actions (save to album, save to file, share with another
 * app), one row each; a tap closes the sheet and hands the choice on.
 */
public class ShareFileDialog extends Dialog {

    /** Hears the chosen target. */
    public interface OnItemClickListener {
        void onItemClick(ShareTarget target);
    }

    /**
     * Filled by Builder.createDialog in display order: album, file, then share with another app.
     */
    public final List<ShareTarget> targets = new ArrayList<>();

    public ShareFileDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {
        public final Activity activity;
        public List<ScanFile> data = new ArrayList<>();
        public OnItemClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setData(List<ScanFile> data) {
            this.data = data;
            return this;
        }

        public Builder setDialogItemClick(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Every call makes a new dialog with its own three targets. The listener field is read
         * when a row is tapped, not when the dialog is built, so a later setDialogItemClick on the
         * same builder still reaches rows already created.
         */
        public ShareFileDialog createDialog(Activity activity) {
            ShareFileDialog dialog = new ShareFileDialog(activity);
            dialog.targets.add(new ShareTarget(activity.getString(R.string.save_to_album), activity.getPackageName(), true));
            dialog.targets.add(new ShareTarget(activity.getString(R.string.save_to_file), activity.getPackageName(), true));
            dialog.targets.add(new ShareTarget(activity.getString(R.string.share_more), activity.getPackageName(), true));
            LinearLayout list = new LinearLayout(activity);
            list.setOrientation(LinearLayout.VERTICAL);
            // Converts 16 dp to pixels by the screen density and truncates. For example, density
            // 2.625 gives 42 px on each side of a row.
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            for (ShareTarget target : dialog.targets) {
                TextView row = new TextView(activity);
                row.setText(target.title);
                row.setPadding(padding, padding, padding, padding);
                row.setOnClickListener(v -> {
                    // The sheet is dismissed before the callback, so it is already closing when
                    // the chosen action starts. With a null listener the tap still closes it.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onItemClick(target);
                    }
                });
                list.addView(row);
            }
            dialog.setContentView(list);
            return dialog;
        }
    }
}
