package com.dorrador.bigbang.ocr.person.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrador.bigbang.ocr.person.R;

/**
 * A row of the settings pages: its title (android:text in the layout) at the start, then a content
 * text, a red dot and an arrow at the end.
 */
public class PersonMainItemLayout extends LinearLayout {
    public final TextView titleView;
    public final TextView contentView;
    public final ImageView dotView;

    public PersonMainItemLayout(Context context) {
        this(context, null);
    }

    public PersonMainItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setMinimumHeight((int) (56 * getResources().getDisplayMetrics().density));
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = ta.getText(0);
        ta.recycle();
        titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        contentView = new TextView(context);
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        dotView = new ImageView(context);
        dotView.setImageResource(R.drawable.red_dot);
        dotView.setVisibility(GONE);
        addView(dotView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.ic_keyboard_arrow_right_black_24dp);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows text at the end of the row, followed by a red dot when showDot is true. */
    public void setContent(CharSequence text, boolean showDot) {
        contentView.setText(text);
        dotView.setVisibility(showDot ? VISIBLE : GONE);
    }
}
