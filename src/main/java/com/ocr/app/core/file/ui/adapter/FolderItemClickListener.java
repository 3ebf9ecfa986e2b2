/*
 * Keeps the adapter, folder and position it was built with. On a tap, it hands that folder and
 * position to the adapter's itemListener.
 */
package com.ocr.app.core.file.ui.adapter;

import android.view.View;

import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScanFolderFileAdapter;

/**
 * A tap on a folder card outside select mode: handed to the adapter's item listener.
 */
public final class FolderItemClickListener implements View.OnClickListener {
    public final ScanFolderFileAdapter adapter;
    public final ScanFolderFile bean;
    public final int position;

    public FolderItemClickListener(ScanFolderFileAdapter adapter, ScanFolderFile bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // itemListener is read when the tap happens, not when the row was bound, so a listener set
        // later still receives taps. With none set, the tap does nothing.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(bean, position);
        }
    }
}
