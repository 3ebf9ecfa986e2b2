/*
 * Shows a scrolling list of text items and draws each one with text size and weight that change
 * with its scroll distance from the selected slot. The constructor reads sizes, colours, line
 * width, alignment and padding from XML attributes, then loads twelve strings through setData.
 * setData and updateMinItemWidth measure every item at the largest bold size so the base picker
 * gets a minimum item width. measureTextWidth caches widths per text, and drawItem reuses them
 * when it sizes the rounded background behind the selected item.
 */
package com.dorrador.bigbang.ocr.scan.ui.view;

import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ui.DensityUtils;
import ocr.scan.anim.update.WheelPicker;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.lib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StringScrollPicker extends WheelPicker<CharSequence> {

    public int minTextSize = 24;
    public int maxTextSize = 32;
    public int startColor = 0xFFFFFFFF;
    public int endColor = 0xFF888888;
    public int maxLineWidth = -1;
    public TextPaint textPaint;
    @Nullable
    public Drawable selectedBackground;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    /**
     * Keyed by the text alone, so a repeat lookup returns the width from the first measurement,
     * whatever the paint's size or typeface is at that point.
     */
    public final HashMap<CharSequence, Integer> textWidthCache = new HashMap<>();
    public int horizontalPadding;
    public int verticalPadding;
    public boolean isScrollLocked = false;
    public boolean isAutoFit = false;
    /**
     * Starts at -1.
     */
    public float touchStartOffset = -1;

    public StringScrollPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        // Loaded before the attributes are read, so the selection background exists even when the
        // view is built without XML attributes.
        selectedBackground = context.getDrawable(R.drawable.scroll_picker_item_bg);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.StringScrollPicker);
            minTextSize = array.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_min_text_size, minTextSize);
            maxTextSize = array.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_max_text_size, maxTextSize);
            startColor = array.getColor(R.styleable.StringScrollPicker_spv_start_color, startColor);
            endColor = array.getColor(R.styleable.StringScrollPicker_spv_end_color, endColor);
            maxLineWidth = array.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_max_line_width, maxLineWidth);
            // The attribute value 2 maps to ALIGN_NORMAL, 3 maps to ALIGN_OPPOSITE, and 1 (the
            // default) or any other value maps to ALIGN_CENTER.
            int td = array.getInt(R.styleable.StringScrollPicker_spv_alignment, 1);
            if (td == 2) {
                alignment = Layout.Alignment.ALIGN_NORMAL;
            } else if (td == 3) {
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            } else {
                alignment = Layout.Alignment.ALIGN_CENTER;
            }
            // Each padding is the attribute value plus a fixed dimension resource, so it stays
            // non-zero even when the attribute is absent.
            horizontalPadding = array.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_text_padding_horizontal, 0) +
                    context.getResources().getDimensionPixelSize(R.dimen.Secondary_raised_effect_in_tab);
            verticalPadding = array.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_text_padding_vertical, 0) +
                    context.getResources().getDimensionPixelSize(R.dimen.Secondary_raised_effect_in_tab);
            // Must come after the last attribute read, because a recycled TypedArray cannot be
            // queried again.
            array.recycle();
        }
        String[] testStrings = new String[]{
                "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven", "twelve"};
        // Goes through the overridden setData, so the minimum item width is computed from these
        // strings straight away.
        setData(new ArrayList<>(Arrays.asList(testStrings)));

    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public int getEndColor() {
        return endColor;
    }

    public int getMaxLineWidth() {
        return maxLineWidth;
    }

    public int getMaxTextSize() {
        return maxTextSize;
    }

    public int getMinTextSize() {
        return minTextSize;
    }

    public int getStartColor() {
        return startColor;
    }

    /**
     * Measures every item in bold at maxTextSize, the largest it can ever be drawn, so the widest
     * selected item fits; the paint keeps that state, but drawItem resets both typeface and size
     * before each use.
     */
    public final void updateMinItemWidth(List<? extends CharSequence> data) {
        // Before Android Q this does nothing, which matches measureTextWidth returning -1 there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(maxTextSize);
        int maxWidth = 0;
        for (CharSequence text : data) {
            int currentWidth = measureTextWidth(textPaint, text);
            if (currentWidth > maxWidth) {
                maxWidth = currentWidth;
            }
        }
        // An empty list, or widths that are all zero, leave the existing minimum untouched.
        if (maxWidth > 0) {
            setMinItemWidth(maxWidth);
        }
    }

    /**
     * Returns the text's tight bounds width plus twice dp2px(6): if dp2px(6) gives 18, bounds of
     * 100 give 136; returns -1 before Android Q.
     */
    public final int measureTextWidth(@NonNull final Paint paint, @NonNull final CharSequence text) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return -1;
        }
        if (textWidthCache.get(text) != null) {
            return textWidthCache.get(text);
        }
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        int width = rect.width() + DensityUtils.dp2px(6.0F) * 2;
        textWidthCache.put(text, width);

        return width;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Drawables can differ per configuration, so the selection background is reloaded and the
        // view redrawn to pick up the new resource.
        selectedBackground = getContext().getDrawable(R.drawable.scroll_picker_item_bg);
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    @Override
    public void drawItem(@NonNull Canvas canvas, @NonNull List<CharSequence> data, int position, int state, float scrollOffset, float touchOffset) {
        // Text size is interpolated between minTextSize and maxTextSize by scrollOffset relative
        // to the item size; with min 24, max 32 and size 100, a state-0 item at offset 25 gets 24
        // + 8 × 75 / 100 = 30.
        CharSequence text = data.get(position);
        int rectSize = getItemSize();
        // Only state 0 is drawn bold; states -1 and 1 grow from minTextSize only when the offset
        // has the matching sign (positive for -1, negative for 1), and any other state stays at
        // minTextSize.
        if (state == -1) {
            if (scrollOffset < 0) {
                textPaint.setTypeface(Typeface.DEFAULT);
                textPaint.setTextSize(minTextSize);
            } else {
                textPaint.setTypeface(Typeface.DEFAULT);
                textPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scrollOffset / rectSize);
            }
        } else if (state == 0) {
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * (float) (rectSize - Math.abs(scrollOffset)) / (float) rectSize);
        } else if (state == 1) {
            if (scrollOffset > 0) {
                textPaint.setTypeface(Typeface.DEFAULT);
                textPaint.setTextSize(minTextSize);
            } else {
                textPaint.setTypeface(Typeface.DEFAULT);
                textPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * -scrollOffset / rectSize);
            }
        } else {
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setTextSize(minTextSize);
        }
        // A positive maxLineWidth caps the wrap width; otherwise text wraps at the item width.
        int layoutWidth = maxLineWidth > 0 ? maxLineWidth : this.getItemWidth();
        StaticLayout layout = new StaticLayout(text, 0, text.length(), textPaint, layoutWidth, this.alignment, 1.0f, 0, true, null, 0);
        float x;
        float y;
        // touchOffset is applied only along the scroll axis, and the other axis keeps the laid-out
        // text centred in the item.
        if (isHorizontal) {
            x = (getItemWidth() - (float) layout.getWidth()) / 2f + touchOffset;
            y = (getItemHeight() - layout.getHeight()) / 2;
        } else {
            x = (getItemWidth() - (float) layout.getWidth()) / 2f;
            y = touchOffset + (getItemHeight() - layout.getHeight()) / 2;
        }
        if (position == currentIndex) {
            textPaint.setColor(ResourceUtils.getColor(R.color.Primary_info));
        } else {
            textPaint.setColor(ResourceUtils.getColor(R.color.Secondary_info));
        }
        canvas.save();
        canvas.translate(x, y);
        //draw bg when selected
        if (position == currentIndex && selectedBackground != null) {
            canvas.save();
            // Shifting back by the padding makes the background extend that far past the text on
            // every side.
            canvas.translate(-horizontalPadding, -verticalPadding);
            int laidOutWidth = layout.getWidth();
            int textWidth = measureTextWidth(textPaint, text);
            // The textWidth >= 0 check skips the -1 returned before Android Q; when the layout is
            // wider than the text, the background is centred on the text: layout 300 and text 136
            // give offset 82.
            if (laidOutWidth > textWidth && textWidth >= 0) {
                int offset = (laidOutWidth - textWidth) / 2;
                selectedBackground.setBounds(offset, 0, offset + (measureTextWidth(textPaint, text) + 2 * horizontalPadding), layout.getHeight() + 2 * verticalPadding);
            } else {
                selectedBackground.setBounds(0, 0, layout.getWidth() + 2 * horizontalPadding, layout.getHeight() + 2 * verticalPadding);
            }
            selectedBackground.draw(canvas);
            canvas.restore();
        }
        // Drawn after the background and still inside the outer translate, so the text sits on top
        // at (x, y).
        layout.draw(canvas);
        canvas.restore();
    }

    public void setMaxLineWidth(int maxLineWidth) {
        this.maxLineWidth = maxLineWidth;
    }

    @Override
    public void setData(List<? extends CharSequence> data) {
        // The minimum item width is recomputed on every data change, with widths cached from
        // earlier lists reused.
        super.setData(data);
        updateMinItemWidth(data);
    }
}
