package app.scan.ui.listener;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import ocr.scan.anim.update.ScannerCallback;
import ocr.scan.anim.update.WheelPicker;

/**
 * Switches the scanner to the mode picked in the mode picker. With pages taken, a switch to
 * another mode asks first: confirming drops the pages and applies pendingIndex, cancelling moves
 * the picker back to savedIndex.
 */
public final class ScannerAdapterCallback implements ScannerCallback {
    public final ScannerActivity activity;

    public ScannerAdapterCallback(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(WheelPicker<?> picker, int position) {
        if (activity.scannedFiles != null && !activity.scannedFiles.isEmpty()) {
            if (position != activity.savedIndex) {
                activity.pendingIndex = position;
                AppUtils.showConfirmDialog(activity, activity.getString(R.string.abandon_pic_tips), activity.getString(R.string.cancel),
                        activity.getString(R.string.sure), new ScanTypeCancelClickListener(activity), new ScanTypeDialogConfirmListener(activity));
            }
            return;
        }
        activity.savedIndex = position;
        activity.setSelectModeByIndex(position);
    }
}
