/*
 * Tells an optional listener whenever this RelativeLayout's size changes, without passing the new
 * dimensions.
 */
package com.dorrador.bigbang.ocr.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class CusRelativeLayout : RelativeLayout {
    var sizeChangedListener: SizeChangedListener? = null
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Calling super first means a listener reading width and height gets the new values.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (sizeChangedListener != null) {
            sizeChangedListener!!.onSizeChanged()
        }
    }

    interface SizeChangedListener {
        fun onSizeChanged()
    }
}
