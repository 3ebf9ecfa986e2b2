/*
 * Resets DensityUtils, asks AppUtils to finish ScanFileListActivity, then looks up the DocScanner
 * service, releases it and finishes the result edit activity.
 */
package app.file.ui.listeners;

import android.util.Log;

import app.common.ui.DensityUtils;
import app.doc.engine.DocScanner;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Action;

public class RecognitionResultCreateAction implements Action {

    public final RecognitionResultEditActivity activity;

    public RecognitionResultCreateAction(RecognitionResultEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DensityUtils.reset();
        AppUtils.finishActivity(ScanFileListActivity.class);
        DocScanner scanner = ServiceManager.get(DocScanner.class);
        // With no DocScanner registered, a warning is logged and the method returns early, so the
        // result edit activity stays open. The earlier reset and list finish have already happened
        // by then.
        if (scanner == null) {
            LogUtils.logTagged(Log.WARN, "TextRecognitionResultActivity", "createFolderSuccess: scan model api is null");
            return;
        }
        scanner.release();
        activity.finish();
    }
}
