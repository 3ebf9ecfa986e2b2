/*
 * After a page choice on the picture edit page, shows the mobile data tip before recognition and
 * passes it a RecognizeCallback that carries the page and the loading flag.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;
import com.dorrador.bigbang.ocr.file.ui.dialog.SelectPageDialog;

import app.network.tip.MobileDataTip;

public final class SelectPageCallback implements SelectPageDialog.OnPageSelectListener {
    public final PictureEditActivity activity;

    public SelectPageCallback(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean isShowLoading) {
        // isShowLoading is not used here; it is only handed on to RecognizeCallback.
        MobileDataTip.showMobileDataTip(
                activity,
                activity.getString(R.string.take_recognize),
                new RecognizeCallback(activity, isShowLoading)
        );
    }
}
