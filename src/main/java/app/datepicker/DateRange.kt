package app.datepicker

import androidx.annotation.CheckResult
import b.b.a.c.d.a

internal class DateRange {

  var minDate: a? = null
  var maxDate: a? = null

  /**
   * A null date or an unset bound gives false, so an open side never rejects a date.
   */
  @CheckResult fun isBeforeMin(date: a?): Boolean {
    if (date == null) return false
    val min = minDate ?: return false
    return date.b(min) < 0
  }

  @CheckResult fun isAfterMax(date: a?): Boolean {
    if (date == null) return false
    val max = maxDate ?: return false
    return date.b(max) > 0
  }

  fun checkRange() {
    // This applies only when both bounds are set. Equal bounds also throw, because b must be
    // negative.
    if (minDate != null && maxDate != null && !(minDate!!.b(maxDate!!) < 0)) {
      throw IllegalStateException("Min date must be less than max date.")
    }
  }
}
