/*
 * Pages through a list of scan files and builds a text-result or table-result fragment for each
 * page, depending on mode. Each created fragment gets this adapter as its item listener and
 * reports back through onItemUpdated. That call caches the fragment by position until destroyItem
 * drops it. When a host is given, it is cast to SlideRecognitionResultFragment and wired in as the
 * fragments' callbacks. getItemPosition returns POSITION_NONE, so every page is rebuilt after
 * notifyDataSetChanged, which is how a new mode or file list takes effect.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.fragment.ScanFileItemFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideTableResultItem;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideTextResultItem;

import java.util.ArrayList;
import java.util.Objects;

public class SlideRecognitionResultPagerAdapter extends FragmentStatePagerAdapter
        implements ScanFileItemFragment.ItemListener {
    private static final String TAG = "SlideRecognitionResultPagerAdapter";

    public enum Mode {
        TEXT_RESULT, TABLE_RESULT;
    }

    /**
     * 承载Fragment的页面需要实现的接口
     */
    public interface ResultFragmentHost {

    }

    /**
     * Only getItem reads this, so a change reaches only pages created afterwards.
     */
    public Mode mode = Mode.TEXT_RESULT;

    /**
     * fragment cache key is position
     */
    public final SparseArray<ScanFileItemFragment> fragmentCache = new SparseArray<>();

    /**
     * Null gives zero pages. getItem indexes this list directly, so it must be set before the
     * pager asks for pages.
     */
    public ArrayList<ScanFile> scanFiles;

    public final ResultFragmentHost resultHost;

    public final String source;

    public SlideRecognitionResultPagerAdapter(
            @NonNull FragmentManager fm, ResultFragmentHost resultHost, String source) {
        // Only the current page's fragment reaches the resumed state; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.resultHost = resultHost;
        this.source = source;
    }

    @Override
    public void onItemUpdated(int position, Fragment fragment) {
        LogUtils.logTagged(Log.DEBUG, TAG, "onFragmentBindView:" + position + " for " + mode.toString());
        ScanFileItemFragment scanFileItemFragment = (ScanFileItemFragment) fragment;
        fragmentCache.put(position, scanFileItemFragment);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        LogUtils.logTagged(Log.DEBUG, TAG, "destroy item:" + position + " for " + mode.toString());
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return scanFiles == null ? 0 : scanFiles.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        LogUtils.logTagged(Log.DEBUG, TAG, "create item:" + position + " for " + mode.toString());
        ScanFileItemFragment fragment;
        if (mode == Mode.TEXT_RESULT) {
            SlideTextResultItem item =
                    new SlideTextResultItem(scanFiles.get(position), position, this);
            // Text pages count as photos only when source is exactly "recognize_from_edit".
            item.isPhoto = "recognize_from_edit".equals(source);
            fragment = item;
        } else {
            fragment = new SlideTableResultItem(scanFiles.get(position), position, this);
        }
        if (resultHost != null) {
            // Any host passed in must be a SlideRecognitionResultFragment, or this cast throws
            // ClassCastException.
            SlideRecognitionResultFragment resultFragment = (SlideRecognitionResultFragment) resultHost;
            Objects.requireNonNull(resultFragment);
            fragment.itemCallback = resultFragment;
            if (fragment instanceof SlideTextResultItem) {
                ((SlideTextResultItem) fragment).textListener = resultFragment;
            }
            if (fragment instanceof SlideTableResultItem) {
                ((SlideTableResultItem) fragment).focusCallback = resultFragment;
            }
        }
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
