/*
 * Receives the result of a routed page opened from the document edit page. When that result
 * carries a non-empty picture list under "path_data_list", it reloads the edit page from the
 * returned intent. The adapter gets the pages again, the pager goes back to currentPos, and the
 * page number and select-all button are brought in line.
 */
package lib.ocr.app.main.file.ui.action;

import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;
import com.xiaojinzi.component.bean.ActivityResult;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.RouterResult;

import java.util.List;

/**
 * The card colour page returned to the document edit page: a returned list is loaded as at launch
 * (as the plain colour page's return is).
 */
public final class ColorFilterCallback extends BiCallback.BiCallbackAdapter<ActivityResult> {
    public final DocumentEditActivity activity;

    public ColorFilterCallback(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@NonNull RouterResult result, @NonNull ActivityResult activityResult) {
        super.onSuccess(result, activityResult);
        Intent intent = activityResult.intentCheckAndGet();
        List<Parcelable> pictures = intent.getParcelableArrayListExtra("path_data_list");
        // A null or empty list returns early, so the edit page keeps the pages it already shows.
        if (pictures == null || pictures.size() == 0) {
            return;
        }
        activity.loadIntentData(intent);
        activity.adapter.setData(activity.scanFiles);
        activity.viewPager.setCurrentItem(activity.currentPos);
        activity.pageNumber = activity.currentPos + 1;
        DocumentEditActivity.updateSelectAllButton(activity);
    }
}
