/*
 * Bottom-anchored dialog whose window width comes from getFoldableWidth, with wrap-content height,
 * a transparent background and the AppTipDialog animation.
 */
package com.dorrador.bigbang.ocr.common.ui.dialog.base

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.vivo.responsivecore.DeviceInfo
import com.dorrador.bigbang.ocr.common.lib.R

/**
 * @desc 全面屏底部弹框
 *
 */
abstract class FullWidthBottomDialog constructor(context: Activity) : FullWidthDialog(context) {
    abstract fun getContentView(): View

    /**
     * Reapplied in onCreate after the content is set, on each display change and before every
     * show, so the width follows fold and orientation changes.
     */
    fun updateWindowLayout() {
        window?.apply {
            setWindowAnimations(R.style.AppTipDialog)
            setBackgroundDrawableResource(android.R.color.transparent)
            val lp = attributes
            lp.width = getFoldableWidth()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = lp
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView())
        updateWindowLayout()
    }
    override fun onDisplayChanges(info: DeviceInfo?, unfoldChanges: Boolean, orientationChanges: Boolean) {
        updateWindowLayout()
    }

    override fun show() {
        updateWindowLayout()
        super.show()
    }
}
