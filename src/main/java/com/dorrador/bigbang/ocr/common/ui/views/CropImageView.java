/*
 * The quad is converted between picture pixels and view coordinates only to draw it and to
 * hit-test touches, through the image matrix plus padding, and a finger position goes back through
 * the inverse. Points set from outside are copied in, and every read returns copies, so callers
 * never share the view's array. A drag moves one corner per move event and redraws, while the
 * listeners hear the result once, when the finger lifts or the gesture is cancelled.
 */
package com.dorrador.bigbang.ocr.common.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture fitted in the view with a four-corner crop quad (TL, TR, BR, BL) on it that the
 * user drags by its corners. Crop points are in the picture's pixels; listeners hear the new points
 * when a drag ends.
 */
public class CropImageView extends AppCompatImageView {

    public interface MoveListener {
        void onMove(Point[] points);
    }

    public interface OnCropPointsChangedListener {
        void onCropPointsChanged(Point[] points);
    }

    /**
     * Null until a picture or points are set; while null nothing is drawn and touches go to the
     * image view.
     */
    private Point[] cropPoints;
    /**
     * Index of the corner being dragged, -1 when none is held.
     */
    private int dragIndex = -1;
    private MoveListener moveListener;
    private OnCropPointsChangedListener changedListener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set to 12 dp; handles are drawn with half of it, and a touch grabs a corner within twice it,
     * e.g. at density 3: 36 px, drawn at 18 px, grabbed within 72 px.
     */
    private final float handleRadius;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.rgb(0x41, 0x6f, 0xfc));
        handlePaint.setColor(Color.WHITE);
        maskPaint.setColor(0x66000000);
    }

    /** Shows the picture with the whole of it selected. */
    public void setImageToCrop(Bitmap bitmap) {
        setImageBitmap(bitmap);
        cropPoints = getFullImgCropPoints();
        invalidate();
    }

    public void setCropPoints(Point[] points) {
        // Null or fewer than four points selects the whole picture; only the first four of a
        // longer array are copied, and no listener is told.
        if (points == null || points.length < 4) {
            resetCropPoints();
            return;
        }
        cropPoints = new Point[4];
        for (int i = 0; i < 4; i++) {
            cropPoints[i] = new Point(points[i]);
        }
        invalidate();
    }

    /** The quad the user sees, in picture pixels; the whole picture while nothing is set. */
    public Point[] getCropPoints() {
        if (cropPoints == null) {
            return getFullImgCropPoints();
        }
        Point[] copy = new Point[4];
        for (int i = 0; i < 4; i++) {
            copy[i] = new Point(cropPoints[i]);
        }
        return copy;
    }

    /** The picture's own corners. */
    public Point[] getFullImgCropPoints() {
        Drawable drawable = getDrawable();
        // Without a drawable all four corners are (0, 0); an 800 x 600 picture gives (0,0),
        // (800,0), (800,600), (0,600).
        int width = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int height = drawable == null ? 0 : drawable.getIntrinsicHeight();
        return new Point[]{new Point(0, 0), new Point(width, 0), new Point(width, height), new Point(0, height)};
    }

    public void resetCropPoints() {
        cropPoints = getFullImgCropPoints();
        invalidate();
    }

    /** Selects the whole picture and tells the listeners. */
    public void setFullImgCrop() {
        resetCropPoints();
        notifyMoved();
    }

    public void refresh() {
        invalidate();
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    /**
     * An overload with the same name fills a second slot, so one listener of each kind can be set
     * at once; both get the same array on each notification.
     */
    public void setMoveListener(OnCropPointsChangedListener listener) {
        changedListener = listener;
    }

    private void notifyMoved() {
        Point[] points = getCropPoints();
        if (moveListener != null) {
            moveListener.onMove(points);
        }
        if (changedListener != null) {
            changedListener.onCropPointsChanged(points);
        }
    }

    private Matrix toView() {
        Matrix matrix = new Matrix(getImageMatrix());
        // The image matrix places the drawable inside the padded content area, so padding is added
        // to reach view coordinates, which touch events use and the canvas uses once super.onDraw
        // has returned.
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null || cropPoints == null) {
            return;
        }
        float[] pts = new float[8];
        for (int i = 0; i < 4; i++) {
            pts[i * 2] = cropPoints[i].x;
            pts[i * 2 + 1] = cropPoints[i].y;
        }
        toView().mapPoints(pts);
        Path quad = new Path();
        quad.moveTo(pts[0], pts[1]);
        for (int i = 1; i < 4; i++) {
            quad.lineTo(pts[i * 2], pts[i * 2 + 1]);
        }
        quad.close();
        Path mask = new Path();
        // Even-odd fill of the picture frame plus the quad leaves the quad as a hole, so only the
        // picture outside the selection is dimmed.
        mask.setFillType(Path.FillType.EVEN_ODD);
        float[] frame = {0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()};
        toView().mapPoints(frame);
        mask.addRect(frame[0], frame[1], frame[2], frame[3], Path.Direction.CW);
        mask.addPath(quad);
        canvas.drawPath(mask, maskPaint);
        canvas.drawPath(quad, linePaint);
        for (int i = 0; i < 4; i++) {
            // Each handle is a filled white disc outlined with the line paint.
            canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], handleRadius / 2, handlePaint);
            canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], handleRadius / 2, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null || cropPoints == null || !cropFrameMode) {
            return super.onTouchEvent(event);
        }
        Matrix inverse = new Matrix();
        toView().invert(inverse);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                dragIndex = -1;
                // Only corners closer than twice the handle radius qualify; the strict comparison
                // keeps the lower index on a tie.
                float best = handleRadius * 2;
                float[] pts = new float[8];
                for (int i = 0; i < 4; i++) {
                    pts[i * 2] = cropPoints[i].x;
                    pts[i * 2 + 1] = cropPoints[i].y;
                }
                toView().mapPoints(pts);
                for (int i = 0; i < 4; i++) {
                    float d = (float) Math.hypot(event.getX() - pts[i * 2], event.getY() - pts[i * 2 + 1]);
                    if (d < best) {
                        best = d;
                        dragIndex = i;
                    }
                }
                // Returning true claims the gesture so the move and up events arrive here; a touch
                // away from every corner falls through to the image view.
                return dragIndex >= 0 || super.onTouchEvent(event);
            }
            case MotionEvent.ACTION_MOVE:
                if (dragIndex >= 0) {
                    float[] p = {event.getX(), event.getY()};
                    inverse.mapPoints(p);
                    int w = getDrawable().getIntrinsicWidth();
                    int h = getDrawable().getIntrinsicHeight();
                    // The finger is mapped back to picture pixels, clamped to the picture and
                    // rounded: on an 800-wide picture, (-15.4, 320.6) becomes (0, 321).
                    cropPoints[dragIndex] = new Point(Math.round(Math.max(0, Math.min(w, p[0]))), Math.round(Math.max(0, Math.min(h, p[1]))));
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragIndex >= 0) {
                    dragIndex = -1;
                    // Listeners hear only the final quad, not every move.
                    notifyMoved();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    // colourA: the older colour adjust page shows the crop frame of the shown picture only
    public boolean cropFrameMode = true;

    /** Off, the corners cannot be dragged. */
    public void setCropFrameMode(boolean cropFrameMode) {
        this.cropFrameMode = cropFrameMode;
    }
}
