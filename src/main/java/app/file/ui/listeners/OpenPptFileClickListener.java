/*
 * Opens the file at the given path from the PPT preview page in another app: an empty path shows a
 * no-file toast; otherwise an open-file intent is built for it and started as a VIEW action.
 */
package app.file.ui.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.common.ui.ToastUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

import java.io.File;

public final class OpenPptFileClickListener implements View.OnClickListener {
    public final PPTPreviewActivity activity;
    public final String filePath;

    public OpenPptFileClickListener(PPTPreviewActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(View v) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.show(activity.getString(R.string.no_file));
            return;
        }

        // The intent is built with the application context, while the activity starts it.
        Intent intent = AppUtils.buildOpenFileIntent(ModuleApplication.getApplication(), new File(filePath));
        // Setting the action here replaces any action that buildOpenFileIntent put on the intent.
        intent.setAction("android.intent.action.VIEW");
        activity.startActivity(intent);
    }
}
