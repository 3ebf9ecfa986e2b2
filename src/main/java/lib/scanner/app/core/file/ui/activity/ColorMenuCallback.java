/*
 * Connects the colour menu to the picture detail page: a picked filter code goes to the presenter
 * with its page, and closing the menu brings back the page's other menus and animates the top and
 * bottom bars out of edit mode.
 */
package lib.scanner.app.core.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import base.ocr.app.core.common.helper.ViewUtils;
import lib.scanner.app.core.file.ui.controller.ColorEditController;

/**
 * The picture detail page's colour menu: a colour filters the page; the tick closes the menu.
 */
public final class ColorMenuCallback implements ColorEditController.Callback {
    public final PictureDetailActivity activity;

    public ColorMenuCallback(PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(ScanFile scanFile, int filter) {
        // filter is already the code from ColorEditController.FILTERS, not the menu position, so
        // it goes to applyFilter unchanged.
        activity.presenter.applyFilter(scanFile, filter);
    }

    @Override
    public void onClose() {
        activity.restoreMenus();
        ViewUtils.exitEditAnimation(activity.topBar, activity.bottomBtn);
    }
}
