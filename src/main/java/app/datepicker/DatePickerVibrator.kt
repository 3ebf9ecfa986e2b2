/*
 * Gives a short vibration on date selection when the picker's styled attribute allows it and the
 * app holds the VIBRATE permission.
 */
package app.datepicker

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.afollestad.date.R

internal class DatePickerVibrator(
  private val context: Context,
  typedArray: TypedArray
) {
  private val vibrator: Vibrator =
    context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
  /**
   * Read once from the attributes, defaulting to true when the attribute is absent.
   */
  private val vibratesEnabled =
    typedArray.getBoolean(R.styleable.DatePicker_date_picker_selection_vibrates, true)

  @SuppressLint("MissingPermission")
  fun vibrate() {
    if (vibratesEnabled && ContextCompat.checkSelfPermission(
          context, "android.permission.VIBRATE"
        ) == PackageManager.PERMISSION_GRANTED
    ) {
      vibrator.vibrate(VIBRATOR_DURATION)
    }
  }
}

/**
 * Vibration length in milliseconds.
 */
private const val VIBRATOR_DURATION = 15L
