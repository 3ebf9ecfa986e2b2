/*
 * Puts the activity's originalBitmap into the slot of the hollow card view that fits the card
 * type. Once a card is complete, it snapshots the view and posts a follow-up runnable 400 ms
 * later. Card types 1, 6, 3, 4 and 8 fill the centre slot in one step. Types 2, 7, 5 and 9 fill
 * the top slot and then the bottom slot, with certificateSideCount and retakeSelectPage choosing
 * which.
 */
package app.scan.ui.listener;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * 卡片位图更新Runnable
 */
public final class CardBitmapUpdateRunnable implements Runnable {
    public final ScannerActivity activity;

    public CardBitmapUpdateRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        // Becomes 1 only when the card view is visible; a hidden view passes a null snapshot to
        // the posted runnable.
        int i = 0;
        if (activity.cardType == 1 || activity.cardType == 6 || activity.cardType == 3 || activity.cardType == 4 || activity.cardType == 8) {
            activity.hollowCardView.setCenterBitmap(activity.originalBitmap);
            if (activity.hollowCardView != null && activity.hollowCardView.getVisibility() == View.VISIBLE) {
                i = 1;
            }
            Bitmap bitmap = i != 0 ? AppUtils.captureViewBitmap(activity.hollowCardView) : null;
            activity.hollowCardView.postDelayed(new ApplyHollowCardRunnable(activity, bitmap
            ), 400L);
        } else if (activity.cardType == 2 || activity.cardType == 7 || activity.cardType == 5 || activity.cardType == 9) {
            // An odd side count with no first- or second-page retake selection fills the top slot,
            // unblocks clicks, shows the bottom back view and hides the album entry.
            if (activity.certificateSideCount % 2 != 0 && !TextUtils.equals(activity.retakeSelectPage, "select_first_page") && !TextUtils.equals(activity.retakeSelectPage, "select_second_page")) {
                activity.setClickBlocked(false, "0");
                activity.hollowCardView.setTopBitmap(activity.originalBitmap);
                activity.bottomBackView.setVisibility(View.VISIBLE);
                activity.scanAlbumLayout.setVisibility(View.INVISIBLE);
            } else {
                activity.hollowCardView.setBottomBitmap(activity.originalBitmap);
                if (activity.hollowCardView != null && activity.hollowCardView.getVisibility() == View.VISIBLE) {
                    i = 1;
                }
                Bitmap bitmap = i != 0 ? AppUtils.captureViewBitmap(activity.hollowCardView) : null;
                activity.hollowCardView.postDelayed(new ApplyHollowCardBitmapRunnable(activity, bitmap), 400L);
                // The side count is reset once the bottom image has been placed and its snapshot
                // posted.
                activity.certificateSideCount = 0;
                activity.bottomBackView.setVisibility(View.INVISIBLE);
                activity.scanAlbumLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
