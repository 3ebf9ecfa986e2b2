/*
 * Custom view that draws a pie-style sector whose sweep is progress times 360 degrees, over an
 * optional full background disc. Styled attributes set the initial progress, the colours and the
 * start offset. setProgress asks for a redraw only when the new angle differs from the last
 * computed sweep by more than one degree. onDraw recomputes the sweep from progress.
 */
package com.dorrador.bigbang.ocr.common.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.dorrador.bigbang.ocr.common.lib.R

class SectorProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {

    private var bounds: RectF? = null
    private var paint: Paint? = null
    var startPosition = 0f
    @JvmField
    var sweepAngle = 0f
    private var shapeColor = 0
    private var bgColor = 0
    @JvmField
    var progress = 0f
    fun getProgress(): Double {
        return progress.toDouble()
    }

    /**
     * Example: progress 0.5 gives 180 degrees. If the last sweep was 179.5 degrees, no invalidate
     * is requested, but progress is still stored.
     */
    fun setProgress(progress: Float) {
        val angle: Float = 360f * progress
        if (progress != this.progress && Math.abs(angle - sweepAngle) > 1) {
            invalidate()
        }
        this.progress = progress.toFloat()
    }

    init {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.SectorProgressView, 0, 0)
        progress = a.getFloat(R.styleable.SectorProgressView_progress, 0f)
        shapeColor =
            a.getColor(R.styleable.SectorProgressView_shapeColor, Color.BLUE)
        bgColor = a.getColor(R.styleable.SectorProgressView_bgColor, Color.WHITE)
        startPosition = a.getFloat(R.styleable.SectorProgressView_startPosition, 0f)
        a.recycle()
        sweepAngle = 360f * progress
        bounds = RectF()
        paint = Paint().apply {
            isAntiAlias = true
        }
        paint!!.color = shapeColor
    }

    override fun onDraw(canvas: Canvas) {
        // Bounds are taken from the view size whenever it differs from the last draw.
        if (bounds!!.isEmpty || bounds!!.width() != width.toFloat() || bounds!!.height() != height.toFloat()) {
            // The indexed set fills left, top, right and bottom, so the oval spans the whole view.
            bounds!![0f, 0f, width.toFloat()] = height.toFloat()
        }
        sweepAngle = 360f * progress
        // White counts as no background, so no full disc is drawn for it.
        if (bgColor != Color.WHITE) {
            paint!!.color = bgColor
            canvas.drawArc(bounds!!, 0f, 360f, true, paint!!)
        }
        paint!!.color = shapeColor
        // The sector starts at -180 plus startPosition degrees. With an offset of 0 it begins at
        // the left edge and grows clockwise.
        canvas.drawArc(
            bounds!!, -180 + startPosition, sweepAngle, true,
            paint!!
        )
    }
}
