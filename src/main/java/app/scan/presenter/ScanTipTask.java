/*
 * Updates the shooting tip and the shooting control's opacity. The limit check comes first.
 * Certificates compare the current photo count with threshold. Other types add the files already
 * in the first scan file's folder to the page count and compare that total with maxCount. Reaching
 * the limit shows the max-count tip, dims the control to 0.3 and returns. Otherwise a counter
 * stored in MMKV decides whether the continue-shooting hint shows, and the page count alone
 * decides whether the up-to-limit message appears.
 */
package app.scan.presenter;

import android.view.View;
import android.widget.TextView;

import app.storage.MmkvStore;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.scan.R;


import java.util.ArrayList;
import java.util.List;

/* 扫描提示 */
public final class ScanTipTask implements Runnable {

    private final ScannerPresenter presenter;
    private final int threshold;
    private final int maxCount;
    private final boolean shouldIncrement;

    public ScanTipTask(ScannerPresenter presenter, int threshold, int maxCount, boolean shouldIncrement) {
        this.presenter = presenter;
        this.threshold = threshold;
        this.maxCount = maxCount;
        this.shouldIncrement = shouldIncrement;
    }

    @Override
    public final void run() {
        ScannerPresenter presenter = this.presenter;
        int threshold = this.threshold;
        int maxCount = this.maxCount;
        boolean shouldIncrement = this.shouldIncrement;

        // 1. view判空出处理
        if (presenter.view != null) {
            // 2. 获取显示提示文字的UI控件
            TextView tipView = presenter.view.getTipView();

            // Only certificates use getCurrentPhotoCount; every other type uses getPageCount.
            if ("certificate".equals(presenter.view.getDocumentType())) {
                // 3. 证件类型 当全部图片数量大于等于最大上线时
                if (presenter.view.getCurrentPhotoCount() >= threshold) {
                    tipView.setVisibility(View.VISIBLE);
                    tipView.setText(presenter.getMaxNumTips("certificate"));
                    presenter.view.setShootAlpha(0.3f);
                    return;
                } else {
                    presenter.view.setShootAlpha(1.0f);
                }
            } else {
                // 4. 其他类型
                ArrayList<ScanFile> scanFiles = presenter.view.getScanFiles();
                // With no scan files there is no folder to count, so the limit check is skipped
                // and control goes to the MMKV step.
                if (scanFiles != null && !scanFiles.isEmpty()) {
                    // 获取已经存在的文件夹中的文件
                    List<ScanFile> filesInFolder = AppUtils.getImageService()
                            .getScanFilesByFolderId(scanFiles.get(0).parentFileId);

                    // The limit tip shows once the total reaches maxCount; 7 in the folder
                    // plus 3 pages hits a max of 10, and so does 11.
                    if (presenter.view.getPageCount() >= threshold
                            && (filesInFolder.size() + presenter.view.getPageCount() >= maxCount)) {
                        tipView.setVisibility(View.VISIBLE);
                        tipView.setText(presenter.getMaxNumTips(presenter.view.getDocumentType()));
                        presenter.view.setShootAlpha(0.3f);
                        return;
                    } else {
                        presenter.view.setShootAlpha(1.0f);
                    }
                }
            }

            // 5. 从MMKV中取值，第一次传的是1  拍照没到上限情况
            Long shownCount = MmkvStore.instance.getLong("scan_tips_show_num", 1L);
            // Only the page count is compared here, so a certificate below threshold can still get
            // the up-to-limit message.
            if (presenter.view.getPageCount() < maxCount) {
                if (shownCount < 3) {
                    tipView.setVisibility(View.VISIBLE);
                    tipView.setText(presenter.context.getString(R.string.continue_photo_enable));
                    // Without shouldIncrement, the hint shows on every call while the stored count
                    // is below 3.
                    if (shouldIncrement) {
                        long nextCount = shownCount + 1;
                        // 存储到MMKV
                        MmkvStore.instance.mmkv.putLong("scan_tips_show_num", nextCount);
                    }
                } else {
                    tipView.setVisibility(View.GONE);
                }
                presenter.view.setShootAlpha(1.0f);
            } else { // 拍照到达上限的提示
                presenter.view.setShootAlpha(0.3f);
                tipView.setVisibility(View.VISIBLE);
                // maxCount is formatted into the string resource as its argument.
                tipView.setText(presenter.context.getResources().getString(R.string.picture_is_up_to_limit_2, Integer.valueOf(maxCount)));
            }
        }
    }
}
