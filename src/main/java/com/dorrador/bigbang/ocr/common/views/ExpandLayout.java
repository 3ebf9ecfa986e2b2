/*
 * Builds its children from expand_layout with this view as their parent, so the text and icon sit
 * side by side in the horizontal row. setContent replaces the text each time it is called.
 * setExpandClickListener wires only know_icon, so taps elsewhere in the row reach no listener, and
 * passing null clears it.
 */
package com.dorrador.bigbang.ocr.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrador.bigbang.ocr.common.lib.R;

/**
 * A notice text with its "got it" icon (know_icon) beside it; the icon's click goes to the
 * listener.
 */
public class ExpandLayout extends LinearLayout {
    public interface OnExpandClickListener extends View.OnClickListener {
    }

    private final TextView contentView;
    private final View knowIcon;

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Must come before the lookups below, because the two ids exist only once the layout's
        // children have been added to this view.
        inflate(context, R.layout.expand_layout, this);
        contentView = findViewById(R.id.expand_content);
        knowIcon = findViewById(R.id.know_icon);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setExpandClickListener(OnExpandClickListener listener) {
        knowIcon.setOnClickListener(listener);
    }
}
