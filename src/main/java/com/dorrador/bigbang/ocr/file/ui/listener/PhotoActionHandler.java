package com.dorrador.bigbang.ocr.file.ui.listener;

import com.dorrador.bigbang.ocr.file.ui.activity.A4PictureDetailActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.A4PictureDetailAdapter;

/**
 * A tap on a picture of the detail page: outside editing, the picture is shown full screen, or
 * back from it.
 */
public final class PhotoActionHandler implements A4PictureDetailAdapter.ItemClickListener {
    public final A4PictureDetailActivity activity;

    public PhotoActionHandler(A4PictureDetailActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        if (!activity.isEditing) {
            activity.setFullScreen(!activity.isFullScreen);
        }
    }
}
