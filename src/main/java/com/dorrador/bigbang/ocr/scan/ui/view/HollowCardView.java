/*
 * Draws a card-capture mask: a white backdrop, the captured card images, a label, and for some
 * card types a see-through rounded window with a prompt drawn over it. onMeasure fixes the view's
 * size from the screen width and the template aspect ratio. onLayout then scales PaperSizes
 * proportions into the top, center, bottom and hole rects for the current cardType, and onDraw
 * paints from those rects. The view owns the bitmaps handed to it and recycles them when another
 * setter or clearBitmaps replaces them. The rect getters re-express each rect in the rotated frame
 * when the view is turned -90 degrees.
 */
package com.dorrador.bigbang.ocr.scan.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SizeF;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.bitmap.util.BitmapUtil;
import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.outline.OutlineUtils;
import app.paper.PaperSizes;
import app.util.AppUtils;

import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.OnDisplayListener;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.scan.R;

import org.jetbrains.annotations.NotNull;

/**
 * 证件拍摄时的镂空遮罩View
 */
public class HollowCardView extends View implements OnDisplayListener {
    /**
     * Assigned in onMeasure; scaleWidth divides by its width, so scaling is only valid after the
     * first measure pass.
     */
    public SizeF cardSize; // 模版大小
    /**
     * Measured width and height in pixels, written by onMeasure and read by onLayout and onDraw
     * for all positioning.
     */
    public int viewWidth;
    public int viewHeight;
    public final int whiteColor = Color.argb(255, 255, 255, 255);
    /**
     * Alpha 217 of 255 (about 85% opaque), used as the backdrop for two-sided types until the
     * bottom image arrives.
     */
    public final int translucentWhiteColor = Color.argb(217, 255, 255, 255);
    public static final int TEXT_MARGIN_X = DensityUtils.dp2px(10);
    public static final int TEXT_MARGIN_Y = DensityUtils.dp2px(10);


    /**
     * Set in onLayout only for the passport-visa, permit and life types; for every other type all
     * four edges are zero.
     */
    public final Rect holeRect = new Rect();
    /**
     * Destination rects for the captured images; types without a branch in onLayout leave them at
     * zero size.
     */
    public final Rect topRect = new Rect();
    public final Rect centerRect = new Rect();
    public final Rect bottomRect = new Rect();
    /**
     * Bitmaps owned by this view once set; setters and clearBitmaps recycle them, so callers must
     * not reuse them afterwards.
     */
    public Bitmap topBitmap;
    public Bitmap bottomBitmap;
    public Bitmap centerBitmap;
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * CLEAR erases pixels to transparent. Because the view draws into its own hardware layer, the
     * erased area reveals whatever lies beneath the view.
     */
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rebuilt from holeRect on every draw of the hole types by setRoundRect.
     */
    public final Path roundPath = new Path();
    /**
     * Created lazily by getTipsTextView and dropped by clearBitmaps, so the next prompt draw
     * builds a fresh one.
     */
    public CardScanTextTipsView tipsView;

    /**
     * 透光框的圆角半径
     */
    public int roundAngle = DensityUtils.dp2px(12);

    /**
     * Chooses the layout and draw branches; a value that matches none of the constants below gets
     * empty rects and no backdrop.
     */
    public int cardType;
    private static final int NORMAL_CARD = 1;
    private static final int PASSPORT_VISA_CARD = 2;
    private static final int GENERAL_CARD = 4;
    private static final int ZERO_CARD = 6;
    private static final int PERMIT_CARD = 7;
    private static final int LANDSCAPE_IDCARD = 8;
    private static final int SMALL_PASSPORT_VISA_CARD = 9;
    private static final int LIFE_CARD = 5;

    private static final int TYPE_PASSPORT = 3;

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Zero means no guide image; setCardType resets it, so set the drawable after changing the
     * type.
     */
    public int holeDrawableRes = 0;
    public boolean showHole = true;
    /**
     * True after a top image is set and false after a bottom image, so the prompt shows only
     * between the two captures.
     */
    public boolean showTips;

    public HollowCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HollowCardView);
        // An unset attribute defaults to NORMAL_CARD.
        cardType = typedArray.getInt(R.styleable.HollowCardView_card_type, NORMAL_CARD);
        // The offscreen hardware layer keeps the CLEAR xfermode in drawHoleOutline confined to
        // this view's pixels, not the window behind it.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        strokePaint.setColor(getContext().getColor(R.color.Brand_function));
        strokePaint.setStyle(Paint.Style.STROKE);
        // Width is in raw pixels, not dp.
        strokePaint.setStrokeWidth(5);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        textPaint.setColor(getContext().getColor(R.color.paper_text));
        textPaint.setTextSize(DensityUtils.dp2px(12));
    }

    /**
     * Clears the guide drawable, then requests layout so onLayout recomputes every rect for the
     * new type before the redraw.
     */
    public void setCardType(int type) {
        cardType = type;
        setHoleDrawable(0);
        requestLayout();
        invalidate();
    }

    /**
     * Only onLayout calls this, once per hole type; the value is read when onDraw rebuilds
     * roundPath.
     */
    private void setRoundAngle(int angle) {
        roundAngle = angle;
    }

    public final void setRoundRect(float left, float top, float right, float bottom, float rx, float ry) {
        RectF rectF = new RectF(left, top, right, bottom);
        // Without the reset, each draw would add another contour to the path.
        roundPath.reset();
        roundPath.addRoundRect(rectF, rx, ry, Path.Direction.CW);
    }

    public void setShowHole(boolean showHole) {
        this.showHole = showHole;
        invalidate();
    }

    /**
     * 按比例缩放宽
     *
     * @param srcSize 原始尺寸
     * @return 缩放后的宽
     */
    public final int scaleWidth(SizeF srcSize) {
        // Maps a physical width onto the view by its share of the template width. For example, a
        // source width of 90 on a 300-wide template with viewWidth 1000 gives 300. The cast
        // truncates toward zero.
        return (int) ((srcSize.getWidth() / cardSize.getWidth()) * viewWidth);
    }

    /**
     * 按比例缩放高
     *
     * @param desWidth 缩放后的宽
     * @param srcSize 原始尺寸
     * @return 缩放后的高
     */
    public final int scaleHeight(int desWidth, SizeF srcSize) {
        // Keeps the source aspect ratio. With desWidth 300 and a 60x90 source, the ratio is 0.666…
        // and the result is 199 after truncation.
        float heightWidthRatio = srcSize.getHeight() / srcSize.getWidth();
        return (int) (desWidth * heightWidthRatio);
    }

    @Override
    public void onDisplayChanged(DeviceInfo deviceInfo) {

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; setMeasuredDimension below overrides whatever the parent
        // offered.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        cardSize = PaperSizes.TEMPLATE_SIZE;
        if (AppUtils.isFoldable(getDeviceInfo(getContext()))) {
            // Foldables get a fixed 320dp width, not one tied to the screen.
            int foldViewWidth = DensityUtils.dp2px(320);
            viewWidth = foldViewWidth;
        } else {
            // Full real screen width minus a 16dp margin on each side.
            viewWidth = ScreenUtils.getRealScreenWidth() - DensityUtils.dp2px(16) * 2;
        }
        float heightWidthRatio = cardSize.getHeight() / cardSize.getWidth();
        // Height follows the template ratio. For example, width 1000 with a height/width ratio of
        // 1.4 gives 1400.
        viewHeight = (int) (viewWidth * heightWidthRatio);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each branch fills either the top/bottom pair or the center rect; the others stay zero so
        // drawBitmaps puts nothing there.
        final int type = cardType;
        int topLeft = 0;
        int topTop = 0;
        int topRight = 0;
        int topBottom = 0;
        int centerLeft = 0;
        int centerTop = 0;
        int centerRight = 0;
        int centerBottom = 0;
        int bottomLeft = 0;
        int bottomTop = 0;
        int bottomRight = 0;
        int bottomBottom = 0;
        if (type == PASSPORT_VISA_CARD || type == SMALL_PASSPORT_VISA_CARD) {
            SizeF topSize = PaperSizes.CARD_SIZE;
            int desWidth = scaleWidth(topSize);
            int desHeight = scaleHeight(desWidth, topSize);
            topLeft = (viewWidth / 2) - (desWidth / 2);
            // Integer division runs first: with viewHeight 1400 the two rects are centered at 400
            // (2/7) and 1000 (5/7), stacked vertically.
            topTop = (viewHeight / 7) * 2 - (desHeight / 2);
            topRight = topLeft + desWidth;
            topBottom = topTop + desHeight;
            bottomLeft = (viewWidth / 2) - (desWidth / 2);
            bottomTop = (viewHeight / 7) * 5 - (desHeight / 2);
            bottomRight = bottomLeft + desWidth;
            bottomBottom = bottomTop + desHeight;
        } else if (type == PERMIT_CARD) {
            SizeF topSize = PaperSizes.PERMIT_CARD_SIZE;
            int desWidth = scaleWidth(topSize);
            int desHeight = scaleHeight(desWidth, topSize);
            topLeft = (viewWidth / 2) - (desWidth / 2);
            topTop = (viewHeight / 7) * 2 - (desHeight / 2);
            topRight = topLeft + desWidth;
            topBottom = topTop + desHeight;
            bottomLeft = (viewWidth / 2) - (desWidth / 2);
            bottomTop = (viewHeight / 7) * 5 - (desHeight / 2);
            bottomRight = bottomLeft + desWidth;
            bottomBottom = bottomTop + desHeight;
        } else if (type == LIFE_CARD) {
            SizeF topSize = PaperSizes.LIFE_CARD_SIZE;
            int desWidth = scaleWidth(topSize);
            int desHeight = scaleHeight(desWidth, topSize);
            // Life cards sit side by side instead: top centered at 5/7 of the width, bottom at
            // 2/7, both vertically centered and sharing top and bottom edges.
            topLeft = (viewWidth / 7) * 5 - (desWidth / 2);
            topTop = (viewHeight / 2) - (desHeight / 2);
            topRight = topLeft + desWidth;
            topBottom = topTop + desHeight;
            bottomLeft = (viewWidth / 7) * 2 - (desWidth / 2);
            bottomTop = topTop;
            bottomRight = bottomLeft + desWidth;
            bottomBottom = topBottom;
        } else if (type == NORMAL_CARD || type == LANDSCAPE_IDCARD) {
            SizeF centerSize = PaperSizes.CARD_SIZE;
            int desWidth = scaleWidth(centerSize);
            int desHeight = scaleHeight(desWidth, centerSize);
            centerLeft = (viewWidth / 2) - (desWidth / 2);
            centerTop = (viewHeight / 2) - (desHeight / 2);
            centerRight = centerLeft + desWidth;
            centerBottom = centerTop + desHeight;
        } else if (type == GENERAL_CARD) {
            SizeF centerSize = PaperSizes.GENERAL_CARD_SIZE;
            int desWidth = scaleWidth(centerSize);
            int desHeight = scaleHeight(desWidth, centerSize);
            centerLeft = (viewWidth / 2) - (desWidth / 2);
            centerTop = (viewHeight / 2) - (desHeight / 2);
            centerRight = centerLeft + desWidth;
            centerBottom = centerTop + desHeight;
        } else if (cardType == ZERO_CARD) {
            SizeF centerSize = PaperSizes.LIFE_CARD_SIZE;
            int desWidth = scaleWidth(centerSize);
            int desHeight = scaleHeight(desWidth, centerSize);
            centerLeft = (viewWidth / 2) - (desWidth / 2);
            centerTop = (viewHeight / 2) - (desHeight / 2);
            centerRight = centerLeft + desWidth;
            centerBottom = centerTop + desHeight;
        } else if (type == TYPE_PASSPORT) {
            SizeF centerSize = PaperSizes.PASSPORT_SIZE;
            int desWidth = scaleWidth(centerSize);
            int desHeight = scaleHeight(desWidth, centerSize);
            centerLeft = (viewWidth / 2) - (desWidth / 2);
            centerTop = (viewHeight / 2) - (desHeight / 2);
            centerRight = centerLeft + desWidth;
            centerBottom = centerTop + desHeight;
        }
        // All three rects are written every layout, so rects left over from a previous card type
        // are reset to zero.
        topRect.left = topLeft;
        topRect.top = topTop;
        topRect.right = topRight;
        topRect.bottom = topBottom;
        bottomRect.left = bottomLeft;
        bottomRect.top = bottomTop;
        bottomRect.right = bottomRight;
        bottomRect.bottom = bottomBottom;
        centerRect.left = centerLeft;
        centerRect.top = centerTop;
        centerRect.right = centerRight;
        centerRect.bottom = centerBottom;
        // 透光框
        int holeLeft = 0;
        int holeTop = 0;
        int holeRight = 0;
        int holeBottom = 0;
        if (type == PASSPORT_VISA_CARD || type == SMALL_PASSPORT_VISA_CARD) {
            SizeF holeSize = PaperSizes.PASSPORT_VISA_HOLE_SIZE;
            int desHeight;
            desHeight = scaleHeight(scaleWidth(holeSize), holeSize);
            holeLeft = viewWidth / 2 - scaleWidth(holeSize) / 2;
            // For passport-visa and permit the window starts at the vertical midpoint, so it opens
            // in the lower half where the bottom rect sits.
            holeTop = viewHeight / 2;
            holeRight = holeLeft + scaleWidth(holeSize);
            holeBottom = holeTop + desHeight;
            setRoundAngle(DensityUtils.dp2px(12));
        } else if (type == LIFE_CARD) {
            SizeF holeSize = PaperSizes.LIFE_CARD_HOLE_SIZE;
            int desHeight;
            desHeight = scaleHeight(scaleWidth(holeSize), holeSize);
            // The life window is centered at 2/7 of the width, the same horizontal center as its
            // bottom rect.
            holeLeft = viewWidth / 7 * 2 - scaleWidth(holeSize) / 2;
            holeTop = viewHeight / 2 - desHeight / 2;
            holeRight = holeLeft + scaleWidth(holeSize);
            holeBottom = holeTop + desHeight;
            setRoundAngle(DensityUtils.dp2px(6));
        } else if (type == PERMIT_CARD) {
            SizeF holeSize = PaperSizes.PERMIT_HOLE_SIZE;
            int desHeight;
            desHeight = scaleHeight(scaleWidth(holeSize), holeSize);
            holeLeft = viewWidth / 2 - scaleWidth(holeSize) / 2;
            holeTop = viewHeight / 2;
            holeRight = holeLeft + scaleWidth(holeSize);
            holeBottom = holeTop + desHeight;
            // A radius of 0 gives the permit window square corners.
            setRoundAngle(DensityUtils.dp2px(0));
        }
        holeRect.left = holeLeft;
        holeRect.top = holeTop;
        holeRect.right = holeRight;
        holeRect.bottom = holeBottom;
    }

    /**
     * 设置上图
     *
     * @param topBitmap
     */
    public void setTopBitmap(Bitmap topBitmap) {
        LogUtils.logTagged(Log.INFO, "HollowCardView", "setTopBitmap");
        // The previous top bitmap is replaced, and any center bitmap is recycled, because the
        // two-sided and single-image modes are exclusive.
        this.topBitmap = topBitmap;
        if (null != centerBitmap) {
            centerBitmap.recycle();
            centerBitmap = null;
        }
        showTips = true;
        invalidate();
    }

    /**
     * 设置下图
     *
     * @param bottomBitmap
     */
    public void setBottomBitmap(Bitmap bottomBitmap) {
        LogUtils.logTagged(Log.INFO, "HollowCardView", "setBottomBitmap");
        // Once this is non-null, onDraw switches the backdrop to opaque white and no longer cuts
        // the window or draws the prompt.
        this.bottomBitmap = bottomBitmap;
        showTips = false;
        invalidate();
    }

    /**
     * set center bitmap.
     *
     * @param centerBitmap center bitmap.
     */
    public void setCenterBitmap(Bitmap centerBitmap) {
        LogUtils.logTagged(Log.INFO, "HollowCardView", "setCenterBitmap");
        // Recycles any top and bottom images, since a center image means single-image mode.
        this.centerBitmap = centerBitmap;
        if (null != topBitmap) {
            topBitmap.recycle();
            topBitmap = null;
        }

        if (null != bottomBitmap) {
            bottomBitmap.recycle();
            bottomBitmap = null;
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int type = cardType;

        // 白色背景
        if (type == PASSPORT_VISA_CARD || type == SMALL_PASSPORT_VISA_CARD) {
            if (null == bottomBitmap) {
                canvas.drawColor(translucentWhiteColor);
            } else {
                canvas.drawColor(whiteColor);
            }
        } else if (type == PERMIT_CARD) {
            if (null == bottomBitmap) {
                canvas.drawColor(translucentWhiteColor);
            } else {
                canvas.drawColor(whiteColor);
            }
        } else if (type == LIFE_CARD) {
            if (null == bottomBitmap) {
                canvas.drawColor(translucentWhiteColor);
            } else {
                canvas.drawColor(whiteColor);
            }
        } else if (type == NORMAL_CARD || type == LANDSCAPE_IDCARD) {
            canvas.drawColor(whiteColor);
        } else if (type == TYPE_PASSPORT) {
            canvas.drawColor(whiteColor);
        } else if (type == GENERAL_CARD) {
            canvas.drawColor(whiteColor);
        }else if (type == ZERO_CARD) {
            canvas.drawColor(whiteColor);
        }
        //裁切文字
        if ((int) getRotation() ==-90){
            canvas.save();
            canvas.rotate(90, TEXT_MARGIN_X,  TEXT_MARGIN_Y);
            canvas.drawText(getContext().getString(R.string.a4_paper), TEXT_MARGIN_X,  TEXT_MARGIN_Y, textPaint);
            canvas.restore();
        }else {
            // Unrotated, the label sits at the bottom-left, with its baseline 7dp above the bottom
            // edge.
            canvas.drawText(getContext().getString(R.string.a4_paper), TEXT_MARGIN_X,  viewHeight - DensityUtils.dp2px(7), textPaint);
        }

        // 透光孔
        int holeLeft = holeRect.left;
        int holeTop = holeRect.top;
        int holeRight = holeRect.right;
        int holeBottom = holeRect.bottom;
        // Bitmaps are drawn before the window is cut, so CLEAR also erases any image pixels inside
        // the window. The prompt comes last so it stays on top.
        if (cardType == PASSPORT_VISA_CARD) {
            setRoundRect(holeLeft, holeTop, holeRight, holeBottom, roundAngle, roundAngle);
            drawBitmaps(canvas);
            if (null == bottomBitmap) {
                drawHoleOutline(canvas);
                if (showTips) {
                    drawTips(canvas);
                }
            }
        }
        // PASSPORT_VISA_CARD is handled by the separate if above; none of this chain's branches
        // match it, so it is drawn once.
        if (cardType == SMALL_PASSPORT_VISA_CARD) {
            setRoundRect(holeLeft, holeTop, holeRight, holeBottom, roundAngle, roundAngle);
            drawBitmaps(canvas);
            if (null == bottomBitmap) {
                drawHoleOutline(canvas);
                if (showTips) {
                    drawTips(canvas);
                }
            }
        } else if (type == PERMIT_CARD) {
            setRoundRect(holeLeft, holeTop, holeRight, holeBottom, roundAngle, roundAngle);
            drawBitmaps(canvas);
            if (null == bottomBitmap) {
                drawHoleOutline(canvas);
                if (showTips) {
                    drawTips(canvas);
                }
            }
        } else if (type == NORMAL_CARD || type == LANDSCAPE_IDCARD) {
            // Single-image types draw only their images, with no window or prompt.
            drawBitmaps(canvas);// 前后图
        } else if (type == LIFE_CARD) {
            setRoundRect(holeLeft, holeTop, holeRight, holeBottom, roundAngle, roundAngle);
            drawBitmaps(canvas);
            if (null == bottomBitmap) {
                drawHoleOutline(canvas);
                if (showTips) {
                    drawTips(canvas);
                }
            }
        } else if (type == TYPE_PASSPORT) {
            drawBitmaps(canvas);
        } else if (type == GENERAL_CARD) {
            drawBitmaps(canvas);
        }else if (type == ZERO_CARD) {
            drawBitmaps(canvas);
        }

    }

    /**
     * Clearing first, then stroking, keeps the full stroke width visible. In the reverse order the
     * inner half of the stroke would be erased.
     */
    public final void drawHoleOutline(Canvas canvas) {
        if (showHole) {
            canvas.drawPath(roundPath, clearPaint);
            canvas.drawPath(roundPath, strokePaint);
        }
    }

    /**
     * Each non-null, non-recycled bitmap is stretched whole into its rect with no paint. The
     * recycled check prevents drawing a bitmap another setter has already freed.
     */
    public final void drawBitmaps(Canvas canvas) {
        if (null != topBitmap && !topBitmap.isRecycled()) {
            Rect dst = copyRect(topRect);
            Rect src = new Rect(0, 0, topBitmap.getWidth(), topBitmap.getHeight());
            canvas.drawBitmap(topBitmap, src, dst, null);
        }
        if (null != centerBitmap && !centerBitmap.isRecycled()) {
            Rect dst = copyRect(this.centerRect);
            Rect src = new Rect(0, 0, centerBitmap.getWidth(), centerBitmap.getHeight());
            canvas.drawBitmap(centerBitmap, src, dst, null);
        }
        if (null != bottomBitmap && !bottomBitmap.isRecycled()) {
            Rect dst = copyRect(bottomRect);
            Rect src = new Rect(0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight());
            canvas.drawBitmap(bottomBitmap, src, dst, null);
        }
    }

    public final Rect copyRect(Rect rect) {
        return new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    public final void drawTips(Canvas canvas) {
        // A new bitmap is captured from the prompt view on each draw and recycled at the end of
        // this method.
        Bitmap tipsBitmap = AppUtils.captureViewBitmap(getTipsTextView());
        if (cardType == LIFE_CARD) {
            String bitmapTag = BitmapUtil.TAG;
            Bitmap bitmap = tipsBitmap;
            float angle = 90;
            if (bitmap != null) {
                // 将提示图旋转90度
                Matrix m = new Matrix();
                m.setRotate(angle, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
                float[] values = new float[9];
                m.getValues(values);
                float deltaXT = (float) bitmap.getHeight() - values[2];
                float deltaYT = 0 - values[5];
                m.postTranslate(deltaXT, deltaYT);
                Bitmap outBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint();
                Canvas cv = new Canvas(outBitmap);
                cv.drawBitmap(bitmap, m, paint);
                tipsBitmap = outBitmap;
            }
        }
        // With a guide drawable, the guide is drawn first, then the prompt is centered over the
        // window. If the guide cannot be rasterized, the method returns without drawing the
        // prompt.
        if (holeDrawableRes != 0) {
            Bitmap bitmapD = getBitmapForSVG();
            if (bitmapD == null) {
                return;
            }
            int bitmapLeft = 0;
            int bitmapTop = 0;
            int bitmapRight = 0;
            int bitmapBottom = 0;
            if (cardType == SMALL_PASSPORT_VISA_CARD) {
                // For the small passport-visa type, the guide is pinned 17dp in and 16dp down from
                // the window's top-left corner.
                bitmapLeft = holeRect.left + DensityUtils.dp2px(17);
                bitmapRight = bitmapLeft + bitmapD.getWidth();
                bitmapTop = holeRect.top + DensityUtils.dp2px(16);
                bitmapBottom = bitmapTop + bitmapD.getHeight();
            } else if (cardType == LIFE_CARD) {
                // For life cards, the guide is centered horizontally and in the lower half of the
                // window. With a window spanning 0 to 400 and a guide 100 tall, its top is 200 +
                // (200 - 100) / 2 = 250.
                bitmapLeft = (holeRect.right + holeRect.left) / 2 - bitmapD.getWidth() / 2;
                bitmapRight = bitmapLeft + bitmapD.getWidth();
                int centerYH = (holeRect.bottom + holeRect.top) / 2;
                bitmapTop = centerYH + ((holeRect.bottom - centerYH) - bitmapD.getHeight()) / 2;
                bitmapBottom = bitmapTop + bitmapD.getHeight();
            }
            // For other types the destination stays a zero-size rect at the origin, so the guide
            // is not visible.
            canvas.drawBitmap(bitmapD, null, new RectF(bitmapLeft, bitmapTop, bitmapRight, bitmapBottom), null);
            // getBitmapForSVG allocates a new bitmap on each call, so it is freed right after
            // drawing.
            bitmapD.recycle();
            if (cardType == LIFE_CARD) {
                // Life cards also get a dashed line across the middle of the window.
                Paint p = getLinePaint();
                Path pathLine = getLinePath();
                canvas.drawPath(pathLine, p);
            }
            if (null != tipsBitmap) {
                int centerXHolder = (holeRect.right + holeRect.left) / 2;
                int centerYHolder = (holeRect.top + holeRect.bottom) / 2;
                // Centered on the window center in float arithmetic, so odd sizes keep their half
                // pixel.
                RectF dstTips = new RectF(centerXHolder - tipsBitmap.getWidth() * 1f / 2, centerYHolder - tipsBitmap.getHeight() * 1f / 2, centerXHolder + tipsBitmap.getWidth() * 1f / 2, centerYHolder + tipsBitmap.getHeight() * 1f / 2);
                canvas.drawBitmap(tipsBitmap, null, dstTips, null);
            }
        } else {
            if (null != tipsBitmap) {
                final int centerTipsPosX = (holeRect.right + holeRect.left) / 2;
                final int centerTipsPosY = OutlineUtils.divideDiffAdd(holeRect.bottom, holeRect.top, 2, holeRect.top);
                // The integer halves here truncate, so a prompt with an odd width is drawn one
                // pixel narrower than its bitmap.
                RectF dst = new RectF(
                        centerTipsPosX - (tipsBitmap.getWidth() / 2),
                        centerTipsPosY - (tipsBitmap.getHeight() / 2),
                        centerTipsPosX + (tipsBitmap.getWidth() / 2),
                        centerTipsPosY + (tipsBitmap.getHeight() / 2));
                canvas.drawBitmap(tipsBitmap, null, dst, null);
            }
        }
        if (null != tipsBitmap) {
            tipsBitmap.recycle();
        }
    }

    @NotNull
    private Path getLinePath() {
        // A horizontal line across the full window width at its vertical midpoint; the shift
        // halves the sum.
        Path pathLine = new Path();
        pathLine.moveTo(holeRect.left, (holeRect.bottom + holeRect.top) >> 1);
        pathLine.lineTo(holeRect.right, (holeRect.bottom + holeRect.top) >> 1);
        return pathLine;
    }

    @NotNull
    private Paint getLinePaint() {
        // A 4px brand-colored stroke with 5px dashes and 5px gaps, phase 1.
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(4);
        p.setColor(getContext().getColor(R.color.Brand_function));
        p.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        return p;
    }


    /**
     * Rasterizes the guide drawable at its intrinsic size into a new ARGB bitmap that the caller
     * must recycle. createBitmap throws if either intrinsic dimension is not positive.
     */
    private Bitmap getBitmapForSVG() {
        if (holeDrawableRes == 0) {
            LogUtils.logTagged(Log.WARN, "HollowCardView", "mHoleDrawable is null");
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), holeDrawableRes);
        if (drawable == null) {
            LogUtils.logTagged(Log.WARN, "HollowCardView", "svg resource is null");
            return null;
        }
        Bitmap bp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bp;
    }

    /**
     * Reconfigures the shared prompt view on every call, so its text and rotation always match the
     * current cardType; every branch shows step 2.
     */
    private CardScanTextTipsView getTipsTextView() {
        if (null == tipsView) {
            tipsView = new CardScanTextTipsView(getContext());
        }
        if (cardType == LIFE_CARD) {
            // For life cards the view is rotated 90 degrees, and drawTips also rotates the
            // captured bitmap 90 degrees.
            tipsView.setRotation(90);
            tipsView.setTipsText(getContext().getString(R.string.please_fit_your_id_card));
            tipsView.setStep(2);
            tipsView.setStepVisibility(View.VISIBLE);
        } else if (cardType == PERMIT_CARD) {
            // Limits the permit prompt to the view width minus 50dp.
            tipsView.setTvTIpsTextMaxWidth(viewWidth - DensityUtils.dp2px(50));
            tipsView.setRotation(0);
            tipsView.setTipsText(getContext().getString(R.string.please_fit_your_id_card_personage));
            tipsView.setStep(2);
            tipsView.setStepVisibility(View.VISIBLE);
        } else {
            tipsView.setRotation(0);
            tipsView.setTipsText(getContext().getString(R.string.please_fit_your_id_card));
            tipsView.setStep(2);
            tipsView.setStepVisibility(View.VISIBLE);
        }
        return tipsView;
    }

    /**
     * 获取坐标方位
     */
    public Rect getTopBitmapRect() {
        // At -90 degrees the rect is re-expressed in the rotated frame. With width 1000, (100,
        // 200, 300, 400) becomes (200, 700, 400, 900). Otherwise the live field is returned, so
        // changes made by the caller alter the view's layout.
        int rotation = (int) getRotation();
        if (rotation == -90) {
            return new Rect(topRect.top, getWidth() - topRect.right, topRect.bottom, getWidth() - topRect.left);
        } else {
            return topRect;
        }
    }

    /**
     * 获取坐标方位
     */
    public Rect getCenterBitmapRect() {
        int rotation = (int) getRotation();
        if (rotation == -90) {
            // Same mapping as getTopBitmapRect, applied to the center rect.
            return new Rect(centerRect.top, getWidth() - centerRect.right, centerRect.bottom, getWidth() - centerRect.left);
        } else {
            return centerRect;
        }
    }

    public Rect getBottomBitmapRect() {
        int rotation = (int) getRotation();
        if (rotation == -90) {
            // Same mapping, applied to the bottom rect.
            return new Rect(bottomRect.top, getWidth() - bottomRect.right, bottomRect.bottom, getWidth() - bottomRect.left);
        } else {
            return bottomRect;
        }
    }

    public Rect getHoleRect() {
        int rotation = (int) getRotation();
        // Same mapping, applied to the window rect; it is all zeros for types without a window.
        if (rotation == -90) {
            return new Rect(holeRect.top, getWidth() - holeRect.right, holeRect.bottom, getWidth() - holeRect.left);
        } else {
            return holeRect;
        }
    }

    /**
     * 重置bitmap
     */
    public void clearBitmaps() {
        // Recycles and drops all three images, re-enables the window and discards the prompt view.
        // There is no invalidate here, so the caller must trigger a redraw.
        if (topBitmap != null) {
            topBitmap.recycle();
            topBitmap = null;
        }
        if (centerBitmap != null) {
            centerBitmap.recycle();
            centerBitmap = null;
        }
        if (bottomBitmap != null) {
            bottomBitmap.recycle();
            bottomBitmap = null;
        }
        showHole = true;
        tipsView = null;
    }

    /**
     * Does not invalidate; the new guide appears on the next draw that shows the prompt.
     */
    public void setHoleDrawable(int drawableRes) {
        holeDrawableRes = drawableRes;
    }
}
