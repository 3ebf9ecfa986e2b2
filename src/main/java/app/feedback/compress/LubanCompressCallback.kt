package app.feedback.compress

import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dorrador.bigbang.ocr.main.ui.UserFeedbackViewModel
import top.zibin.luban.OnCompressListener
import java.io.File

class LubanCompressCallback(
    private val viewModel: UserFeedbackViewModel,
    private val compressedFiles: ArrayList<File>,
    private val photos: ArrayList<Photo>
) : OnCompressListener {
    private var errorSubmitted = false
    override fun onStart() {
        LogUtils.i("luban", "onStart")
    }

    // Called for each compressed image; submits once all photos are compressed
    override fun onSuccess(file: File) {
        LogUtils.i("luban", "onSuccess")
        compressedFiles.add(file)
        // This assumes one success per photo. The list is submitted once, when the compressed
        // count reaches the photo count.
        if (compressedFiles.size == photos.size) {
            viewModel.submitFeedback(compressedFiles)
        }
    }

    override fun onError(e: Throwable) {
        LogUtils.w("luban", e.message)
        // The first error submits the original photos and ignores files already compressed.
        if (errorSubmitted) return
        errorSubmitted = true
        viewModel.submitFeedback(ArrayList(photos.map { File(it.path) }))
    }
}
