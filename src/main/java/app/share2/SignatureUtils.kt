/*
 * Converts a ScanFile's signatures JSON string to a sorted list of ImageSignature and back, using
 * the same keys in both directions. nextTimestamp hands out millisecond times under a lock,
 * bumping by one when the clock hasn't moved since the last call.
 */
package app.share2

import android.util.Log
import app.scan.model.ImageSignature
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Collections

object SignatureUtils {

    @JvmStatic
    fun loadSignatures(file: ScanFile?): List<ImageSignature> {
        val signatures = ArrayList<ImageSignature>()
        val json = file?.signatures
        // A null file or a null or empty string yields an empty list. A string that isn't a JSON
        // array throws from JSONArray, outside the per-element try.
        if (null == file || json.isNullOrEmpty()) {
            return signatures
        }
        val array = JSONArray(json)
        for (i in 0 until array.length()) {
            try {
                // Entries that aren't objects are skipped. An exception in any one entry is
                // logged, drops only that entry, and parsing continues.
                val o = array.optJSONObject(i) ?: continue
                val id = o.optLong("id")
                val uuid = o.optString("uuid")
                val timeId = o.optLong("timeId")
                // A missing updateTime falls back to timeId.
                val updateTime = o.optLong("updateTime", o.optLong("timeId"))
                val color = o.optInt("color")
                // optDouble gives NaN for a missing key, so missing float fields become NaN, while
                // missing int and long fields become 0.
                val transX = o.optDouble("transX").toFloat()
                val transY = o.optDouble("transY").toFloat()
                val scale = o.optDouble("scale").toFloat()
                val rotation = o.optDouble("rotation").toFloat()
                val docRotation = o.optInt("docRotation")
                val bold = o.optInt("bold")
                // A missing image size defaults to the file's temp dimensions, which also set the
                // display scale below.
                val imageW = o.optInt("imageW", file.tempWidth)
                val imageH = o.optInt("imageH", file.tempHeight)
                val value =
                    ImageSignature(
                        id, uuid, timeId, updateTime, color,
                        transX, transY, scale, rotation, docRotation,
                        bold, imageW, imageH
                    )
                value.updateDisplayScale(file.tempWidth, file.tempHeight)
                signatures.add(value)
            } catch (e: Exception) {
                LogUtils.logThrowable(Log.ERROR, TAG, "loadSignatures", e)
            }
        }
        if (signatures.size > 1) {
            // Uses ImageSignature's natural ordering.
            Collections.sort(signatures)
        }
        return signatures
    }

    // Never returns the same value twice in a row, even within one millisecond
    @JvmStatic
    @Synchronized
    fun nextTimestamp(): Long {
        var current = System.currentTimeMillis()
        // Only the previous value is compared. With the clock at 1000 for three calls, the results
        // are 1000, 1001, then 1000 again.
        if (current == lastTimestamp) {
            current += 1
        }
        lastTimestamp = current
        return current
    }

    @JvmStatic
    fun toJson(signatures: List<ImageSignature>?): String {
        // "" is what loadSignatures treats as no signatures.
        if (signatures.isNullOrEmpty()) {
            return ""
        }
        val array = JSONArray()
        for (signature in signatures) {
            val o = JSONObject()
            o.put("id", signature.id)
            o.put("uuid", signature.uuid)
            o.put("timeId", signature.timeId)
            o.put("updateTime", signature.updateTime)
            o.put("color", signature.color)
            o.put("transX", signature.transX)
            o.put("transY", signature.transY)
            o.put("scale", signature.scale)
            o.put("rotation", signature.rotation)
            o.put("docRotation", signature.docRotation)
            o.put("bold", signature.bold)
            o.put("imageW", signature.imageW)
            o.put("imageH", signature.imageH)
            array.put(o)
        }
        return array.toString()
    }

    /**
     * Shared by every nextTimestamp call and read and written only under its lock.
     */
    private var lastTimestamp = -1L

    private const val TAG = "SignatureUtils"

}
