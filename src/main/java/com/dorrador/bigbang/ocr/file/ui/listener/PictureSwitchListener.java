package com.dorrador.bigbang.ocr.file.ui.listener;

import com.dorrador.bigbang.ocr.file.ui.activity.A4PictureDetailActivity;
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;

/**
 * Another page swiped in on the detail page: the "n/total" label follows and the page is loaded.
 */
public final class PictureSwitchListener implements RvViewPageChangeListener.PageSelectedListener {
    public final A4PictureDetailActivity activity;

    public PictureSwitchListener(A4PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position + 1;
        activity.tvIndex.setText(activity.currentPosition + "/" + activity.scanFiles.size());
        activity.loadPicture(position);
    }
}
