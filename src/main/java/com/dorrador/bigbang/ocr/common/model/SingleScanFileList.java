/*
 * Flat list view in which every position holds one scan file. get wraps that file in a cached
 * one-element list so callers can treat it like a group. Any change to the list clears the cache
 * so that positions stay in step with it.
 */
package com.dorrador.bigbang.ocr.common.model;

import android.util.SparseArray;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;
import java.util.Collections;

public class SingleScanFileList extends ScanFileList {
    private final ArrayList<ScanFile> mList;
    /**
     * One-element lists keyed by position. They are valid only until the next swap, remove or
     * clear.
     */
    private final SparseArray<ArrayList<ScanFile>> mCache = new SparseArray<>();

    public SingleScanFileList(ArrayList<ScanFile> list) {
        // Requires a non-empty list, since the first element's tabType is read here.
        mType = list.get(0).tabType;
        // Keeps the caller's list itself, not a copy, so edits here and in the caller's list
        // affect each other.
        mList = list;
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
        return mList.get(position);
    }

    @Override
    public ArrayList<ScanFile> get(int position) {
        // For example, get(2) first builds [file at 2] and stores it, and a second get(2) returns
        // the same list object.
        ArrayList<ScanFile> list = mCache.get(position);
        if (list == null) {
            list = new ArrayList<>();
            list.add(mList.get(position));
            mCache.put(position, list);
        }
        return list;
    }

    @Override
    public int indexOf(ScanFile item) {
        return mList.indexOf(item);
    }

    @Override
    public void swap(int position, int toPosition) {
        int size = size();
        // Out-of-range positions are ignored without error.
        if (position >= 0 && position < size
                && toPosition >= 0 && toPosition < size) {
            Collections.swap(mList, position, toPosition);
            mCache.clear();
        }
    }

    @Override
    public void remove(int position) {
        mList.remove(position);
        mCache.clear();
    }

    @Override
    public void remove(ScanFile item) {
        mList.remove(item);
        mCache.clear();
    }

    @Override
    public void clear() {
        mList.clear();
        mCache.clear();
    }

    @Override
    public ArrayList<ScanFile> getAll() {
        // Returns the backing list itself, so changing it changes this view without clearing the
        // cache.
        return mList;
    }
}
