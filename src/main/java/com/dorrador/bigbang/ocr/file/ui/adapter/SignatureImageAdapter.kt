/*
 * Shows each ScanFile as a StickerPhotoView page whose bitmap arrives through a SignatureCallback.
 * Binding sets the view's frame, listener, id and rotation, then posts a SignatureImageLoadTask
 * with the holder and file. The holder receives the bitmap in onSignBitmap and calls loadImage to
 * place stickers fetched through SignatureInteraction. pendingFileId and pendingZoom apply one
 * zoom value to the next load of one file, and a Boolean payload toggles the frame without a full
 * rebind.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.edit.recognize.SignatureCallback
import app.file.ui.adapter.listener.SignatureImageLoadTask
import app.scan.model.ImageSignature
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.file.databinding.ItemSignatureImageBinding
import com.dorrador.bigbang.ocr.file.ui.view.StickerPhotoView

/**
 * 签名图片的adapter
 */
class SignatureImageAdapter(
    val interaction: SignatureInteraction,
    private val mListener: StickerPhotoView.StickerListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is a plain field with no setter, so assigning it does not refresh the list; a null list
     * shows zero rows.
     */
    @JvmField
    var scanFiles: List<ScanFile>? = null
    var editMode: Boolean = false
    private val logTag = SignatureImageAdapter::class.java.simpleName

    /**
     * 签名互动
     */
    interface SignatureInteraction {
        /**
         * 文件点击
         */
        fun onFileClick(scanFile: ScanFile, callback: SignatureCallback)

        /**
         * 获取贴纸
         */
        fun getStickers(fileId: String?): List<ImageSignature>?
    }

    /**
     * 视图持有者
     */
    inner class ViewHolder(val binding: ItemSignatureImageBinding) :
        RecyclerView.ViewHolder(binding.root),
        SignatureCallback {
        val adapter: SignatureImageAdapter get() = this@SignatureImageAdapter

        /**
         * 签发位图
         */
        override fun onSignBitmap(bitmap: Bitmap, file: ScanFile) {
            val ivTag = binding.ivPhotoview.tag
            val id = file.fileId
            val idFromTag = if (ivTag is String) ivTag else null
            // The view's tag must be a String equal to the file id, so a result for a file this
            // holder no longer shows is dropped.
            if (id == idFromTag) {
                binding.ivPhotoview.setImageBitmap(bitmap)
                loadImage(file, bitmap.width, bitmap.height, "FirstLoad")
            }
        }

        /**
         * 加载图片
         */
        fun loadImage(
            file: ScanFile,
            bmW: Int,
            bmH: Int,
            from: String
        ) {
            val stickers = interaction.getStickers(file.fileId)
            // The pending zoom is used once: e.g. with pendingFileId "p2" and pendingZoom 3, the
            // first load of p2 passes 3 and resets both, and later loads pass -1.
            if (file.fileId == pendingFileId) {
                binding.ivPhotoview.setStickers(stickers, bmW, bmH, pendingZoom)
                pendingFileId = ""
                pendingZoom = -1
            } else {
                binding.ivPhotoview.setStickers(stickers, bmW, bmH, -1)
            }
            LogUtils.logTagged(
                3,
                logTag,
                "loadImage from [$from]: id = ${file.fileId}, size = ${stickers?.size ?: -1}, ivW = ${binding.ivPhotoview.width}, ivH = ${binding.ivPhotoview.height}"
            )
        }
    }

    override fun getItemCount(): Int {
        val files = scanFiles
        if (files == null) return 0
        return files.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val holder = viewHolder as ViewHolder
        // getOrNull makes an out-of-range index bind nothing.
        val file = scanFiles?.getOrNull(i)
        file?.let {
            holder.binding.ivPhotoview.apply {
                // Redraws only when the frame state actually changes.
                if (editMode != showFrame) {
                    showFrame = editMode
                    invalidate()
                }
                listener = mListener
                docId = it.fileId
                docRotation = it.angle
                // Posting queues the load on the view's UI thread so it runs after the current
                // binding pass.
                post(SignatureImageLoadTask(holder, it))
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
        return ViewHolder(
            ItemSignatureImageBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        index: Int,
        payloads: List<Any?>
    ) {
        val holder = viewHolder as ViewHolder
        // An empty payload list falls back to a full bind. Otherwise only a Boolean first payload
        // is read, as the new frame state, and anything else is ignored.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, index, payloads)
            return
        }
        (payloads.getOrNull(0) as? Boolean)?.also { mode ->
            holder.binding.ivPhotoview.apply {
                if (mode != showFrame) {
                    showFrame = mode
                    invalidate()
                }
            }
        }
    }

    /**
     * 下次加载该文件时使用一次 pendingZoom，随后重置
     */
    @JvmField
    var pendingFileId = ""
    @JvmField
    var pendingZoom = -1L

}
