package app.view

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import androidx.core.content.ContextCompat

/**
 * Helper object for static utility methods.
 *
 */
@RestrictTo(LIBRARY_GROUP)
object ViewUtils {

  /**
   * Returns the pixel size of the dimension resource, resolved through this view's context.
   */
  @RestrictTo(LIBRARY_GROUP)
  fun <T : View> T.dimenPx(@DimenRes dimenRes: Int): Int = context.resources.getDimensionPixelSize(dimenRes)

  /**
   * Determines if the specified color is dark based on a perceptual brightness calculation.
   *
   * @return `true` if the color is dark.
   */
  @RestrictTo(LIBRARY_GROUP)
  fun isDarkColor(color: Int, threshold: Double): Boolean =
          if (Color.TRANSPARENT == color) false
          else {
            // A fully transparent color is never dark. The Rec. 601 luma weights give pure red
            // 0xFFFF0000 a value of 1 - 0.299 = 0.701, which counts as dark at a threshold of 0.5.
            val brightness = 1.0 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
            brightness >= threshold
          }


  /**
   * Resolves a color either by a [@ColorRes][ColorRes] int, or a [?attr][AttrRes] color
   * attribute.
   *
   * @param defaultColor Optional fallback used when [attrRes] resolves to no color.
   */
  @ColorInt
  @RestrictTo(LIBRARY_GROUP)
  fun resolveColor(context: Context,
                   @ColorRes colorRes: Int? = null,
                   @AttrRes attrRes: Int? = null,
                   defaultColor: (() -> Int)? = null): Int =
          if (attrRes != null) {
            val a = context.theme
                    .obtainStyledAttributes(intArrayOf(attrRes))
            try {
              // A resolved 0 is treated as unresolved, so it falls back to defaultColor and then
              // to 0. This means transparent black can never come back from a theme attribute.
              a.getColor(0, 0)
                      .takeIf { it != 0 }
                      ?: defaultColor?.invoke()
                      ?: 0
            } finally {
              // The TypedArray must be recycled even if getColor or defaultColor throws.
              a.recycle()
            }
          } else {
            // colorRes is used only when attrRes is null. A null colorRes becomes resource id 0,
            // which names no resource.
            ContextCompat.getColor(context, colorRes ?: 0)
          }
}
