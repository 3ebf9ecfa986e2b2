/*
 * Runs after a folder is created from the recognition result edit screen. It resets the sub mode,
 * closes any ScanFileListActivity, releases the DocScanner service and then finishes the activity.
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

/**
 * 功    能：识别结果编辑页创建文件夹成功后的后续动作。
 */
public class CreateFolderAction implements Action {
    public final RecognitionResultEditActivity activity;

    public CreateFolderAction(RecognitionResultEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DensityUtils.resetSubMode();
        AppUtils.finishActivity(ScanFileListActivity.class);
        DocScanner docScanner = ServiceManager.get(DocScanner.class);
        // When no DocScanner is registered, the method logs a warning and returns early, so in
        // that case the activity is not finished.
        if (docScanner == null) {
            LogUtils.logTagged(Log.WARN, "TextRecognitionResultActivity", "createFolderSuccess: scan model api is null");
            return;
        }
        docScanner.release();
        activity.finish();
    }
}
