package com.dorrador.bigbang.ocr.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.A4PictureDetailActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScrollMenuAdapter;

/**
 * A colour chosen in the detail page's colour menu (original, soft, heighten, light, gray): the
 * page is filtered with it (filters 0, 4, 2, 1, 3).
 */
public final class ColorSelectListener implements ScrollMenuAdapter.MenuListener {
    public static final int[] FILTERS = {0, 4, 2, 1, 3};
    public final A4PictureDetailActivity activity;

    public ColorSelectListener(A4PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(View view, int position) {
        activity.selectColor(position);
        activity.presenter.applyFilter(activity.scanFiles.get(activity.getCurrentPosition()), FILTERS[position]);
    }
}
