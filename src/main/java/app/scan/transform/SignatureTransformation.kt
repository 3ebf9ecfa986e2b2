/*
 * Stamps each ImageSignature's cached bitmap onto a page image, tinted with the signature's color.
 * Signatures come from a list or from a ScanFile's stored JSON; in the ScanFile case an empty list
 * becomes null, so isApplicable reports false. transformBitmap places every mask with a matrix
 * (center, scale, rotate, translate) inside a canvas turned to match the document rotation.
 * checkScanFile and updateScanFile keep the list in step with the file's JSON.
 */
package app.scan.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import app.scan.model.ImageSignature
import app.scan.service.SignatureCache
import app.scan.transform.TransformationModel.logInfo
import app.share2.BitmapUtils
import app.share2.SignatureUtils
import app.util.AppUtils
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile
import com.dorrador.bigbang.ocr.file.transform.Transformation

class SignatureTransformation private constructor() : Transformation() {
    @JvmField
    var signatures: List<ImageSignature>? = null

    constructor(signatures: List<ImageSignature>?) : this() {
        this.signatures = signatures
    }

    constructor(file: ScanFile) : this(SignatureUtils.loadSignatures(file).ifEmpty { null })

    override fun isApplicable(): Boolean {
        return !signatures.isNullOrEmpty()
    }

    private var _paint: Paint? = null
    private val paint: Paint
        get() {
            // Created on first use and reused; only its color filter changes per signature.
            return _paint ?: Paint().apply {
                isAntiAlias = true
            }.also {
                _paint = it
            }
        }

    override fun transformBitmap(srcBitmap: Bitmap): Bitmap {
        // A mutable source is drawn on in place, and an immutable one is first copied to
        // ARGB_8888, so callers must use the returned bitmap.
        val bitmap = if (srcBitmap.isMutable) srcBitmap else srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        val matrix = Matrix()
        signatures.orEmpty().forEach { signature ->
            val mask = SignatureCache.getInstance().getBitmap(signature.id, signature.uuid)
            if (null == mask) {
                logInfo("can not get signature bitmap for $signature")
                return@forEach
            }
            logInfo("apply SignatureTransformation: $signature")
            // SRC_IN keeps the mask's alpha and replaces its color with signature.color.
            paint.colorFilter = PorterDuffColorFilter(signature.color, PorterDuff.Mode.SRC_IN)
            // displayScale is refreshed from the source size before it scales both the stored
            // scale and the offsets.
            signature.updateDisplayScale(srcBitmap.width, srcBitmap.height)
            val displayScale = signature.displayScale
            matrix.reset()
            // 移动水印面到中心点
            matrix.postTranslate(-mask.width.toFloat() / 2f, -mask.height.toFloat() / 2f)
            // 缩放水印面
            val totalScale = signature.scale * displayScale
            // Each post call applies after the previous ones. For example, scale 0.5 with
            // displayScale 2 draws the mask at its own size, centered on the origin, before the
            // rotation and offset are applied.
            matrix.postScale(totalScale, totalScale, 0f, 0f)
            // 旋转水印面
            matrix.postRotate(signature.rotation, 0f, 0f)
            // 移动水印面
            matrix.postTranslate(signature.transX * displayScale, signature.transY * displayScale)
            // save/restore keeps each signature's canvas rotation from affecting the next one.
            canvas.save()
            // 旋转对应角度
            when (BitmapUtils.normalizeAngle(signature.docRotation)) {
                // After rotate(270) and translate(-height, 0), a local point (x, y) lands at
                // device (y, height - x), so the local frame is height wide and width tall. For a
                // 1000×800 bitmap, local (0, 0) lands at device (0, 800).
                90 -> {
                    canvas.rotate(270f)
                    canvas.translate(-bitmap.height.toFloat(), 0f)
                }
                // A local point (x, y) maps to (width - x, height - y).
                180 -> {
                    canvas.rotate(180f)
                    canvas.translate(-bitmap.width.toFloat(), -bitmap.height.toFloat())
                }
                // A local point (x, y) maps to (width - y, x). Any other normalized angle,
                // including 0, leaves the canvas unturned.
                270 -> {
                    canvas.rotate(90f)
                    canvas.translate(0f, -bitmap.width.toFloat())
                }
            }
            // 绘制水印
            canvas.drawBitmap(mask, matrix, paint)
            canvas.restore()
        }
        return bitmap
    }

    override fun copy(): Transformation {
        return SignatureTransformation(signatures)
    }

    override fun getTypeName(): String {
        return TAG
    }

    /**
     * Returns false only when the other transformation is a SignatureTransformation whose list
     * isSameList reports as equal.
     */
    override fun canMerge(transformation: Transformation?): Boolean {
        if (transformation !is SignatureTransformation) {
            return true
        }
        if (AppUtils.isSameList(signatures, transformation.signatures)) {
            return false
        }
        return true
    }

    override fun updateScanFile(file: ScanFile?) {
        // A null or empty list is written as "", which loadSignatures reads back as no signatures.
        file?.signatures = SignatureUtils.toJson(signatures)
    }

    override fun checkScanFile(file: ScanFile?): Boolean {
        // 检查效果列表是否有变化
        val signatures = SignatureUtils.loadSignatures(file).ifEmpty { null }
        // Returns true only when the file's list differs, and then adopts it; a file with no
        // signatures sets the list to null.
        if (AppUtils.isSameList(this.signatures, signatures)) {
            return false
        }
        this.signatures = signatures
        return true
    }

    companion object {
        private const val TAG = "SignatureTransformation"
    }

}
