/*
 * Turns a captured frame into a cropped image file and opens EasyCropActivity on it. The first
 * image plane goes through cropFromNv21 and is then rotated. A centred region, sized from the
 * activity's cropPoints scaled to bitmap pixels, is cut out, saved to the file and passed on by
 * path. If no bitmap is produced, or capture fails, the loading dialog is dismissed and a toast is
 * shown.
 */
package com.jalteza.scanner.photopick.ui

import android.content.Intent
import android.graphics.Bitmap
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView

import app.bitmap.util.BitmapUtil
import app.common.ui.ToastUtils
import app.util.AppUtils

import com.jalteza.scanner.photopick.R
import com.dorrador.bigbang.ocr.core.record.log.LogUtils

import java.io.File

class TakePhotoCallback(private val activity: EasyShootActivity, private val rotation: Int, private val file: File) : ImageCapture.OnImageCapturedCallback() {
    override fun onCaptureSuccess(image: ImageProxy) {
        super.onCaptureSuccess(image)
        val all = EasyShootActivity.ZERO
        // Copies the whole plane-0 buffer, from position 0 up to its capacity.
        val buffers = image.planes[all].buffer

        buffers.position(all)
        val data = ByteArray(buffers.capacity())
        buffers.get(data)
        val imageWidth = image.width
        val imageHeight = image.height
        var bitmap = AppUtils.getFileService().cropFromNv21(
            data,
            data.size,
            imageWidth,
            imageHeight,
            imageWidth,
            imageHeight,
            90
        )
        if (bitmap != null) {
            bitmap = AppUtils.rotateBitmap(rotation, bitmap)
            val points = activity.cropPoints
            var scale: Float
            val width: Int
            val height: Int
            var cropBitmap: Bitmap? = null
            if (!bitmap.isRecycled) {
                scale = 1f
                if (!bitmap.isRecycled) {
                    val viewFinder = activity.findViewById<PreviewView>(R.id.view_finder)
                    // 按预览区与图片的宽高比选择以高度或宽度换算缩放比例
                    scale = if (1f * bitmap.height / bitmap.width < 1f * viewFinder.height / viewFinder.width) {
                        1f * bitmap.height / viewFinder.height
                    } else {
                        1f * bitmap.width / viewFinder.width
                    }
                }
                // With that scale, a 648x324 frame becomes 1012x506 bitmap pixels.
                width = ((points[1].x - points[0].x) * scale).toInt()
                height = ((points[2].y - points[1].y) * scale).toInt()
                // The crop is centred in the bitmap, and the corners' own left/top values are not
                // used: (4000 - 1012) / 2 = 1494.
                val left = (bitmap.width - width) / 2
                val top = (bitmap.height - height) / 2
                if (!bitmap.isRecycled) {
                    cropBitmap = Bitmap.createBitmap(bitmap, left, top, width, height)
                    if (!bitmap.isRecycled) {
                        // The full rotated frame is recycled once the crop exists.
                        bitmap.recycle()
                    }
                }
            }

            BitmapUtil.saveBitmap(cropBitmap, file.absolutePath, true)
            activity.dismissLoadingDialog()
            val intent = Intent()
            intent.setClass(activity, EasyCropActivity::class.java)
            // EasyCropActivity receives the source tag and the saved file path as extras.
            intent.putExtra("from", "scan_handwritten")
            intent.putExtra("temp_photo_path", file.absolutePath)
            activity.startActivity(intent)
        } else {
            activity.dismissLoadingDialog()
            ToastUtils.show(activity.getString(R.string.failed_shoot))
            LogUtils.e(activity.tag, "Captured frame could not be converted to a bitmap")
        }
    }

    override fun onError(exception: ImageCaptureException) {
        super.onError(exception)
        // Dismisses the dialog and shows the exception text, so the user is not left waiting on
        // the spinner.
        activity.dismissLoadingDialog()
        ToastUtils.show(exception.toString())
        LogUtils.e(activity.tag, exception.toString())
    }

}
