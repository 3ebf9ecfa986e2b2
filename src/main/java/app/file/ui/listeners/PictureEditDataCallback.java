package app.file.ui.listeners;

import android.view.View;

import app.file.task.EmptyScanHolder;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

/**
 * 功    能：PictureEditActivity 视图模型事件回调。
 */
public final class PictureEditDataCallback implements BaseViewModel.EventListener {
    public final PictureEditActivity activity;

    public PictureEditDataCallback(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object o) {
        PictureEditActivity activity = this.activity;
        // The event must be an EmptyScanHolder, or the cast throws.
        EmptyScanHolder emptyScanHolder = (EmptyScanHolder) o;
        // The pages' pictures are ready: the signature mode (8) opens with the bottom bar hidden.
        // The current page is reselected only when its entry holds more than one item.
        activity.setBottomBarVisibility(View.GONE);
        activity.pushEditMode(8);
        if(activity.scanFiles.get(activity.currentPosition).size() > 1) {
            activity.updateIndexText(activity.currentPosition);
        }
    }
}
