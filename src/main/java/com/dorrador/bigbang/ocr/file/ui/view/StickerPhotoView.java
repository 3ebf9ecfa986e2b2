/*
 * An image view that overlays movable sticker images on the displayed document and keeps one
 * SignatureEditor per sticker in the stickers list. setStickers rebuilds those editors from cached
 * bitmaps. It turns saved positions when the document rotation differs from the one a sticker was
 * stored with, and it drops unplaced stickers at a random spot inside the shown image.
 * interceptTouchEvent hit-tests on ACTION_DOWN to pick focus and touchMode, then forwards each
 * event to the focused editor and reports changes through StickerListener. dispatchDraw paints the
 * focused sticker last, so it sits above the rest.
 */
package com.dorrador.bigbang.ocr.file.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import app.common.ui.DensityUtils;
import app.scan.model.ImageSignature;
import app.scan.model.SignatureEditor;
import app.scan.service.SignatureCache;
import app.share2.BitmapUtils;

import com.dorrador.bigbang.ocr.common.ui.third.photoview.PhotoView;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸功能拓展
 */
public class StickerPhotoView extends PhotoView implements SignatureEditor.EditListener {

    /**
     * Stickers are drawn in list order, so later entries cover earlier ones, and touch hit-testing
     * walks the list from the end.
     */
    public final ArrayList<SignatureEditor> stickers = new ArrayList<SignatureEditor>();
    /**
     * Passed unchanged to every editor's draw call.
     */
    public boolean showFrame = false;
    @Nullable
    public SignatureEditor focusedSticker;
    /**
     * The value 0 means no gesture mode; it is set on ACTION_DOWN and then passed to the focused
     * editor for every event of the gesture.
     */
    public int touchMode = 0; //1为缩放旋转，2为平移
    @Nullable
    public StickerListener listener = null;
    /**
     * Only passed back through the listener callbacks.
     */
    public String docId = "";

    /**
     * Current page rotation in degrees, compared in setStickers with the rotation each sticker was
     * saved under.
     */
    public int docRotation = 0;
    /**
     * Intrinsic size of the current drawable; it stays null until a drawable is set, and
     * onSizeChanged skips its work while it is null.
     */
    @Nullable
    public Point imageSize;

    /**
     * A value of -1 means not computed yet; getSystemSmallestScale fills it in lazily.
     */
    public float systemSmallestScale = -1;

    public StickerPhotoView(Context context, AttributeSet attr) {
        super(context, attr);
        updateSystemSmallestScale();
    }

    /**
     * Marking the new sticker selected again after deselecting the old one matters when both are
     * the same editor, or it would end up unselected. Focus is compared by timeId (-1 for none),
     * so re-focusing a rebuilt editor of the same sticker does not fire onStickerFocused.
     */
    private void setFocusedSticker(@Nullable SignatureEditor sticker) {
        long oldId = focusedSticker == null ? -1 : focusedSticker.signature.timeId;
        long newId = sticker == null ? -1 : sticker.signature.timeId;
        if (sticker != null) {
            sticker.setSelected(true);
        }
        if (focusedSticker != null) {
            focusedSticker.setSelected(false);
        }
        focusedSticker = sticker;
        if (sticker != null) {
            sticker.setSelected(true);
        }
        this.invalidate();
        if (oldId != newId && listener != null) {
            listener.onStickerFocused(docId, sticker == null ? null : sticker.signature);
        }
    }

    /**
     * With no drawable the previous imageSize is kept.
     */
    public final void updateImageSize() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            this.imageSize = new Point(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            LogUtils.d("StickerPhotoView", "updateImageSize: w = " + imageSize.x + ", h = " + imageSize.y);
        }
    }

    /**
     * Callbacks carry docId, so a listener serving several pages can tell them apart.
     */
    public interface StickerListener {
        void onStickerFocused(String docId, ImageSignature sticker);

        void onStickerRemoved(ImageSignature sticker);

        void onStickerMoved(String docId, ImageSignature sticker);

        void onStickerEdited(String docId, ImageSignature sticker);

        void onScaleUp();

        void onScaleDown();

        void onRotationChanged();
    }

    /**
     * 设置贴纸并更新其显示效果
     */
    public void setStickers(@Nullable List<ImageSignature> stickers, int docWidth,
                            int docHeight, long focusedId) {
        // An empty or null list drops every editor and clears focusedSticker.
        if (stickers == null || stickers.size() == 0) {
            this.stickers.clear();
            setFocusedSticker(null);
            invalidate();
            return;
        }
        // A sticker whose bitmap is missing from SignatureCache gets no editor and so disappears
        // from the view.
        ArrayList<SignatureEditor> editors = new ArrayList<>();
        for (final ImageSignature sticker : stickers) {
            SignatureCache signatureCache = SignatureCache.Companion.getInstance();
            Bitmap bitmap = signatureCache.getBitmap(sticker.id, sticker.uuid);
            if (bitmap == null) {
                continue;
            }
            SignatureEditor editor = new SignatureEditor(this.getContext(), sticker, bitmap,
                                                            this, getSystemSmallestScale());
            // 文档旋转角度变化时，修正贴纸的位置与角度
            int preDocRotation = editor.signature.docRotation;
            int docRotation = this.docRotation;
            float displayScale = editor.signature.displayScale;

            preDocRotation = BitmapUtils.normalizeAngle(preDocRotation);
            docRotation = BitmapUtils.normalizeAngle(docRotation);
            // Example: saved at 0°, now shown at 90°, so the difference is 90 and the sticker must
            // turn with the page.
            int relativeDocRotation = docRotation - preDocRotation;
            relativeDocRotation = BitmapUtils.normalizeAngle(relativeDocRotation);
            // Only a difference of 90, 180 or 270 breaks out of the switch normally; any other
            // value leaves the labeled block early, keeping position, rotation and the saved
            // docRotation as they are.
            correctRotation:
            {
                final float nextTransX, nextTransY;
                switch (relativeDocRotation) {
                    case 90:
                        // Example for 90 with docWidth 1000, displayScale 2, transX 50 and transY
                        // 100: the new transX is 500 - 100 = 400 and the new transY is 50.
                        nextTransX = docWidth / displayScale - editor.signature.transY;
                        nextTransY = editor.signature.transX;
                        break;
                    case 180:
                        nextTransX = docWidth / displayScale - editor.signature.transX;
                        nextTransY = docHeight / displayScale - editor.signature.transY;
                        break;
                    case 270:
                        nextTransX = editor.signature.transY;
                        nextTransY = docHeight / displayScale - editor.signature.transX;
                        break;
                    default:
                        break correctRotation;
                }
                float preTransX = editor.signature.transX;
                float preTransY = editor.signature.transY;
                float preRotation = editor.signature.rotation;
                editor.signature.transX = nextTransX;
                editor.signature.transY = nextTransY;
                // The sticker's own angle gains the same difference, so it keeps its pose relative
                // to the page.
                editor.signature.rotation = BitmapUtils.normalizeAngle(editor.signature.rotation + relativeDocRotation);
                editor.signature.docRotation = this.docRotation;

                LogUtils.d("Sticker", "correctDocRotation: oldDocRotation = "
                        + preDocRotation + ", newDocRotation = " + docRotation + ", diff = "
                        + relativeDocRotation + ", imageWidth = " + docWidth + ", imageHeight = "
                        + docHeight + ", oldTrans = [" + preTransX + ", " + preTransY
                        + "]oldRotation = " + preRotation + ", newTrans = ["
                        + editor.signature.transX + ", " + editor.signature.transY
                        + "]newRotation = " + editor.signature.rotation);
            }
            // Only corner indices 2 and 3 are set to the document size, then mapped through the
            // current image matrix so dstBounds holds that corner in view coordinates.
            Matrix matrix = this.getImageMatrix();
            editor.srcBounds[2] = docWidth * 1.0f;
            editor.srcBounds[3] = docHeight * 1.0f;
            matrix.mapPoints(editor.dstBounds, editor.srcBounds);
            editor.updateScaleRange(docWidth, docHeight, this.getWidth(), this.getHeight());

            // 新贴纸：按视图大小设置初始缩放，并随机放置在图片区域内
            if (sticker.scale <= 0) {
                Matrix matrixHasScale = this.getImageMatrix();
                int viewWidth = this.getWidth();
                int viewHeight = this.getHeight();

                if (docWidth >= 0 && docHeight >= 0) {
                    matrixHasScale.getValues(editor.tempMatrixValues);
                    float transX = editor.tempMatrixValues[2];
                    float transY = editor.tempMatrixValues[5];
                    // Combined factor from document units to view pixels; it is used both for
                    // sizing and for converting the random point back.
                    float scale = editor.tempMatrixValues[0] * editor.density;

                    // The sticker is sized to fit a third of the view in each direction. Example:
                    // in a 1080×1920 view with a 300×100 sticker and scale 1.5, scaleX =
                    // 360/300/1.5 = 0.8 and scaleY ≈ 4.27, so 0.8 is used.
                    float scaleX = viewWidth / 3.0f / editor.imageWidth / scale;
                    float scaleY = viewHeight / 3.0f / editor.imageHeight / scale;
                    editor.setScale(Math.min(scaleX, scaleY));

                    int scaleSignHalfWidth = (int) (editor.imageWidth * editor.signature.scale / 2);
                    int scaleSignHalfHeight = (int) (editor.imageHeight * editor.signature.scale / 2);

                    // These are the empty margins when the mapped page is smaller than the view; a
                    // 600-wide page at scale 1.5 is 900 px in a 1080 view, giving diffX 90.
                    int diffX = 0;
                    int diffY = 0;
                    float mappedWidth = docWidth * scale;
                    float mappedHeight = docHeight * scale;
                    if (mappedWidth < viewWidth) {
                        diffX = (int) ((viewWidth - mappedWidth) / 2.0f);
                    }
                    if (mappedHeight < viewHeight) {
                        diffY = (int) ((viewHeight - mappedHeight) / 2.0f);
                    }

                    LogUtils.d("Sticker", "diffX = " + diffX + ", " + "scaleSignHalfWidth = " + scaleSignHalfWidth + ", "
                            + "viewWidth = " + viewWidth + ", diffY = " + diffY + ", " + "scaleSignHalfHeight = "
                            + scaleSignHalfHeight + ", viewHeight = " + viewHeight);
                    // The centre is picked in [diffX + halfWidth, viewWidth - diffX - halfWidth],
                    // so the whole sticker stays on the shown page.
                    double randX = Math.random() * (viewWidth - scaleSignHalfWidth - diffX - (diffX + scaleSignHalfWidth))
                            + (diffX + scaleSignHalfWidth);
                    double randY = Math.random() * (viewHeight - scaleSignHalfHeight - diffY - (diffY + scaleSignHalfHeight))
                            + (diffY + scaleSignHalfHeight);

                    float viewToDocTransX = 0;
                    float viewToDocTransY = 0;
                    // Removing the matrix translation and dividing by scale turns the view point
                    // into a document position.
                    viewToDocTransX = (float) ((viewToDocTransX - transX + randX) / scale);
                    viewToDocTransY = (float) ((viewToDocTransY - transY + randY) / scale);

                    // Only a coordinate still equal to -1 (within 0.01) is replaced, so a stored
                    // position survives.
                    if (Math.abs(editor.signature.transX + 1) < 0.01f) {
                        editor.signature.transX = viewToDocTransX;
                    }
                    if (Math.abs(editor.signature.transY + 1) < 0.01f) {
                        editor.signature.transY = viewToDocTransY;
                    }
                }
            }
            editors.add(editor);
            // Focus goes to the requested timeId, or else to the new editor for the previously
            // focused sticker, so focus survives the rebuild.
            if (sticker.timeId == focusedId) {
                setFocusedSticker(editor);
            } else if (focusedSticker != null
                    && focusedSticker.signature.timeId == sticker.timeId) {
                setFocusedSticker(editor);
            }
        }

        // The old focused editor was not rebuilt, for example because its bitmap is gone, so focus
        // is dropped.
        if (focusedSticker != null && !editors.contains(focusedSticker)) {
            setFocusedSticker(null);
        }

        // Checked after the loop, so it overrides any match made there.
        if (focusedId == -999) { // -999 表示取消选中
            setFocusedSticker(null);
        }

        // The list is swapped only at the end, so the old editors stay intact while the new ones
        // are built.
        this.stickers.clear();
        this.stickers.addAll(editors);
        invalidate();
    }

    /**
     * Ratio of the app's density to the system display density, for example 3.0 / 2.75 ≈ 1.09;
     * changes below 0.0001 are ignored.
     */
    public final void updateSystemSmallestScale() {
        float oldScale = systemSmallestScale;
        float screenDensity = DensityUtils.getDensityScale();
        float densityDpi = Resources.getSystem().getDisplayMetrics().density;
        float newScale = screenDensity / densityDpi;
        if (Math.abs(newScale - oldScale) > 0.0001) {
            systemSmallestScale = newScale;
            LogUtils.i("StickerPhotoView", "updateSystemSmallestWidthScale: " + oldScale + " -> " + newScale);
        }
    }

    /**
     * The focused sticker is skipped in the loop and drawn last, so it is never covered by another
     * sticker.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SignatureEditor focused = focusedSticker;
        for (SignatureEditor sticker : stickers) {
            if (focused != null && sticker == focused) {
                continue;
            }
            sticker.draw(canvas, this.getImageMatrix(), this.showFrame);
        }
        if (focused != null) {
            focused.draw(canvas, this.getImageMatrix(), this.showFrame);
        }
    }

    /**
     * Each setImage override refreshes imageSize after the drawable changes.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateImageSize();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateImageSize();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateImageSize();
    }

    @Nullable
    public Point getImageSize() {
        return imageSize;
    }

    public ArrayList<SignatureEditor> getStickers() {
        return stickers;
    }

    @Override
    public boolean interceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        float viewX = ev.getX(); // 视图坐标系中的点
        float viewY = ev.getY();

        // A second finger drops focus and returns false, leaving the gesture to the image view.
        if (ev.getPointerCount() > 1) {
            //多指 取消编辑状态
            setFocusedSticker(null);
            return false;
        }

        boolean touched = false;
        if (action == MotionEvent.ACTION_DOWN) {
            // 依次判断删除、缩放旋转、平移区域，焦点贴纸优先
            for (int i = stickers.size(); i >= 0; --i) {
                SignatureEditor sticker = (i == stickers.size() ? focusedSticker
                        : stickers.get(i));
                if (sticker == null || (i != stickers.size()
                        && sticker == focusedSticker)) {
                    continue;
                }

                //判断贴纸删除区域
                RectF removeRect = sticker.removeIconRect;
                // A first tap on the remove icon of an unfocused sticker only focuses it; a tap on
                // the focused sticker's icon deletes it and reports onStickerRemoved.
                if (removeRect.contains(viewX, viewY)) {
                    if (focusedSticker != sticker) {
                        setFocusedSticker(sticker);
                        touchMode = 0;
                        touched = true;
                    } else {
                        stickers.remove(sticker);
                        LogUtils.d("StickerPhotoView", "deleteSticker: sticker = ["
                                + sticker.signature.timeId + "], " + "afterSize = " + stickers.size());
                        setFocusedSticker(null);
                        if (listener != null) {
                            listener.onStickerRemoved(sticker.signature);
                        }
                    }
                    break;
                }

                //判断拖动缩放生效区域逻辑
                RectF dragRect = sticker.dragIconRect;
                if (dragRect.contains(viewX, viewY)) {
                    setFocusedSticker(sticker);
                    touchMode = 1;
                    touched = true;
                    break;
                }

                //判断平移生效区域逻辑
                boolean inside;
                float[] dstPoints = sticker.dstPoints;
                // The point is inside when it lies on the non-negative side of all four edges,
                // taken around the quad in the order of points 0, 1, 3, 2; a point on an edge
                // counts as inside.
                inside = sticker.crossProduct(dstPoints[0], dstPoints[1],
                        dstPoints[2], dstPoints[3], viewX, viewY) >= 0
                        && sticker.crossProduct(dstPoints[2], dstPoints[3],
                        dstPoints[6], dstPoints[7], viewX, viewY) >= 0
                        && sticker.crossProduct(dstPoints[6], dstPoints[7],
                        dstPoints[4], dstPoints[5], viewX, viewY) >= 0
                        && sticker.crossProduct(dstPoints[4], dstPoints[5],
                        dstPoints[0], dstPoints[1], viewX, viewY) >= 0;

                if (inside) {
                    setFocusedSticker(sticker);
                    touchMode = 2;
                    touched = true;
                    break;
                }
            }
            // A tap that hits no sticker clears focus.
            if (!touched) {
                setFocusedSticker(null);
            }
        }

        // Every action, not only ACTION_DOWN, reaches the focused editor; if it consumes one, MOVE
        // reports onStickerMoved and UP reports onStickerEdited.
        if (focusedSticker != null && focusedSticker.onTouchEvent(ev, touchMode,
                getImageMatrix(), this.getImageSize())) {
            this.invalidate();
            if (action == MotionEvent.ACTION_MOVE && listener != null) {
                listener.onStickerMoved(docId, focusedSticker.signature);
            }
            if (action == MotionEvent.ACTION_UP && focusedSticker != null
                    && listener != null) {
                listener.onStickerEdited(docId, focusedSticker.signature);
            }
            return true;
        }

        return false;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final int viewWidth = w;
        final int viewHeight = h;
        final Point imageSize = this.getImageSize();
        if (imageSize == null || imageSize.x <= 0 || imageSize.y <= 0) {
            return;
        }
        int imageWidth = imageSize.x, imageHeight = imageSize.y;
        for (SignatureEditor sticker : stickers) {
            sticker.updateScaleRange(imageWidth, imageHeight, viewWidth, viewHeight);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Computes the value on first use if it is still the -1 default.
     */
    public float getSystemSmallestScale() {
        if (systemSmallestScale < 0) {
            updateSystemSmallestScale();
        }
        return systemSmallestScale;
    }
}
