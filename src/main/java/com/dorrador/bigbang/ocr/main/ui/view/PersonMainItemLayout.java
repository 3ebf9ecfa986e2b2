package com.dorrador.bigbang.ocr.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrador.bigbang.ocr.main.R;

/**
 * One row of a settings list: its title (app:itemTitle) on the left, a value and an arrow on the
 * right. The whole row is the click target.
 */
public class PersonMainItemLayout extends LinearLayout {
    public final TextView titleView;
    public final TextView contentView;
    public final View redDot;

    public PersonMainItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        inflate(context, R.layout.person_main_item_layout, this);
        titleView = findViewById(R.id.tv_item_title);
        contentView = findViewById(R.id.tv_item_content);
        redDot = findViewById(R.id.iv_item_red_dot);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PersonMainItemLayout);
        titleView.setText(a.getString(R.styleable.PersonMainItemLayout_itemTitle));
        a.recycle();
    }

    /**
     * The value shown at the end of the row; showRedDot marks something new (an update).
     */
    public void setContent(String content, boolean showRedDot) {
        contentView.setText(content);
        redDot.setVisibility(showRedDot ? View.VISIBLE : View.GONE);
    }
}
