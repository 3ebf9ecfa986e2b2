/*
 * Presents scan files as groups, and each position stands for one ScanGroupFile. The constructor
 * builds the groups once from the input, and the other methods index, reorder or remove whole
 * groups. getAll flattens the groups into a cached list that is thrown away on every structural
 * change.
 */
package com.dorrador.bigbang.ocr.common.model;

import android.text.TextUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiScanFileList extends ScanFileList {
    /**
     * Groups in the order their first file appeared in the input list.
     */
    private final ArrayList<ScanGroupFile> mList;
    /**
     * Flattened view built lazily by getAll. It is null whenever it needs rebuilding.
     */
    private ArrayList<ScanFile> mCacheAll;

    /**
     * Requires a non-empty list, since list.get(0) is read before the emptiness check below.
     */
    public MultiScanFileList(ArrayList<ScanFile> list) {
        mList = new ArrayList<>();
        // The list type comes from the first file's tab type.
        mType = list.get(0).tabType;

        mList.clear();
        if (!list.isEmpty()) {
            // Maps a groupId to its group so later files with the same id join it. For example,
            // A(g1), B(no id), C(g1) gives the groups [A, C] and [B].
            HashMap<String, ScanGroupFile> map = new HashMap<>();
            for (ScanFile scanFile : list) {
                ScanGroupFile group;
                // card type 20 files (copies) always form a group of their own
                if (20 == scanFile.cardType) {
                    group = new ScanGroupFile();
                    mList.add(group);
                    group.getScanFiles().add(scanFile);
                    continue;
                }
                String groupId = scanFile.groupId;
                // A file with an empty or null groupId always gets a group of its own.
                if (TextUtils.isEmpty(groupId)) {
                    group = new ScanGroupFile();
                    mList.add(group);
                } else {
                    group = map.get(groupId);
                    if (group == null) {
                        group = new ScanGroupFile();
                        mList.add(group);
                        map.put(groupId, group);
                    }
                }
                group.getScanFiles().add(scanFile);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return mList.isEmpty();
    }

    @Override
    public int size() {
        return mList.size();
    }

    @Override
    public ScanFile getItem(int position) {
        // The first file of a group stands for the whole group.
        return get(position).get(0);
    }

    @Override
    public ArrayList<ScanFile> get(int position) {
        return mList.get(position).getScanFiles();
    }

    @Override
    public int indexOf(ScanFile item) {
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            if (mList.get(i).getScanFiles().contains(item)) return i;
        }
        return -1;
    }

    /**
     * Empties the list object itself, so a list that getAll returned earlier becomes empty too.
     */
    private void clearCache() {
        if (mCacheAll != null) {
            mCacheAll.clear();
            mCacheAll = null;
        }
    }

    @Override
    public void swap(int position, int toPosition) {
        int size = size();
        // Out-of-range positions are ignored without error.
        if (position >= 0 && position < size
                && toPosition >= 0 && toPosition < size) {
            ScanGroupFile temp = mList.get(position);
            mList.set(position, mList.get(toPosition));
            mList.set(toPosition, temp);
            clearCache();
        }
    }

    @Override
    public void remove(int position) {
        // Not range-checked: an invalid position throws from ArrayList.remove.
        mList.remove(position);
        clearCache();
    }

    @Override
    public void remove(ScanFile item) {
        int position = indexOf(item);
        if (position >= 0) remove(position);
    }

    @Override
    public void clear() {
        // Empties each group's list as well, so lists returned earlier by get() become empty.
        for (ScanGroupFile group : mList) {
            group.getScanFiles().clear();
        }
        mList.clear();
        clearCache();
    }

    @Override
    public ArrayList<ScanFile> getAll() {
        if (mCacheAll == null) {
            mCacheAll = new ArrayList<>();
            for (ScanGroupFile group : mList) {
                mCacheAll.addAll(group.getScanFiles());
            }
        }
        return mCacheAll;
    }
}
