package com.dorrador.bigbang.ocr.common.ui.widget;

import androidx.appcompat.widget.AppCompatImageView;

public class IconButton extends AppCompatImageView {
    /**
     * Only subclasses can call this. It passes no Context or attributes to the parent.
     */
    protected IconButton() {
        super(null);
    }
}
