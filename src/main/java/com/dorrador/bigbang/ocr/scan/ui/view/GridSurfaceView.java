/*
 * A SurfaceView that paints a grid of straight lines over its own area, with columnCount vertical
 * and rowCount horizontal lines splitting it into equal bands. onMeasure records the size that
 * onDraw then divides up. The line color can be switched between the translucence and transparent
 * colors; each switch invalidates the view and records the choice in transparent.
 */
package com.dorrador.bigbang.ocr.scan.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.dorrador.bigbang.ocr.scan.R;

public class GridSurfaceView extends SurfaceView {
    public int columnCount = 2;
    public int rowCount = 2;
    public Paint paint = null;
    public int measuredWidth;
    public int measuredHeight;
    public int viewWidth;
    public int viewHeight;
    public boolean transparent;

    public GridSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        paint = new Paint();
        paint.setColor(getContext().getColor(R.color.translucence));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);
        // SurfaceView skips onDraw by default, so without this line the grid would never be drawn.
        setWillNotDraw(false);
    }

    public void makeTransparent() {
        paint.setColor(getContext().getColor(R.color.transparent));
        invalidate();
        transparent = true;
    }

    public void makeTranslucent() {
        paint.setColor(getContext().getColor(R.color.translucence));
        invalidate();
        transparent = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dividing by count + 1 places the lines between bands rather than on the edges; with a
        // width of 1080 and 2 columns, dw is 360, giving lines at x 360 and 720.
        int dw = viewWidth / (columnCount + 1);
        int dh = viewHeight / (rowCount + 1);
        for (int x = 1; x <= columnCount; x++) {
            int startX = dw * x;
            canvas.drawLine(startX, 0, startX, measuredHeight, paint);
        }

        for (int y = 1; y <= rowCount; y++) {
            int startY = dh * y;
            canvas.drawLine(0, startY, measuredWidth, startY, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes as given, whatever the measure mode.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);

        viewWidth = measuredWidth;
        viewHeight = measuredHeight;
    }
}
