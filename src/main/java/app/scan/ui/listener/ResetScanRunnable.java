/*
 * Resets the scanner after a capture. It hides photo mode for document scans and re-enables the
 * shutter. For certificates, it advances the side count and clears the card guides. In retake
 * mode, it places the new scan in the page list at the retake position and then switches to it.
 */
package app.scan.ui.listener;

import android.text.TextUtils;
import android.view.View;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public final class ResetScanRunnable implements Runnable {
    public final ScannerActivity activity;

    public ResetScanRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        if ("doc_scan".equals(activity.documentType)) {
            activity.setPhotoModeVisible(false);
        }
        activity.shootButton.setEnabled(true);

        // 证件扫描特殊处理
        if (activity.documentType.equals("certificate")) {
            // Counts how many certificate sides have been shot; each reset adds one.
            activity.certificateSideCount = activity.certificateSideCount + 1;
            activity.rvCardMenu.setVisibility(View.GONE);
            activity.rlCardTips.setVisibility(View.GONE);
            activity.ivCardGuide.setVisibility(View.GONE);
            activity.groupCardTips.setVisibility(View.GONE);
            // The hole is removed only while the card is visible, and invalidate redraws it
            // without the hole.
            if (activity.hollowCardView != null && activity.hollowCardView.getVisibility() == View.VISIBLE) {
                activity.hollowCardView.showHole = false;
                activity.hollowCardView.invalidate();
            }
            if (activity.ivPreview != null) {
                activity.ivPreview.clearImage();
            }
        }

        // 处理重拍逻辑
        if ("type_retake".equals(activity.actionType)) {
            // Bounds check: when retakePosition is past the end of the list, nothing in the retake
            // branch runs.
            if (activity.pathDataList != null && activity.retakePosition < activity.pathDataList.size()) {
                String originalGroupId = activity.pathDataList.get(activity.retakePosition).groupId;
                // The first new scan replaces the old page; the old group id is read first so it
                // can be put back below.
                activity.pathDataList.set(activity.retakePosition, activity.scannedFiles.get(0));
                activity.pathDataList.get(activity.retakePosition).hasExtraFlag = true;

                if (activity.documentType.equals("certificate") && activity.isTwoSidedCard) {
                    // When one named side was retaken, the new page keeps the old page's group.
                    // Otherwise both sides are replaced.
                    if (TextUtils.equals(activity.retakeSelectPage, "select_first_page") || TextUtils.equals(activity.retakeSelectPage, "select_second_page")) {
                        activity.pathDataList.get(activity.retakePosition).groupId = originalGroupId;
                    } else {
                        // Needs at least two new scans and a following slot. For example,
                        // retakePosition 2 in a list of 4 replaces items 2 and 3.
                        if (activity.scannedFiles != null && activity.scannedFiles.size() > 1 && activity.retakePosition + 1 < activity.pathDataList.size()) {
                            activity.pathDataList.set(activity.retakePosition + 1, activity.scannedFiles.get(1));
                            activity.pathDataList.get(activity.retakePosition + 1).hasExtraFlag = true;
                        }
                    }
                }
                // Counted for every retake that reaches this point, whatever the card type.
                activity.certificatePageCount = activity.certificatePageCount + 1;
                activity.switchRetakeFile(0);
            }
        }
    }
}
