// Stand-in for PhotoView 2 (chrisbanes, JitPack only; the tree keeps a copy under this package): a zoomable ImageView.
package com.dorrador.bigbang.ocr.common.ui.third.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

import app.common.photoview.ScaleChangeListener;

/**
 * Fits the picture in the view, then pinch zooms (1x to 3x), double-tap zooms (1x, 1.75x, 3x),
 * drags when zoomed and clicks on a single tap. The image matrix is the fit matrix followed by the
 * user's zoom and pan, so getImageMatrix() maps picture pixels to view pixels.
 */
public class PhotoView extends ImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3f;

    private Matrix baseMatrix;
    private Matrix userMatrix;
    private Matrix drawMatrix;
    private RectF rect;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private ScaleChangeListener scaleListener;
    private boolean zoomable = true;
    private int scrollPadding;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        baseMatrix = new Matrix();
        userMatrix = new Matrix();
        drawMatrix = new Matrix();
        rect = new RectF();
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!scaleDetector.isInProgress()) {
                    pan(-dx, -dy);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }
        });
        resetMatrix();
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            resetMatrix();
        }
    }

    public void setOnScaleChangeListener(ScaleChangeListener listener) {
        scaleListener = listener;
    }

    /** Lets the picture move up by this many pixels more, clear of a panel over the view's bottom. */
    public void updateScrollPadding(int padding) {
        scrollPadding = Math.max(0, padding);
        if (userMatrix != null) {
            applyMatrix();
        }
    }

    /** Subclasses may take a touch event first (return true) before zoom and pan see it. */
    public boolean interceptTouchEvent(MotionEvent ev) {
        return false;
    }

    private float getScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (interceptTouchEvent(ev)) {
            return true;
        }
        if (!zoomable || getDrawable() == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            disallowParentIntercept(true);
        }
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        float applied = target / scale;
        if (applied == 1f) {
            return;
        }
        userMatrix.postScale(applied, applied, focusX, focusY);
        applyMatrix();
        if (scaleListener != null) {
            scaleListener.onScale(applied, focusX, focusY);
        }
    }

    private void pan(float dx, float dy) {
        float before = currentRect().left;
        userMatrix.postTranslate(dx, dy);
        applyMatrix();
        // Hand the gesture to a scrolling parent when the picture is at its left or right edge.
        if (dx != 0 && currentRect().left == before && Math.abs(dx) > Math.abs(dy)) {
            disallowParentIntercept(false);
        }
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /** Fits the drawable's centre in the view and drops any zoom or pan. */
    private void resetMatrix() {
        if (userMatrix == null) {
            return; // called from ImageView's constructor, before the fields exist
        }
        Drawable d = getDrawable();
        baseMatrix.reset();
        userMatrix.reset();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && w > 0 && h > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Keeps the picture centred when smaller than the view, else covering it, then shows it. */
    private void applyMatrix() {
        RectF r = currentRect();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        if (r.width() <= w) {
            dx = (w - r.width()) / 2 - r.left;
        } else if (r.left > 0) {
            dx = -r.left;
        } else if (r.right < w) {
            dx = w - r.right;
        }
        if (r.height() + scrollPadding <= h) {
            dy = (h - r.height()) / 2 - r.top;
        } else if (r.top > 0) {
            dy = -r.top;
        } else if (r.bottom + scrollPadding < h) {
            dy = h - scrollPadding - r.bottom;
        }
        userMatrix.postTranslate(dx, dy);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }

    private RectF currentRect() {
        Drawable d = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        rect.set(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }
}
