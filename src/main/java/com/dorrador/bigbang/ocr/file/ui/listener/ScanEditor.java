package com.dorrador.bigbang.ocr.file.ui.listener;

import com.dorrador.bigbang.ocr.file.ui.activity.A4PictureDetailActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.A4PictureDetailAdapter;

/**
 * The detail page as its adapter's data host: a crop dragged on a page goes into the page's list.
 */
public final class ScanEditor implements A4PictureDetailAdapter.ScanFileHost {
    public final A4PictureDetailActivity owner;

    public ScanEditor(A4PictureDetailActivity owner) {
        this.owner = owner;
    }
}
