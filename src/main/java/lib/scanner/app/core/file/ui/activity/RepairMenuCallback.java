/*
 * Closing the repair bar shows the minor menu, bottom button and top bar again, hides the repair
 * helper and plays the edit exit animation.
 */
package lib.scanner.app.core.file.ui.activity;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;

import base.ocr.app.core.common.helper.ViewUtils;
import lib.scanner.app.core.file.ui.repair.RepairController;

/**
 * The close button of the picture detail page's repair bar: the repaired page is kept.
 */
public final class RepairMenuCallback implements RepairController.Callback {
    public final PictureDetailActivity activity;

    public RepairMenuCallback(PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.mIncludeMinorMenu.setVisibility(View.VISIBLE);
        activity.bottomBtn.setVisibility(View.VISIBLE);
        activity.topBar.setVisibility(View.VISIBLE);
        activity.repairHelper.setVisible(false);
        ViewUtils.exitEditAnimation(activity.topBar, activity.bottomBtn);
        // The repaired page is stored by the presenter on the thread pool, and the page hears back
        // through onFileChanged.
        activity.presenter.saveFile(activity.scanFiles.get(activity.getCurrentPosition()));
    }
}
