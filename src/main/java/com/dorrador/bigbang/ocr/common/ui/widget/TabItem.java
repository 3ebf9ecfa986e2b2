package com.dorrador.bigbang.ocr.common.ui.widget;

import androidx.appcompat.widget.AppCompatButton;

import app.common.ui.TypefaceUtils;

/*tab条目button*/
public class TabItem extends AppCompatButton {

    protected TabItem() {
        super(null);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Both states reset the text colour to UNSET (0). Only the text weight differs: 60 when
        // selected, 50 when not.
        if (selected) {
            setTextColor(UNSET);
            TypefaceUtils.setTextWeight(this, 60);
        } else {
            setTextColor(UNSET);
            TypefaceUtils.setTextWeight(this, 50);
        }
    }

    public static final int UNSET = 0;
}
