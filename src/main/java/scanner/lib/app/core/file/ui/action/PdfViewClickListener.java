/*
 * Click handler that asks the system for an app to open the PDF at path.
 */
package scanner.lib.app.core.file.ui.action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.view.View;

import app.common.ui.ToastUtils;
import app.util.AppUtils;

import java.io.File;

/**
 * Opens the saved PDF in an app that shows PDFs.
 */
public class PdfViewClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String path;

    public PdfViewClickListener(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(AppUtils.buildOpenFileIntent(activity, new File(path)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(path);
        }
    }
}
