/*
 * Draws a framing guide on each onDraw call from the public frameWidth and frameHeight fields,
 * read afresh on every draw. Setting those fields does not redraw by itself, so the view must be
 * invalidated before the new size shows.
 */
package com.dorrador.bigbang.ocr.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The shooting frame: a frameWidth x frameHeight rectangle outlined in the middle of the view, the
 * area outside it dimmed.
 */
public class FrameView extends View {
    public int frameWidth;
    public int frameHeight;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();

    public FrameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(4);
        // ARGB value with alpha 0x80, about half opacity, in black.
        dimPaint.setColor(0x80000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative size draws nothing at all, neither the dimming nor the outline.
        if (frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        // Centres the frame. For example, a view 1080 wide with frameWidth 800 gives left = 140
        // and right = 940.
        float left = (getWidth() - frameWidth) / 2f;
        float top = (getHeight() - frameHeight) / 2f;
        float right = left + frameWidth;
        float bottom = top + frameHeight;
        // The top and bottom bands span the full width, while the side bands cover only the height
        // between top and bottom, so no pixel is dimmed twice and the shade stays even.
        canvas.drawRect(0, 0, getWidth(), top, dimPaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, top, left, bottom, dimPaint);
        canvas.drawRect(right, top, getWidth(), bottom, dimPaint);
        canvas.drawRect(left, top, right, bottom, strokePaint);
    }
}
