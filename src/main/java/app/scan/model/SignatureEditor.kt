/*
 * Draws and edits one signature over a page. updateMatrix maps the bitmap's corners into
 * dstPoints, through the signature's centre-based scale, rotation and translation and then the
 * page's baseMatrix, and places the remove and drag icon rects from those corners. draw calls
 * updateMatrix on every frame, then paints the tinted bitmap, fill, border, icons and guides from
 * dstPoints. onTouchEvent turns drags into changes of the shared ImageSignature's translation,
 * scale and rotation; setScale clamps scale to the range that updateScaleRange computes. Saved
 * (fixed) signatures hide the drag icon and keep their remove icon on one corner found inside
 * dstBounds.
 */
package app.scan.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import app.common.ui.DensityUtils
import app.share2.BitmapUtils
import android.view.MotionEvent
import com.dorrador.bigbang.ocr.common.lib.R
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * 签名编辑器，负责签名的绘制、缩放范围和删除图标位置
 */
class SignatureEditor(
    context: Context,
    @JvmField val signature: ImageSignature,
    private val bitmap: Bitmap,
    private val listener: EditListener,
    @JvmField val density: Float
) {

    // Bitmap尺寸
    @JvmField val imageWidth: Int = bitmap.width
    @JvmField val imageHeight: Int = bitmap.height
    /**
     * The border, icons and guides are drawn only while this is true.
     */
    private var selected = false
    var showGuides = false
    /**
     * Copied from signature.saved on each selection; when true, the drag icon is hidden and the
     * remove icon's corner is searched for inside dstBounds.
     */
    private var fixed = false

    private var handleRadius = 0f

    // 	签名图片中心
    private var centerX = imageWidth / 2f

    /**
     * Together with centerX, this is the bitmap centre in its own pixels; updateMatrix moves it to
     * the origin so that scale and rotation pivot there.
     */
    private var centerY = imageHeight / 2f

    // 	顶点数据：左上(0), 右上(1), 左下(2), 右下(3)
    private val srcPoints = floatArrayOf(
        0f, 0f,                    // sp 0,1
        imageWidth.toFloat(), 0f,  // sp 2,3
        0f, imageHeight.toFloat(), // sp 4,5
        imageWidth.toFloat(), imageHeight.toFloat()  // sp 6,7
    )
    @JvmField val dstPoints = FloatArray(8)
    @JvmField val removeIconRect = RectF()
    private val removeIcon: Bitmap = BitmapUtils.loadBitmap(context, R.drawable.ic_signature_remove)
    @JvmField val dragIconRect = RectF()
    private val dragIcon: Bitmap = BitmapUtils.loadBitmap(context, R.drawable.ic_signature_drag)
    /**
     * Half sizes use integer division, so an odd icon size loses half a pixel.
     */
    private val removeIconHalfW: Int = removeIcon.width / 2
    private val dragIconHalfW: Int = dragIcon.width / 2
    private val removeIconHalfH: Int = removeIcon.height / 2
    private val dragIconHalfH: Int = dragIcon.height / 2

    private val touchPoint = PointF()

    private var scaleFactor = 1f

    private val matrix = Matrix()
    /**
     * SRC_IN keeps the bitmap's alpha but replaces its colour with signature.color, read once when
     * the editor is built.
     */
    private val bitmapPaint = Paint().apply {
        isAntiAlias = true
        colorFilter = PorterDuffColorFilter(signature.color, PorterDuff.Mode.SRC_IN)
    }
    private val borderPaint = Paint().apply {
        isAntiAlias = true
        val color = context.getColor(R.color.Brand_function)
        alpha = 128
        this.color = color
        strokeWidth = DensityUtils.dp2px(2f).toFloat()
    }
    private val guidePaint = Paint().apply {
        style = Paint.Style.STROKE
        val color = context.getColor(R.color.Brand_function)
        this.color = color
        strokeWidth = DensityUtils.dp2px(2f).toFloat()
        pathEffect = DashPathEffect(floatArrayOf(DensityUtils.dp2px(8f).toFloat(), DensityUtils.dp2px(4f).toFloat()), 0f)
    }
    private val fillPaint = Paint().apply { color = 0x1A000000 }
    private val outlinePath = Path()
    /**
     * These defaults hold until updateScaleRange runs; setScale divides them by displayScale and
     * density before use.
     */
    private var maxScale = 100f
    private var minScale = 0.01f
    /**
     * Nothing in this class writes srcBounds; updateMatrix maps it through baseMatrix into
     * dstBounds when searching for the fixed corner.
     */
    @JvmField val srcBounds = floatArrayOf(0f, 0f, 0f, 0f) // left, top, right, bottom
    @JvmField val dstBounds = floatArrayOf(0f, 0f, 0f, 0f) // left, top, right, bottom

    /**
     * Scratch for Matrix.getValues, shared with the view that places the signature.
     */
    @JvmField val tempMatrixValues = FloatArray(9)
    /**
     * Set when the first matching corner is found and never cleared in this class, so later moves
     * keep the icon on that corner.
     */
    private var activeHandle = -1  // 删除图标所在的顶点索引，-1 表示尚未确定
    /**
     * 绘制签名
     */
    fun draw(canvas: Canvas, baseMatrix: Matrix, isInEditMode: Boolean) {
        // Recomputes the matrix and dstPoints from the current signature fields, so the drawing
        // follows the latest edit.
        updateMatrix(baseMatrix)
        val x0: Float = dstPoints[0]
        val y0: Float = dstPoints[1]
        val x1: Float = dstPoints[2]
        val y1: Float = dstPoints[3]
        val x2: Float = dstPoints[4]
        val y2: Float = dstPoints[5]
        val x3: Float = dstPoints[6]
        val y3: Float = dstPoints[7]
        if (isInEditMode) {
            // 构建四边形路径并填充半透明黑色
            outlinePath.reset()
            // The corner order 0,1,3,2 walks the perimeter; 0,1,2,3 would cross into a bow-tie.
            outlinePath.moveTo(x0, y0)
            outlinePath.lineTo(x1, y1)
            outlinePath.lineTo(x3, y3)
            outlinePath.lineTo(x2, y2)
            outlinePath.close()
            canvas.drawPath(outlinePath, fillPaint)
        }

        // 绘制签名图片内容
        canvas.drawBitmap(bitmap, matrix, bitmapPaint)

        // 绘制边框和控制点（仅在选中时）
        if (selected) {
            // 绘制四条边框
            canvas.drawLine(x0, y0, x1, y1, borderPaint)
            canvas.drawLine(x0, y0, x2, y2, borderPaint)
            canvas.drawLine(x1, y1, x3, y3, borderPaint)
            canvas.drawLine(x3, y3, x2, y2, borderPaint)

            // 绘制控制点图标
            canvas.drawBitmap(removeIcon, removeIconRect.left, removeIconRect.top, borderPaint)
            if (!fixed) {
                // The icon is centred on corner 3, matching dragIconRect from updateMatrix.
                canvas.drawBitmap(dragIcon, x3 - dragIconHalfW, y3 - dragIconHalfH, borderPaint)
            }

            // 绘制辅助线（仅在显示辅助线标志为true且角度接近直角时）
            if (showGuides) {
                val angle: Double = BitmapUtils.normalizeAngle(signature.rotation.toFloat()).toDouble()
                // The tests allow one degree either side of 0, 90, 180, 270 and 360; e.g. 90.6
                // passes and 92 does not.
                if ((angle >= 0 && angle <= 1) ||
                    (angle >= 89 && angle <= 91) ||
                    (angle >= 179 && angle <= 181) ||
                    (angle >= 269 && angle <= 271) ||
                    (angle >= 359 && angle <= 360)
                ) {
                    // Width and height come from the diagonal corners 0 and 3, so they can be
                    // negative when rotated; the quarter offsets flip with them and the guides
                    // stay inside the box.
                    val w: Float = x3 - x0
                    val h: Float = y3 - y0
                    val centerY: Float = y0 + h / 2
                    canvas.drawLine(x0 + w / 4, centerY, x3 - w / 4, centerY, guidePaint)
                    val centerX: Float = x0 + w / 2
                    canvas.drawLine(centerX, y0 + h / 4, centerX, y3 - h / 4, guidePaint)
                }
            }
        }
    }

    /**
     * 设置缩放比例
     * @param scale 绝对缩放比例
     */
    fun setScale(scale: Float) {
        // Limits are divided by the same displayScale and density that updateMatrix multiplies in;
        // e.g. maxScale 0.5, displayScale 0.48 and density 3 give 0.5/1.44 ≈ 0.347. Values out of
        // range are clamped, not rejected.
        val minScale: Float = this.minScale  / this.signature.displayScale / density
        if (scale < minScale) {
            this.signature.scale = minScale
            return
        }
        val maxScale: Float = this.maxScale  / this.signature.displayScale / density
        if (scale > maxScale) {
            this.signature.scale = maxScale
            return
        }
        this.signature.scale = scale
    }

    /**
     * 设置选择状态
     */
    fun setSelected(selected: Boolean) {
        this.selected = selected
        if (selected) {
            // fixed refreshes only on selection; deselecting leaves the last value.
            this.fixed = signature.saved
        }
    }

    /**
     * 更新变换矩阵
     * 最终矩阵 = 签名自身变换 * baseMatrix
     */
    fun updateMatrix(baseMatrix: Matrix) {
        // Every step uses post*, so they apply in the written order: centre to origin, scale,
        // rotate, translate, then baseMatrix.
        matrix.reset()
        // 阶段 1：签名内部变换 (Local Space)
        // 1. 移至几何中心

        matrix.postTranslate(-centerX, -centerY)

        // 2. 缩放
        val dynamicScale = signature.scale * signature.displayScale * density
        // E.g. scale 2, displayScale 0.5 and density 3 give 3 view pixels per bitmap pixel before
        // baseMatrix.
        matrix.postScale(dynamicScale, dynamicScale, 0f, 0f)

        // 3. 绕中心旋转
        matrix.postRotate(signature.rotation, 0f, 0f)

        // transX and transY place the bitmap's centre in image units, scaled by the same
        // displayScale and density.
        matrix.postTranslate((signature.transX * signature.displayScale) * density, (signature.transY * signature.displayScale) * density)

        // baseMatrix is applied last, so any pan or zoom it carries moves the signature along with
        // the page.
        matrix.postConcat(baseMatrix)

        // 将四个顶点映射到最终坐标，写入 dstPoints
        matrix.mapPoints(dstPoints, srcPoints)


        // 更新拖动图标区域
        val rightDownX: Float = dstPoints[6]
        val rightDownY: Float = dstPoints[7]
        dragIconRect.set(
            rightDownX - dragIconHalfW, rightDownY - dragIconHalfH,
            rightDownX + dragIconHalfW, rightDownY + dragIconHalfH)

        // 已保存的签名：删除图标放在落在 dstBounds 范围内的顶点上，否则放在左上角
        var handleIndex = 0
        // An unsaved signature keeps handleIndex 0, the top-left corner.
        if (this.fixed) {
            if (this.activeHandle >= 0) {
                // 已找到过顶点，直接复用
                handleIndex = this.activeHandle

            } else {
                // 将 srcBounds 经 baseMatrix 映射为 dstBounds
                baseMatrix.mapPoints(dstBounds, srcBounds)

                // 依次查找第一个落在边界内的顶点
                for (i in 0 until 4) {
                    // If no corner falls inside, handleIndex stays 0 and activeHandle stays -1, so
                    // the search repeats on the next call.
                    val rx = dstPoints[i * 2]
                    val ry = dstPoints[i * 2 + 1]
                    val leftInside = rx >= dstBounds[0]
                    val topInside = ry >= dstBounds[1]
                    val rightInside = rx <= dstBounds[2]
                    val bottomInside = ry <= dstBounds[3]
                    if (leftInside && rightInside && topInside && bottomInside) {
                        // 记录该顶点，之后复用
                        this.activeHandle = i
                        handleIndex = i
                        break
                    }
                }
            }
        }

        // 删除图标放在选定的顶点上
        val dx: Float = dstPoints[handleIndex * 2]
        val dy: Float = dstPoints[handleIndex * 2 + 1]
        // draw paints the remove icon at this rect's top-left.
        removeIconRect.set(dx - removeIconHalfW, dy - removeIconHalfH, dx + removeIconHalfW, dy + removeIconHalfH)
    }

    /**
     * 设置缩放范围
     */
    fun updateScaleRange(imageWidth: Int, imageHeight: Int, width: Int, height: Int) {
        // 最小缩放：由删除图标宽度与签名图片宽高比决定
        val removeIconW = 2 * removeIconHalfW
        // this.imageWidth and this.imageHeight are the signature bitmap's size; the parameters
        // with the same names shadow them, and width and height go with those parameters.
        val baseAspectRatio: Double = (this.imageWidth.toFloat() / this.imageHeight.toFloat()).toDouble()
        // Since imageHeight·sqrt(r²+1) equals the bitmap diagonal, this is removeIconW over the
        // diagonal; e.g. a 300×100 bitmap with a 48 px icon gives 48/316.2 ≈ 0.152.
        val minScaleFactor: Float = (removeIconW / sqrt(baseAspectRatio * baseAspectRatio + 1) / this.imageHeight).toFloat()
        // The factor is divided by the fit ratio of the parameter sizes; e.g. 1000×2000 into
        // 500×1000 gives 0.5, so minScale ≈ 0.304.
        minScale = minScaleFactor / minOf(width.toFloat() / imageWidth.toFloat(), height.toFloat() / imageHeight.toFloat())
        // 最大缩放：较短边与签名图片对角线长度之比
        val bitmapDiagonalSq: Int = this.imageHeight * this.imageHeight + this.imageWidth * this.imageWidth
        val bitmapDiagonal: Double = sqrt(bitmapDiagonalSq.toDouble())
        // Uses the parameter sizes: for 1000×2000, the short edge 1000 over the diagonal 316.2
        // gives ≈ 3.16.
        val bitmapMinEdge: Int = if (imageHeight > imageWidth) imageWidth else imageHeight
        val maxScaleValue: Float = (bitmapMinEdge / bitmapDiagonal).toFloat()
        // Raising maxScale to minScale keeps the range from inverting, so setScale never clamps a
        // large value below minScale.
        maxScale = if (maxScaleValue < minScale) {
            minScale
        } else {
            maxScaleValue
        }
    }


    /**
     * One event of a gesture on this signature, in view coordinates. touchMode 2 moves it by the
     * finger's travel, 1 scales and rotates it around its centre as the finger drags the corner
     * icon, 0 (a first tap on the remove icon) only keeps the focus. The place is kept in image
     * units, so view travel is divided by the page zoom, displayScale and density, the factors
     * updateMatrix multiplies. Returns whether the event was taken.
     */
    fun onTouchEvent(event: MotionEvent, touchMode: Int, baseMatrix: Matrix, imageSize: Point?): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchPoint.set(x, y)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchMode == 2) {
                    // Only MSCALE_X is read as the page zoom; e.g. zoom 0.5, displayScale 0.48 and
                    // density 3 make unit 0.72, so a 36 px drag adds 50 to transX.
                    baseMatrix.getValues(tempMatrixValues)
                    val unit = tempMatrixValues[Matrix.MSCALE_X] * signature.displayScale * density
                    signature.transX += (x - touchPoint.x) / unit
                    signature.transY += (y - touchPoint.y) / unit
                } else if (touchMode == 1) {
                    // Corners 0 and 3 are opposite, so their midpoint is the centre.
                    val cx = (dstPoints[0] + dstPoints[6]) / 2
                    val cy = (dstPoints[1] + dstPoints[7]) / 2
                    // Scale follows the ratio of the finger's current and previous distances from
                    // the centre; e.g. going from 100 px to 150 px multiplies scale by 1.5 before
                    // clamping.
                    val lastDistance = distance(cx, cy, touchPoint.x, touchPoint.y)
                    // A previous point exactly at the centre would divide by zero, so scale is
                    // left alone in that case.
                    if (lastDistance > 0) {
                        setScale(signature.scale * distance(cx, cy, x, y) / lastDistance)
                    }
                    // atan2 jumps at ±180°, so a small turn across it changes rotation by about
                    // ±360°; rotation is kept unwrapped, and draw normalizes it for the guide
                    // check.
                    val lastAngle = Math.toDegrees(atan2((touchPoint.y - cy).toDouble(), (touchPoint.x - cx).toDouble()))
                    val angle = Math.toDegrees(atan2((y - cy).toDouble(), (x - cx).toDouble()))
                    signature.rotation += (angle - lastAngle).toFloat()
                } else {
                    return false
                }
                // Storing this point makes each move count from the previous event, not from the
                // down point.
                touchPoint.set(x, y)
                // Refreshes dstPoints so that the next move computes the centre from the new pose.
                updateMatrix(baseMatrix)
                return true
            }
            // In mode 0, the release is reported as not taken.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> return touchMode != 0
        }
        // Other actions, such as a second pointer, fall through untaken.
        return false
    }

    /**
     * 计算两点之间的距离
     */
    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // Computed in double and narrowed back to Float.
        val dx = (x1 - x2).toDouble()
        val dy = (y1 - y2).toDouble()
        return sqrt(dx * dx + dy * dy).toFloat()
    }

    /**
     * 计算向量 (x2-x1, y2-y1) 与 (x3-x1, y3-y1) 的叉积
     */
    fun crossProduct(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float): Float {
        // The sign tells which side of the line from point 1 to point 2 point 3 lies on, and zero
        // means collinear; e.g. (0,0), (1,0), (0,1) gives 1·1 − 0·0 = 1.
        return (x2 - x1) * (y3 - y1) - (x3 - x1) * (y2 - y1)
    }




    /**
     * 编辑回调接口
     */
    interface EditListener
}
