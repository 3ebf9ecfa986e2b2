/*
 * Helpers for normalizing angles and rendering a drawable resource into a Bitmap.
 */
package app.share2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat

object BitmapUtils {

    @JvmStatic
    fun normalizeAngle(angle: Int): Int {
        // Kotlin % keeps the dividend's sign, so adding 360 and taking % again maps any angle into
        // 0..359. For example, -90 becomes 270, and 450 becomes 90.
        return ((angle % 360) + 360) % 360
    }

    @JvmStatic
    fun normalizeAngle(angle: Float): Float {
        return ((angle % 360f) + 360f) % 360f
    }

    @JvmStatic
    fun loadBitmap(context: Context, resId: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, resId)
        if (drawable is BitmapDrawable) {
            // A BitmapDrawable's bitmap is returned directly, without drawing.
            return drawable.bitmap
        }
        if (drawable != null) {
            val w = drawable.intrinsicWidth
            val h = drawable.intrinsicHeight
            // Any other drawable is rendered at its intrinsic size.
            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val cv = Canvas(bmp)
            drawable.setBounds(0, 0, cv.width, cv.height)
            drawable.draw(cv)
            return bmp
        }
        // A resource that yields no drawable ends in a NullPointerException.
        throw NullPointerException()
    }

}
