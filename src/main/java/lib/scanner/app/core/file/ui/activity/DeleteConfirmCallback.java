package lib.scanner.app.core.file.ui.activity;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;

/**
 * "Sure" of the picture detail page's delete question: the page shown is deleted.
 */
public final class DeleteConfirmCallback implements View.OnClickListener {
    public final PictureDetailActivity activity;

    public DeleteConfirmCallback(PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.deleteFile(activity.scanFiles.get(activity.getCurrentPosition()));
    }
}
