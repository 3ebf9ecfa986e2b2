/*
 * Turns a signature image file into a stored signature on a background thread. It decodes the
 * file, enhances its colours and redraws the result into a new ARGB_8888 bitmap. That bitmap is
 * written as WEBP at quality 100 into the app's private signs directory, under a random UUID name.
 * On success it deletes the source file, stores the new id on the controller, inserts a
 * SignatureInfo record and posts the callback to the UI thread. On an IOException it deletes the
 * partial output, posts the same callback and returns false.
 */
package app.edit.recognize

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import app.bitmap.util.BitmapUtil
import app.database.entity.SignatureInfo
import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.core.ModuleApplication
import com.dorrador.bigbang.ocr.file.ui.controller.SignatureController
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class SaveSignTask(
    private val controller: SignatureController,
    private val filePath: String,
    private val callback: Runnable
) : ThreadUtils.Task<Boolean>() {
    override fun doInBackground(): Boolean {
        // 生成新的ID
        val newId = UUID.randomUUID().toString()
        val bitmap = BitmapUtil.decodeFile(filePath)
        val signBitmap =
            AppUtils.getGeneralService().enhanceColor(bitmap)
        // The decoded bitmap is released once the enhanced one has been obtained; only signBitmap
        // is used from here on.
        BitmapUtil.recycleBitmap(bitmap)
        // 填充透明背景
        val outputBitmap = Bitmap.createBitmap(
            signBitmap!!.width,
            signBitmap.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(outputBitmap)
        canvas.drawBitmap(signBitmap, 0f, 0f, null)
        BitmapUtil.recycleBitmap(signBitmap)
        var newPath: String
        // getDir with mode 0 (MODE_PRIVATE) returns the app-private signs directory and creates it
        // if needed. The file name is the fresh UUID, so each run writes a new file.
        val baseDir = ModuleApplication.getApplication().getDir("signs", 0)
        File(baseDir, newId).also { newPath = it.path }
        if (!outputBitmap.isRecycled) {
            var outputStream: FileOutputStream? = null
            try {
                val out = File(newPath)
                if (!out.exists()) {
                    out.parentFile!!.mkdirs()
                    out.createNewFile()
                }
                outputStream = FileOutputStream(out)
                outputBitmap.compress(Bitmap.CompressFormat.WEBP, 100, outputStream)
                outputStream.flush()
            } catch (e: IOException) {
                LogUtils.logTagged(Log.ERROR, "BitmapUtil", "saveBitmap failed: " + e.message)
                BitmapUtil.recycleBitmap(outputBitmap)
                File(newPath).delete()
                // The callback also runs on failure, so the UI is notified either way. Only the
                // returned Boolean tells success from failure.
                ThreadUtils.runOnUiThread(callback)
                return false
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close()
                    } catch (e: Exception) {
                    }
                }
            }
        } else {
            LogUtils.logTagged(Log.ERROR, "BitmapUtil", "the saveBitmap bitmap is null or isrecycled")
        }
        BitmapUtil.recycleBitmap(outputBitmap)
        // 删除原文件
        AppUtils.deletePath(filePath)
        // pendingFileId and the database insert both happen before the callback is posted, so code
        // run by the callback sees the new id and its record.
        controller.pendingFileId = newId
        // 保存签名记录
        val signatureInfo =
            SignatureInfo(0, newId, newPath, false, System.currentTimeMillis(), 100, 100)

        AppUtils.getDataService().insert(signatureInfo)
        ThreadUtils.runOnUiThread(callback)
        return true
    }
}
