/*
 * Forwards each of ViewPager2's three page callbacks, with unchanged arguments, to the
 * MagicIndicator passed in. It keeps no state of its own, so one instance drives one indicator for
 * as long as it stays registered on the pager.
 */
package com.dorrador.bigbang.ocr.file.widget;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** Hands the pager's page events to the tab strip, so its titles and line follow swipes. */
public class IndicatorPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MagicIndicator indicator;

    public IndicatorPageChangeListener(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        indicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.onPageScrollStateChanged(state);
    }
}
