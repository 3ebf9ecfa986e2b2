/*
 * Tab button that brings its text colour and weight in line with its selected state on every
 * setSelected call, with weights applied through TypefaceUtils. Only subclasses can create it, and
 * only from a context without XML attributes. UNSET is a public constant equal to 0.
 */
package com.dorrador.bigbang.ocr.common.ui.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

import app.common.ui.TypefaceUtils;
import com.dorrador.bigbang.ocr.common.lib.R;

/*tab条目button*/
public class TabItem extends AppCompatButton {

    protected TabItem(Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selected: black text at weight 60; not selected: tertiary text at weight 50.
        if (selected) {
            setTextColor(getContext().getColor(R.color.Text_black));
            TypefaceUtils.setTextWeight(this, 60);
        } else {
            setTextColor(getContext().getColor(R.color.Tertiary_info));
            TypefaceUtils.setTextWeight(this, 50);
        }
    }

    public static final int UNSET = 0;
}
