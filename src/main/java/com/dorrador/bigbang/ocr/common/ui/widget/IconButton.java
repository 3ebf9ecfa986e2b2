/*
 * Image view used as an icon button: the XML constructor goes straight to the parent, and a
 * protected no-argument constructor serves subclasses.
 */
package com.dorrador.bigbang.ocr.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class IconButton extends AppCompatImageView {
    protected IconButton() {
        super(null);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
