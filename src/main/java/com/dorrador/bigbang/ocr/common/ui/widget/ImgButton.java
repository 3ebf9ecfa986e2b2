/*
 * Image view for XML layouts that passes 0 as the default style attribute, so no theme attribute
 * supplies its defaults, and it adds nothing else.
 */
package com.dorrador.bigbang.ocr.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ImgButton extends AppCompatImageView {

    public ImgButton(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

}
