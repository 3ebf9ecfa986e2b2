/*
 * Builds one plain title view for each entry in the fragment's tabTitles for a magicindicator
 * navigator. The selected title is coloured with Brand_function.
 */
package com.dorrador.bigbang.ocr.file.ui.pager;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileMainFragment;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/** The older file home's tab titles; a tapped title turns the pager to its page. */
public class TabTitleAdapter extends CommonNavigatorAdapter {
    public final FileMainFragment fragment;

    public TabTitleAdapter(FileMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // This count and the pager adapter's item count both read tabTitles, so titles and pages
        // stay paired.
        return fragment.tabTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        SimplePagerTitleView title = new SimplePagerTitleView(context);
        title.setText(fragment.tabTitles.get(index));
        title.setSelectedColor(ContextCompat.getColor(context, R.color.Brand_function));
        // Passing false switches pages without a smooth scroll. Each lambda captures its own
        // index, so each title always moves to its own page.
        title.setOnClickListener(v -> fragment.viewPager.setCurrentItem(index, false));
        return title;
    }
}
