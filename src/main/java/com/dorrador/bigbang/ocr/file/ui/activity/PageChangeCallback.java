package com.dorrador.bigbang.ocr.file.ui.activity;

import android.text.TextUtils;

import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;

/**
 * Another page swiped in on the recognition result page: "n/total" follows, and the text buttons
 * are on only for a page with text.
 */
public final class PageChangeCallback implements RvViewPageChangeListener.PageSelectedListener {
    public final RecognitionResultActivity activity;

    public PageChangeCallback(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.isScrollingByArrow = false;
        activity.currentPage = position + 1;
        activity.indexTextView.setText(activity.currentPage + "/" + activity.pictures.size());
        if (TextUtils.isEmpty(activity.pictures.get(position).recognize)) {
            activity.disableWordButtons();
        } else {
            activity.enableWordButtons();
        }
    }
}
