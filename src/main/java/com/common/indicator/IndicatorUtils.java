package com.common.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** The tab strip's setup before its navigator is set. */
public final class IndicatorUtils {
    private IndicatorUtils() {
    }

    /** Its one caller sets the strip's navigator next; the strip starts with no titles. */
    public static void initIndicator(Context context, MagicIndicator indicator) {
        indicator.removeAllViews();
    }
}
