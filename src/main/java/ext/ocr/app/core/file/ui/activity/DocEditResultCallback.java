package ext.ocr.app.core.file.ui.activity;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognizeResultActivity;
import com.xiaojinzi.component.bean.ActivityResult;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.RouterResult;

import java.util.ArrayList;

/**
 * The document edit page returned its pages to the recognition result page: they are shown.
 */
public final class DocEditResultCallback extends BiCallback.BiCallbackAdapter<ActivityResult> {
    public final RecognizeResultActivity activity;

    public DocEditResultCallback(RecognizeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@NonNull RouterResult result, @NonNull ActivityResult activityResult) {
        super.onSuccess(result, activityResult);
        Intent intent = activityResult.intentCheckAndGet();
        ArrayList<ScanFile> files = intent.getParcelableArrayListExtra("path_data_list");
        if (files == null || files.isEmpty()) {
            return;
        }
        for (ScanFile file : files) {
            // the edit page types its pages by document_type, which this route does not pass
            file.type = activity.resultType;
        }
        activity.scanFiles = files;
        activity.showScanFiles(files);
    }
}
