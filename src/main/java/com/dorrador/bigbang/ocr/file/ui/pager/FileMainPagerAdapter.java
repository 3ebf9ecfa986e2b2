/*
 * Gives the pager the host fragment's two existing child fragments instead of creating new ones.
 * The page count follows the length of tabTitles.
 */
package com.dorrador.bigbang.ocr.file.ui.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dorrador.bigbang.ocr.file.ui.fragment.FileMainFragment;

/** The older file home's two pages: recent scans (0) and the archive (1), one per tab title. */
public class FileMainPagerAdapter extends FragmentStateAdapter {
    public final FileMainFragment fragment;

    public FileMainPagerAdapter(@NonNull Fragment host, FileMainFragment fragment) {
        super(host);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 maps to folderFragment, so a third tab title would show the
        // archive again.
        return position == 0 ? fragment.recentFragment : fragment.folderFragment;
    }

    @Override
    public int getItemCount() {
        return fragment.tabTitles.size();
    }
}
