/*
 * Single-method callback that hands over a signature bitmap with its ScanFile.
 */
package app.edit.recognize

import android.graphics.Bitmap
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile

fun interface SignatureCallback {
        fun onSignBitmap(bitmap: Bitmap, scanFile: ScanFile)
    }
