package com.ocr.app.core.file.ui.adapter;

import android.view.View;

import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScanFolderFileAdapter;

/**
 * A long press on a folder card: handed to the adapter's item listener, which enters select mode.
 */
public final class FolderItemLongClickListener implements View.OnLongClickListener {
    public final ScanFolderFileAdapter adapter;
    public final ScanFolderFile bean;

    public FolderItemLongClickListener(ScanFolderFileAdapter adapter, ScanFolderFile bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemLongClick(bean);
        }
        return true;
    }
}
