package app.ocr.core.lib.file.ui.activity;

import androidx.annotation.NonNull;

import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;
import com.xiaojinzi.component.bean.ActivityResult;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.RouterResult;

/**
 * Return from a recognition result opened on the document's picture list: the pictures are read
 * again, as the result page may have changed them.
 */
public final class RecognitionResultCallback extends BiCallback.BiCallbackAdapter<ActivityResult> {
    public final DocPictureListActivity activity;

    public RecognitionResultCallback(DocPictureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@NonNull RouterResult result, @NonNull ActivityResult data) {
        super.onSuccess(result, data);
        activity.presenter.loadScanFiles(activity.folder.getId());
    }
}
