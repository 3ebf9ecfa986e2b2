package com.dorrador.bigbang.ocr.scan.ui.view;

import app.common.ui.DensityUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.dorrador.bigbang.ocr.scan.ModuleApp;
import com.dorrador.bigbang.ocr.scan.R;

import app.util.AppUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Image view that outlines a four-corner shape on top of its image, using a 2dp stroke and 2dp
 * corner dots.
 */
public class FrameImageView extends AppCompatImageView {

    public Paint paint;
    public boolean dirty;

    public FrameImageView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(ModuleApp.getApplication(), R.color.scanner_circle_txt_bg));
        paint.setStrokeWidth(DensityUtils.dp2px(2));
    }

    public Point[] corners;
    /**
     * Keeps the caller's array and marks the view dirty, so that every onDraw paints the outline
     * until clearImage.
     */
    public void setFrameRect(Point[] rects) {
        dirty = true;
        corners = rects;
        invalidate();
    }

    /**
     * Drops the picture and the outline.
     */
    public void clearImage() {
        corners = null;
        dirty = false;
        setImageBitmap(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outline is drawn on every onDraw from setFrameRect until clearImage, so a redraw
        // (a layout pass, an animation frame) keeps it.
        if (dirty) {
            if (corners == null) {
                return;
            }
            // A null array or fewer than four points draws nothing and leaves dirty set. Only the
            // first four points are ever used.
            if (corners.length < 4) {
                return;
            }
            for (int i = 0; i < 4; i++) {
                canvas.drawCircle(corners[i].x, corners[i].y, DensityUtils.dp2px(2), paint);
                // Corners are joined in array order and corner 3 closes back to corner 0. The
                // points must therefore be given in order around the shape.
                if (i == 3) {
                    canvas.drawLine(corners[i].x, corners[i].y, corners[0].x, corners[0].y, paint);
                } else {
                    canvas.drawLine(corners[i].x, corners[i].y, corners[i + 1].x, corners[i + 1].y, paint);
                }
            }
        }
    }
}
