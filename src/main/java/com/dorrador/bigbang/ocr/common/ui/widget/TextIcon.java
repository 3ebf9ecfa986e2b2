/*
 * Button type that only subclasses can create, through a protected no-argument constructor.
 */
package com.dorrador.bigbang.ocr.common.ui.widget;

import androidx.appcompat.widget.AppCompatButton;

public class TextIcon extends AppCompatButton {

    protected TextIcon() {
        super(null);
    }
}
