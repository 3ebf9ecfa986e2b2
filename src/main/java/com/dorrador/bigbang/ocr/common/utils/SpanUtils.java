/*
 * flush is the one place where pending segment state becomes text and spans; append and
 * appendImage call it first to commit the previous segment, and create commits the last one and
 * puts the builder into the text view. The style setters only store fields, so a style must be set
 * after the append it belongs to: flush clears the styles, and styles set before an append are
 * discarded by that append's flush.
 */
package com.dorrador.bigbang.ocr.common.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Builds styled text segment by segment: each append starts a new segment, and the colour and
 * size set afterwards apply to it. create puts the result into the text view.
 */
public final class SpanUtils {
    /**
     * A colour equal to this value means no foreground colour span is applied.
     */
    public static final int COLOR_DEFAULT = 0xFEFFFFFF;
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;

    public final TextView textView;
    public final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * -1 when nothing is pending, 0 for a text segment and 1 for an image.
     */
    public int type = -1;
    public CharSequence text = "";
    public int imageResourceId;
    public int alignImage;
    public int foregroundColor = COLOR_DEFAULT;
    /**
     * -1 means no size span; fontSizeIsDp picks dp over pixels.
     */
    public int fontSize = -1;
    public boolean fontSizeIsDp;
    public View.OnClickListener clickListener;
    public int clickColor;
    public boolean clickUnderline;

    public SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public SpanUtils append(CharSequence text) {
        flush();
        type = 0;
        this.text = text;
        return this;
    }

    public SpanUtils appendImage(int resourceId, int align) {
        flush();
        type = 1;
        imageResourceId = resourceId;
        alignImage = align;
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        foregroundColor = color;
        return this;
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        fontSize = size;
        fontSizeIsDp = isDp;
        return this;
    }

    /**
     * Makes the segment a link in the given colour that calls the listener when tapped.
     */
    public SpanUtils setClickSpan(int color, boolean underline, View.OnClickListener listener) {
        clickColor = color;
        clickUnderline = underline;
        clickListener = listener;
        return this;
    }

    /**
     * Adds the pending segment with its styles, then clears them for the next one.
     */
    public void flush() {
        int start = builder.length();
        if (type == 0) {
            builder.append(text);
        } else if (type == 1) {
            // A five-character placeholder carries the image span; after "Hi " the image covers
            // positions 3 to 8.
            builder.append("<img>");
            Drawable drawable = textView.getContext().getDrawable(imageResourceId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // 0 and 1 pick bottom and baseline alignment; any other value centres the image.
            int align = alignImage == ALIGN_BOTTOM ? DynamicDrawableSpan.ALIGN_BOTTOM
                    : alignImage == ALIGN_BASELINE ? DynamicDrawableSpan.ALIGN_BASELINE : DynamicDrawableSpan.ALIGN_CENTER;
            builder.setSpan(new ImageSpan(drawable, align), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int end = builder.length();
        // An empty text or no pending segment adds nothing, and no span is set.
        if (end > start) {
            if (foregroundColor != COLOR_DEFAULT) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (fontSize != -1) {
                builder.setSpan(new AbsoluteSizeSpan(fontSize, fontSizeIsDp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (clickListener != null) {
                // The click settings are copied into final locals because the fields are reset
                // below while the span keeps using them.
                final View.OnClickListener listener = clickListener;
                final int color = clickColor;
                final boolean underline = clickUnderline;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);
                        ds.setUnderlineText(underline);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (textView != null) {
                    // Clickable spans receive taps only when the text view uses a link movement
                    // method.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
        type = -1;
        text = "";
        foregroundColor = COLOR_DEFAULT;
        fontSize = -1;
        fontSizeIsDp = false;
        // clickColor and clickUnderline are not reset, but they take effect only with a new
        // listener.
        clickListener = null;
    }

    /**
     * Calling it again adds nothing new and sets the same builder again; with no text view it just
     * returns the builder.
     */
    public SpannableStringBuilder create() {
        flush();
        if (textView != null) {
            textView.setText(builder);
        }
        return builder;
    }
}
