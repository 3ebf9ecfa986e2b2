/*
 * Formats a byte count with the largest unit from B, KB, MB and GB (steps of 1024) whose threshold
 * it reaches, using the requested number of decimals; GB has no upper bound. A negative size or
 * precision throws IllegalArgumentException. Example: 1536 with precision 1 lies between 1024 and
 * 1048576, so 1536 / 1024 = 1.5 is formatted with KB. String.format uses the default locale, so
 * the decimal separator can differ by device.
 */
package app.common.ui;

import android.annotation.SuppressLint;

import app.util.StringUtils;

/** Utility class for size conversion. */
public final class ByteSizeUtils {

  /**
   * Translate byteSize.
   *
   * @param byteSize source byteSize
   * @param precision precision
   * @return string by the format specification {Size + Unit}
   */
  @SuppressLint("DefaultLocale")
  public static String formatByteSize(long byteSize, int precision) {
    if (precision < 0) {
      throw new IllegalArgumentException("precision shouldn't be less than zero!");
    }
    if (byteSize < 0) {
      throw new IllegalArgumentException("byteSize shouldn't be less than zero!");
    }
    if (byteSize < 1024L) {
      return String.format(StringUtils.concat("%.", precision, "fB"), (double) byteSize);
    } else if (byteSize < 1048576L) {
      return String.format(
          StringUtils.concat("%.", precision, "fKB"), (double) byteSize / 1024);
    } else if (byteSize < 1073741824L) {
      return String.format(
          StringUtils.concat("%.", precision, "fMB"),
          (double) byteSize / 1048576);
    } else {
      return String.format(
          StringUtils.concat("%.", precision, "fGB"),
          (double) byteSize / 1073741824);
    }
  }
}
