/*
 * Provides the base for fragments that each display one ScanFile at a list position. A subclass
 * supplies the layout id, finds its views in attachView, and fills them in bindScanFile. Binding
 * runs once when the view is created, with created = true, and again on each updateView, with
 * created = false. After every bind with a non-null file, the listener receives the position and
 * this fragment.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

public abstract class ScanFileItemFragment extends Fragment {

    public ScanFile scanFile;
    public int position;
    public ItemListener listener;
    public ItemCallback itemCallback;
    public ViewGroup rootView;
    public Context context;

    /**
     * Leaves scanFile and listener null, so view creation binds nothing and notifies no one.
     */
    public ScanFileItemFragment() {
    }

    public ScanFileItemFragment(ScanFile scanFile, int position, ItemListener listener) {
        this.scanFile = scanFile;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for subclasses. It is set before onCreateView runs.
        this.context = context;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        Bundle savedInstanceState) {
        // Inflated without a parent. rootView is set before attachView, and updateView relies on
        // it being non-null after this point.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(getLayoutId(), null, false);
        attachView(rootView);
        if (scanFile != null) {
            bindScanFile(scanFile, true, false);
            if (listener != null) {
                listener.onItemUpdated(position, this);
            }
        }
        return rootView;
    }

    public abstract void bindScanFile(ScanFile scanFile, boolean created, boolean preload);

    public abstract void attachView(View rootView);

    public abstract int getLayoutId();

    /**
     * Rebinds the current file, passing preload through. Called before the view exists, it only
     * logs and returns.
     */
    public void updateView(boolean preload) {
        if (rootView == null) {
            LogUtils.logTagged(Log.DEBUG, "ScanFileItemFragment",
                "call updateView() before create view");
            return;
        }
        if (scanFile != null) {
            bindScanFile(scanFile, false, preload);
            if (listener != null) {
                listener.onItemUpdated(position, this);
            }
        }
    }

    public interface ItemCallback {
    }

    public interface ItemListener {
        /**
         * Receives the item's position and this fragment after each bind that had a file.
         */
        void onItemUpdated(int position, Fragment fragment);
    }
}
