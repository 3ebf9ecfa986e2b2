/*
 * Shows a bottom-anchored dialog that offers to retake all pages, the first page or the second
 * page. It passes "select_all", "select_first_page" or "select_second_page" to the listener and
 * then dismisses, while cancel dismisses with no callback. onCreate builds the content and sizes
 * the window once, and onDisplayChanges sizes it again each time the base class reports a display
 * change.
 */
package com.dorrador.bigbang.ocr.file.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.vivo.responsivecore.DeviceInfo
import com.dorrador.bigbang.ocr.common.ui.dialog.base.FullWidthDialog
import com.dorrador.bigbang.ocr.file.R

/**
 * 根据折叠状态和横竖屏切换宽度的弹窗
 */
class RetakeSelectPageDialog(context: Activity) : FullWidthDialog(context, R.style.dialog_style), View.OnClickListener {

    /**
     * Nullable, so tapping a page option still closes the dialog when no listener was set.
     */
    private var listener: RetakeSelectListener? = null

    fun setListener(listener: RetakeSelectListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 使用 LayoutInflater 加载自定义布局
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_retake_select_page, null)

        // 为自定义布局中的按钮设置点击事件
        view.findViewById<View>(R.id.tv_all_pages).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_first_page).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_second_page).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(this)

        setContentView(view)

        // Runs before adjustDialogLayout, so device info has been requested before the first width
        // is applied.
        this.getDeviceInfo(context)

        adjustDialogLayout(this)
    }

    /**
     * The info and the two change flags are not inspected, so any reported change recomputes the
     * width.
     */
    override fun onDisplayChanges(info: DeviceInfo?, unfoldChanges: Boolean, orientationChanges: Boolean) {
        // 根据折叠变化和横竖屏切换调整布局
        adjustDialogLayout(this)
    }

    // 根据折叠状态和横竖屏方向调整对话框大小
    private fun adjustDialogLayout(dialog: Dialog) {
        val window = dialog.window
        // A transparent background removes the default window frame, so only the layout's own
        // background shows.
        window?.setBackgroundDrawableResource(R.color.transparent)
        val layoutParams = dialog.window!!.attributes
        layoutParams.width = getFoldableWidth()  // 动态获取宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The attributes are assigned back so the window applies the new width and height.
        dialog.window!!.attributes = layoutParams
        window?.setGravity(Gravity.BOTTOM)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_all_pages -> {
                listener?.onSelectPage("select_all")
                dismiss()
            }
            R.id.tv_first_page -> {
                listener?.onSelectPage("select_first_page")
                dismiss()
            }
            R.id.tv_second_page -> {
                listener?.onSelectPage("select_second_page")
                dismiss()
            }
            R.id.tv_cancel -> {
                dismiss()
            }
        }
    }

    // 定义接口
    interface RetakeSelectListener {
        /**
         * The parameter is nullable, but this dialog passes only one of its three non-null
         * strings.
         */
        fun onSelectPage(type: String?)
    }
}
