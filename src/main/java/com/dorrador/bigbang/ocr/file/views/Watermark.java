/*
 * Adds a full-size view that tiles the text into the activity's android.R.id.content container,
 * and finds it again by its tag to remove it. show clears any view with that tag first, so
 * repeated calls replace the watermark instead of stacking it. The single static instance holds no
 * per-activity state; each call works only on the activity passed in.
 */
package com.dorrador.bigbang.ocr.file.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The watermark of the old pages: the text repeated slanted over the whole screen, above the
 * page's content; one at a time.
 */
public class Watermark {
    private static final Watermark INSTANCE = new Watermark();
    private static final String TAG = "watermark";

    public static Watermark getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, String text) {
        clearWatermark(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        WatermarkView view = new WatermarkView(activity, text);
        view.setTag(TAG);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void clearWatermark(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Because show always clears before adding, at most one tagged view exists, and
        // findViewWithTag finds that one.
        View view = content.findViewWithTag(TAG);
        if (view != null) {
            content.removeView(view);
        }
    }

    /** Draws the text in rows, turned 30 degrees. */
    public static class WatermarkView extends View {
        public final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public WatermarkView(Context context, String text) {
            super(context);
            this.text = text;
            // A grey at about a quarter opacity, so the page stays readable under the text.
            paint.setColor(Color.argb(0x40, 0x80, 0x80, 0x80));
            paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            // Rotating around the centre swings the canvas corners outward. The loops therefore
            // start one view size before the origin and stop at twice the size. For example, a
            // 2400 px tall view draws rows from y = -2400 up to just under 4800.
            canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
            // The row gap is four text sizes, and each copy is followed by the same gap. For
            // example, a 54 px text size gives 216 px between rows.
            float step = paint.getTextSize() * 4;
            float width = paint.measureText(text) + step;
            for (float y = -getHeight(); y < getHeight() * 2; y += step) {
                for (float x = -getWidth(); x < getWidth() * 2; x += width) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            canvas.restore();
        }
    }
}
