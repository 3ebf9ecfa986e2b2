/*
 * Finishes PictureScanEditActivity after first resetting density settings and releasing the
 * DocScanner service, if the ServiceManager supplies one.
 */
package app.file.ui.listeners;

import android.util.Log;

import app.common.ui.DensityUtils;

import app.doc.engine.DocScanner;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureScanEditActivity;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Action;

public class PictureScanEditFinishAction implements Action {
    public final PictureScanEditActivity activity;

    public PictureScanEditFinishAction(PictureScanEditActivity activity) {
        this.activity = activity;
    }

    @Override
        public void run() {
            DensityUtils.reset();
            DocScanner docScanner = ServiceManager.get(DocScanner.class);
            // With no DocScanner registered, the lookup result is logged and the activity still
            // finishes.
            if (docScanner == null) {
                LogUtils.logTagged(Log.DEBUG, "PictureScanEditActivity", "createFolderSuccess: scan model api is null");
                activity.finish();
                return;
            }
            // The scanner is released before finish, so its resources are freed before the
            // activity closes.
            docScanner.release();
            activity.finish();
        }
}
