/*
 * Holds one placed signature: its identity, colour, source image size and placement in image units
 * (translation, scale, rotation). displayScale converts image units toward view pixels and is
 * refreshed from the view size. Instances sort by updateTime.
 */
package app.scan.model

import android.util.Log
import app.scan.service.SignatureCache
import com.dorrador.bigbang.ocr.core.record.log.LogUtils

data class ImageSignature(
    @JvmField val id: Long,
    @JvmField val uuid: String,
    @JvmField val timeId: Long,
    var updateTime: Long,
    var color: Int,
    @JvmField var transX: Float,
    @JvmField var transY: Float,
    @JvmField var scale: Float,
    @JvmField var rotation: Float,
    @JvmField var docRotation: Int,
    var bold: Int,
    var imageW: Int,
    var imageH: Int
) : Comparable<ImageSignature> {

    /**
     * Evaluated once at construction by looking up the "id-uuid" key in the cache's key set.
     */
    val saved: Boolean =
        SignatureCache.getInstance().uuidKeys.contains("$id-$uuid")

    @JvmField
    var displayScale = 1f
    /** displayScale = max(viewW, viewH) / max(imageW, imageH) */
    fun updateDisplayScale(viewW: Int, viewH: Int) {
        val vis = maxOf(viewW, viewH)
        val pix = maxOf(this.imageW, this.imageH)
        // With a zero view or image size, the previous displayScale (initially 1) stays; e.g. a
        // 1080×1920 view and a 3000×4000 image give 1920/4000 = 0.48.
        if (vis > 0 && pix > 0) {
            this.displayScale = vis.toFloat() / pix
            LogUtils.logTagged(Log.DEBUG, "ImageSignature", "updateDisplayScale: w = $viewW, h = $viewH, imageW = ${this.imageW}, imageH = ${this.imageH}, displayScale = ${this.displayScale}")
        }
    }

    override fun compareTo(other: ImageSignature): Int = updateTime.compareTo(other.updateTime)

}
