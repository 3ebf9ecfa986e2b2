/*
 * Shows a bottom sheet that asks whether to move or copy, reports the choice to an optional
 * listener as the string "move" or "copy", and then dismisses itself. The binding is inflated once
 * at construction, and getContentView makes this dialog the click handler for the three buttons
 * before handing the root view to the base class. It can also observe a lifecycle and close the
 * dialog when the owner is destroyed.
 */
package com.dorrador.bigbang.ocr.file.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dorrador.bigbang.ocr.common.ui.dialog.base.FullWidthBottomDialog
import com.dorrador.bigbang.ocr.file.R
import com.dorrador.bigbang.ocr.file.databinding.DialogMoveCopySelectTypeBinding

class MoveCopySelectTypeDialog(context: Activity) : FullWidthBottomDialog(context), View.OnClickListener,
    LifecycleEventObserver {

    private val binding: DialogMoveCopySelectTypeBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_move_copy_select_type,
            null,
            false
        )

    /**
     * Stays null until setListener is called, so tapping move or copy still dismisses the dialog
     * but reports nothing.
     */
    private var listener: TypeSelectListener? = null

    override fun getContentView(): View {
        binding.tvCancel.setOnClickListener(this)
        binding.tvCopy.setOnClickListener(this)
        binding.tvMove.setOnClickListener(this)
        return binding.root
    }

    fun setListener(listener: TypeSelectListener) {
        this.listener = listener
    }

    /**
     * Cancel only dismisses, and a click from any other view is ignored.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.tv_move) {
            listener?.onTypeSelected("move")
            dismiss()
        } else if (id == R.id.tv_copy) {
            listener?.onTypeSelected("copy")
            dismiss()
        } else if (id == R.id.tv_cancel) {
            dismiss()
        }
    }

    interface TypeSelectListener {
        fun onTypeSelected(type: String)
    }

    /**
     * This has effect only once the dialog is registered on a lifecycle; the isShowing check skips
     * dismissing a dialog that is not on screen.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (Lifecycle.Event.ON_DESTROY == event) {
            if (this.isShowing) {
                dismiss()
            }
        }
    }
}
