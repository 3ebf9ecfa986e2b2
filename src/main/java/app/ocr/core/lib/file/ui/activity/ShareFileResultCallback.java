/*
 * Router callback for a successful return from the export page. After the base adapter's own
 * handling, it asks the grid adapter to rebind all of its items.
 */
package app.ocr.core.lib.file.ui.activity;

import androidx.annotation.NonNull;

import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;
import com.xiaojinzi.component.bean.ActivityResult;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.RouterResult;

/**
 * Return from the export page opened on the document's picture list: the grid is redrawn.
 */
public final class ShareFileResultCallback extends BiCallback.BiCallbackAdapter<ActivityResult> {
    public final DocPictureListActivity activity;

    public ShareFileResultCallback(DocPictureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@NonNull RouterResult result, @NonNull ActivityResult data) {
        // The base handling runs first, before the grid is redrawn.
        super.onSuccess(result, data);
        // Rebinds every item from the list the adapter already holds; no files are loaded again,
        // unlike a presenter reload.
        activity.adapter.notifyDataSetChanged();
    }
}
