package com.scanner.app.core.file.ui.activity;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.A4ColorAdjustActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScrollMenuAdapter;
import com.dorrador.bigbang.ocr.file.ui.listener.ColorSelectListener;

/** Colour menu of the card colour page: menu row (original, soft, heighten, light, gray) to filter. */
public final class ColorMenuClickListener implements ScrollMenuAdapter.MenuListener {
    public final A4ColorAdjustActivity activity;

    public ColorMenuClickListener(A4ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(View view, int position) {
        activity.applyColorFilter(ColorSelectListener.FILTERS[position]);
    }
}
