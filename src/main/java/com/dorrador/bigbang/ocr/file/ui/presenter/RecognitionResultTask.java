/*
 * Fills each page's recognised text from the stored copy of the same page, found by fileId among
 * its parent folder's pages, and then reports to the result page. The load start is posted before
 * any read, and the end, no-data and finished callbacks after all reads.
 */
package com.dorrador.bigbang.ocr.file.ui.presenter;

import android.text.TextUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

import app.util.AppUtils;

/**
 * Reads the pages' recognised texts as stored (a page opened again shows its last text), then tells
 * the result page whether any page has text.
 */
public final class RecognitionResultTask implements Runnable {
    public final RecognitionResultPresenter presenter;
    public final List<ScanFile> pictures;

    public RecognitionResultTask(RecognitionResultPresenter presenter, List<ScanFile> pictures) {
        this.presenter = presenter;
        this.pictures = pictures;
    }

    @Override
    public void run() {
        presenter.post(v -> v.onLoadStart());
        boolean hasText = false;
        for (ScanFile picture : pictures) {
            if (!TextUtils.isEmpty(picture.parentFileId)) {
                // Pages without a parent folder keep the text they carry, and a stored copy with
                // empty text never overwrites it.
                for (ScanFile stored : AppUtils.getImageService().getScanFilesByFolderId(picture.parentFileId)) {
                    if (TextUtils.equals(stored.fileId, picture.fileId) && !TextUtils.isEmpty(stored.recognize)) {
                        picture.recognize = stored.recognize;
                    }
                }
            }
            hasText |= !TextUtils.isEmpty(picture.recognize);
        }
        // hasText is reassigned in the loop, so the lambda needs this effectively final copy.
        boolean found = hasText;
        presenter.post(v -> {
            v.onLoadEnd();
            if (!found) {
                v.onNoData();
            }
            v.onTaskFinished();
        });
    }
}
