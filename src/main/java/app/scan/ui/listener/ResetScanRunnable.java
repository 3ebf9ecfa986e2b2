package app.scan.ui.listener;

import android.text.TextUtils;
import android.view.View;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * Restores the capture screen after a shot. For a retake, it writes the new scan into the retaken
 * slot of pathDataList.
 */
public final class ResetScanRunnable implements Runnable {
    public final ScannerActivity activity;

    public ResetScanRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScannerActivity a = activity;
        if ("doc_scan".equals(a.documentType)) {
            a.setPhotoModeVisible(false);
        }
        a.shootButton.setEnabled(true);

        // 证件扫描特殊处理
        if (a.documentType.equals("certificate")) {
            // Counts one more captured certificate side before the card guides are hidden.
            a.certificateSideCount = a.certificateSideCount + 1;
            a.rvCardMenu.setVisibility(View.GONE);
            a.rlCardTips.setVisibility(View.GONE);
            a.ivCardGuide.setVisibility(View.GONE);
            a.groupCardTips.setVisibility(View.GONE);
            if (a.hollowCardView != null && a.hollowCardView.getVisibility() == View.VISIBLE) {
                a.hollowCardView.showHole = false;
                a.hollowCardView.invalidate();
            }
            if (a.ivPreview != null) {
                a.ivPreview.clearImage();
            }
        }

        // 处理重拍逻辑
        if ("type_retake".equals(a.actionType)) {
            if (a.pathDataList != null && a.retakePosition < a.pathDataList.size()) {
                // Read before the slot is overwritten, because the replacement entry carries its
                // own groupId.
                String originalGroupId = a.pathDataList.get(a.retakePosition).groupId;
                a.pathDataList.set(a.retakePosition, a.scannedFiles.get(0));
                a.pathDataList.get(a.retakePosition).hasExtraFlag = true;

                if (a.documentType.equals("certificate") && a.isTwoSidedCard) {
                    // Retaking a single page keeps the old group. Otherwise both sides of a
                    // two-sided card are replaced, with the second scan going to the next slot.
                    if (TextUtils.equals(a.retakeSelectPage, "select_first_page") || TextUtils.equals(a.retakeSelectPage, "select_second_page")) {
                        a.pathDataList.get(a.retakePosition).groupId = originalGroupId;
                    } else {
                        // Guards both lists, so a one-sided result or a retake at the last slot
                        // leaves the next entry untouched.
                        if (a.scannedFiles != null && a.scannedFiles.size() > 1 && a.retakePosition + 1 < a.pathDataList.size()) {
                            a.pathDataList.set(a.retakePosition + 1, a.scannedFiles.get(1));
                            a.pathDataList.get(a.retakePosition + 1).hasExtraFlag = true;
                        }
                    }
                }
                a.certificatePageCount = a.certificatePageCount + 1;
                a.switchRetakeFile(0);
            }
        }
    }
}
