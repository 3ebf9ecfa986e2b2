/*
 * Loads a signature file into its holder's photo view, reusing the stored image size when the view
 * was already tagged with this file and has a size.
 */
package app.file.ui.adapter.listener

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile
import com.dorrador.bigbang.ocr.file.ui.adapter.SignatureImageAdapter

class SignatureImageLoadTask(
    private val holder: SignatureImageAdapter.ViewHolder,
    private val file: ScanFile
) :
    Runnable {
    override fun run() {
        val tag = holder.binding.ivPhotoview.tag as? String
        val screen = holder.binding.ivPhotoview.imageSize
        // The old tag is read first, and tagging now marks the view with the new file for the next
        // run.
        holder.binding.ivPhotoview.tag = file.fileId
        if (tag == file.fileId && screen != null) { //复用的情况下不重新设置
            holder.loadImage(file, screen.x, screen.y, "NotFirstLoad")
        } else {
            holder.binding.ivPhotoview.setImageDrawable(null) //防止显示上一张图片
            holder.adapter.interaction.onFileClick(file, holder)
        }
    }
}
