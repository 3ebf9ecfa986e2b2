package app.datepicker

import androidx.annotation.CheckResult
import com.afollestad.date.data.snapshot.DateSnapshot

internal class DateRange {

  var minDate: DateSnapshot? = null
  var maxDate: DateSnapshot? = null

  /**
   * A null date or an unset bound gives false, so an open side never rejects a date.
   */
  @CheckResult fun isBeforeMin(date: DateSnapshot?): Boolean {
    if (date == null) return false
    val min = minDate ?: return false
    return date.compareTo(min) < 0
  }

  @CheckResult fun isAfterMax(date: DateSnapshot?): Boolean {
    if (date == null) return false
    val max = maxDate ?: return false
    return date.compareTo(max) > 0
  }

  fun checkRange() {
    // This applies only when both bounds are set. Equal bounds also throw, because compareTo
    // must be negative.
    if (minDate != null && maxDate != null && !(minDate!!.compareTo(maxDate!!) < 0)) {
      throw IllegalStateException("Min date must be less than max date.")
    }
  }
}
