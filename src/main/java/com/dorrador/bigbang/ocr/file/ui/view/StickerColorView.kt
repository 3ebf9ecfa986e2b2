/*
 * Shows the sign_colors string array as a horizontal row of round dots and reports a tapped dot
 * through colorSelectListener. The adapter's inner listener passes on positions only. The outer
 * view pairs them with its own fileId and signature, so callers set those two before a tap means
 * anything. A full bind sizes each dot by comparing its position with selectedPosition. A Boolean
 * payload animates one dot between scale 1 and 1.3 instead.
 */
package com.dorrador.bigbang.ocr.file.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.DensityUtils
import app.picture.ui.ItemClickListener
import app.picture.ui.ItemMoveListener
import app.picture.ui.ScaleAnimatorListener
import app.scan.model.ImageSignature
import com.dorrador.bigbang.ocr.file.R

/**
 * 签名颜色板：sign_colors 的一排色点。点选一个色点后，把 (fileId, signature, 原颜色, 新颜色)
 * 交给 colorSelectListener；选中的色点放大显示。
 */
class StickerColorView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * Parsed once, at construction. Color.parseColor throws IllegalArgumentException for an entry
     * it cannot read, so every array entry must be a valid colour string.
     */
    val colors: List<Int> = context.resources.getStringArray(R.array.sign_colors).map { Color.parseColor(it) }

    var colorSelectListener: ItemMoveListener? = null

    var fileId: String? = null

    var signature: ImageSignature? = null

    /**
     * The incoming from and fromItem are dropped. Only fromPos and toPos go on, together with this
     * view's fileId and signature as they are when the tap happens.
     */
    val colorAdapter = SignColorAdapter(colors, object : ItemMoveListener {
        override fun onItemMoved(from: String?, fromItem: ImageSignature?, fromPos: Int, toPos: Int) {
            colorSelectListener?.onItemMoved(fileId, signature, fromPos, toPos)
        }
    })

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = colorAdapter
    }

    /**
     * timeId of the signature the palette shows, null when none.
     */
    fun getSignId(): Long? = signature?.timeId

    class SignColorAdapter(private val colors: List<Int>, val innerListener: ItemMoveListener) :
        RecyclerView.Adapter<SignColorAdapter.ColorViewHolder>() {

        /**
         * Index of the dot a full bind draws enlarged. It starts at 0, the first colour, and
         * nothing in this adapter changes it.
         */
        var selectedPosition = 0

        /**
         * Returns null instead of throwing for a position outside the list, such as -1 or
         * colors.size.
         */
        fun getItem(position: Int): Int? = colors.getOrNull(position)

        inner class ColorViewHolder(val dot: ImageView) : RecyclerView.ViewHolder(dot) {
            // Gives code that is handed only a holder a way to reach the adapter that owns it.
            val adapter: SignColorAdapter get() = this@SignColorAdapter

            fun setScale(scale: Float) {
                dot.scaleX = scale
                dot.scaleY = scale
            }
        }

        override fun getItemCount(): Int = colors.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
            // Each dot is a 28 dp square with 10 dp margins on every side, so one dot takes 48 dp
            // of row width.
            val size = DensityUtils.dp2px(28f)
            val dot = ImageView(parent.context)
            dot.layoutParams = MarginLayoutParams(size, size).apply {
                val margin = DensityUtils.dp2px(10f)
                setMargins(margin, margin, margin, margin)
            }
            return ColorViewHolder(dot)
        }

        override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
            holder.dot.setImageDrawable(GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // the adapter's list: inside apply, a bare "colors" is the drawable's own gradient
                setColor(this@SignColorAdapter.colors[position])
            })
            // The scale is set on every full bind, because a recycled dot may still carry the
            // enlarged scale from its previous position.
            holder.setScale(if (position == selectedPosition) SELECTED_SCALE else 1f)
            holder.dot.setOnClickListener(ItemClickListener(holder))
        }

        /**
         * A Boolean payload (selected or not) animates the dot's size instead of a full bind.
         */
        override fun onBindViewHolder(holder: ColorViewHolder, position: Int, payloads: MutableList<Any>) {
            // Only the first payload is read. An empty list, or a first payload that is not a
            // Boolean, falls back to the full bind.
            val selected = payloads.firstOrNull() as? Boolean
            if (selected == null) {
                onBindViewHolder(holder, position)
                return
            }
            // Starts from the dot's current scaleX, so the animation begins without a jump. The
            // animated scale is not stored anywhere, and a later full bind redraws the dot from
            // selectedPosition, so that field has to agree with the payload.
            ValueAnimator.ofFloat(holder.dot.scaleX, if (selected) SELECTED_SCALE else 1f).apply {
                duration = 150
                addUpdateListener(ScaleAnimatorListener(holder))
            }.start()
        }
    }

    companion object {
        private const val SELECTED_SCALE = 1.3f
    }
}
