package com.dorrador.bigbang.ocr.file.views;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * ItemTouchHelper over a DefaultItemTouchHelpCallback; the pages keep the callback reachable.
 */
public class DefaultItemTouchHelper extends ItemTouchHelper {

    public final DefaultItemTouchHelpCallback callback;

    public DefaultItemTouchHelper(DefaultItemTouchHelpCallback callback) {
        super(callback);
        this.callback = callback;
    }
}
