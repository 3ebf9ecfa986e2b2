/*
 * Offers a bottom sheet of actions for a scanned file: save to gallery, edit the picture, or
 * extract text, Excel or PPT. Each button calls the matching ShowMoreListener method and then
 * cancels the dialog, while the close icon only cancels.
 */
package com.dorrador.bigbang.ocr.file.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.dorrador.bigbang.ocr.common.ui.dialog.base.FullWidthBottomDialog
import com.dorrador.bigbang.ocr.file.databinding.DialogScanFileListShowMoreBinding

class ScanFileListShowMoreDialog(
    context: Activity,
    private val listener: ShowMoreListener
) : FullWidthBottomDialog(
    context
) {

    /**
     * Inflated in init without a parent, so getContentView can return its root for the base class
     * to host.
     */
    private val binding: DialogScanFileListShowMoreBinding

    init {
        binding = DialogScanFileListShowMoreBinding.inflate(LayoutInflater.from(context))
    }

    // 这里返回对话框的主视图
    override fun getContentView(): View {
        binding.ivClose.setOnClickListener {
            this.cancel()
        }
        binding.tvSaveToGallery.setOnClickListener {
            listener.saveToGallery()
            // cancel() is used rather than dismiss(), so any OnCancelListener set on the dialog
            // also fires before it closes.
            this.cancel()
        }
        binding.tvEditPicture.setOnClickListener {
            listener.handlePictureEdit()
            this.cancel()
        }
        binding.tvExtractText.setOnClickListener {
            listener.extractTextRecognition()
            this.cancel()
        }
        binding.tvExtractExcel.setOnClickListener {
            listener.extractExcelRecognition()
            this.cancel()
        }
        binding.tvExtractPpt.setOnClickListener {
            listener.handlePptTransfer()
            this.cancel()
        }
        return binding.root
    }

    interface ShowMoreListener {
        fun saveToGallery()
        fun handlePictureEdit()
        fun extractTextRecognition()
        fun extractExcelRecognition()
        fun handlePptTransfer()
    }
}
