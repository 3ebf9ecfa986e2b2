/*
 * Only reports a click on the delete dialog's cancel button to VCodeTracker; one shared stateless
 * instance can serve every dialog.
 */
package app.file.ui.listeners;

import android.view.View;

import app.fileops.VCodeTracker;
import com.dorrador.bigbang.ocr.file.ui.activity.A4ScanEditActivity;

/**
 * 功    能：A4ScanEditActivity 删除弹窗取消按钮回调。
 */
public final class A4DeleteCancelClickListener implements View.OnClickListener {
    public static final A4DeleteCancelClickListener INSTANCE = new A4DeleteCancelClickListener();

    @Override
    public void onClick(View view) {
        VCodeTracker.INSTANCE.reportClick("dialog_del_cancel", "", false);
    }
}
