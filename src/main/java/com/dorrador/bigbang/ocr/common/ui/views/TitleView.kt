/*
 * A title bar that inflates title_layout, reads its title and divider flag from XML, and gives the
 * title text weight 80. It also exposes setters for the back-icon click, title gravity and title
 * text.
 */
package com.dorrador.bigbang.ocr.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.ui.TypefaceUtils
import com.dorrador.bigbang.ocr.common.lib.R

/**
 * JvmOverloads adds the two-argument constructor that XML inflation calls; defStyleAttr is always
 * 0.
 */
class TitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs, 0) {
    /**
     * Assigned in init after inflation, so it holds the inflated tv_title for the view's whole
     * life.
     */
    var titleTextView: TextView
    var dividerShow = false

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.title_view)
        val title = ta.getString(R.styleable.title_view_titleText)
        // Defaults to false, which hides the divider.
        dividerShow = ta.getBoolean(R.styleable.title_view_dividerShow, false)
        ta.recycle()
        LayoutInflater.from(context).inflate(R.layout.title_layout, this)
         val tvTitle: TextView = findViewById(R.id.tv_title)
       titleTextView = tvTitle
        // The safe call skips this step if the layout has no divider view.
        findViewById<View>(R.id.divider)?.visibility =
            if (!dividerShow) View.GONE else View.VISIBLE
        titleTextView.text = title
        TypefaceUtils.setTextWeight(titleTextView, 80)
    }

    fun setLeftIconClickListener(listener: OnClickListener) {
         val ivBack: ImageView = findViewById(R.id.iv_back)
        ivBack.setOnClickListener(listener)
    }


    /**
     * Takes Gravity flags and sets them directly on tv_title.
     */
    fun setTitleNameGravity(gravity: Int) {
         val tvTitle: TextView = findViewById(R.id.tv_title)
        tvTitle.gravity = gravity
    }

    /**
     * Changes only the text; the weight of 80 set in init stays as it was.
     */
    fun setTitleText(titleText: String) {
        titleTextView.text = titleText
    }
}
