package com.dorrador.bigbang.ocr.file.utils;

import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;

/**
 * Size of a page shown whole on the older detail pages: the screen width less 16 dp each side, and
 * the A4 height (297:210) of such a width.
 */
public final class ScreenLayoutUtils {
    private ScreenLayoutUtils() {
    }

    public static int getContentWidth() {
        return ScreenUtils.getScreenWidth() - DensityUtils.dp2px(16f) * 2;
    }

    public static int getContentHeight(int width) {
        return width * 297 / 210;
    }
}
