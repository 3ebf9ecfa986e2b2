/*
 * Centred button for XML layouts whose constructor applies a fixed look: the text size comes from
 * the TextButton_text_size dimension and the colour from Secondary_info. Because applyStyle runs
 * after the parent has read the XML attributes, these override any text size or colour in the
 * layout.
 */
package com.dorrador.bigbang.ocr.common.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.dorrador.bigbang.ocr.common.lib.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TextButton extends AppCompatButton {

    public TextButton(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        applyStyle(context);
    }


    public void applyStyle(@NotNull Context context) {
        setGravity(Gravity.CENTER);
        Resources resources = context.getResources();
        // The pixel unit is used because getDimensionPixelSize has already converted the
        // dimension, so it is not scaled a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.TextButton_text_size));
        setTextColor(ContextCompat.getColor(context, R.color.Secondary_info));
    }

}
