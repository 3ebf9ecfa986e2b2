package com.ocr.app.core.file.ui.adapter;

import android.view.View;

import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScanFolderFileAdapter;
import com.dorrador.bigbang.ocr.file.ui.holder.FolderHolder;

import java.util.List;

/**
 * A tap on a card in select mode: adds it to the selection or takes it out, ticks its box and
 * reports the new selection.
 */
public final class FolderSelectClickListener implements View.OnClickListener {
    public final ScanFolderFileAdapter adapter;
    public final ScanFolderFile bean;
    public final FolderHolder holder;

    public FolderSelectClickListener(ScanFolderFileAdapter adapter, ScanFolderFile bean, FolderHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        List<ScanFolderFile> selected = adapter.selectedFiles;
        boolean select = !selected.contains(bean);
        if (select) {
            selected.add(bean);
        } else {
            selected.remove(bean);
        }
        bean.setSelect(select);
        holder.checkBox.setChecked(select);
        adapter.setSelectedFiles(selected);
    }
}
