/*
 * Binds share list rows to ScanFile items through BaseHolder, adding nothing beyond the item view.
 */
package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;

import com.dorrador.bigbang.ocr.common.base.ui.adapter.BaseHolder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

public class SharePdfHolder extends BaseHolder<ScanFile> {
    public SharePdfHolder(View itemView) {
        super(itemView);
    }
}
