/*
 * Builds a device id from the caller's prefix, a one-digit marker and 32 hex digits, stores it in
 * udid and writes it to the Utils preferences under KEY_UDID. getUdid uses the Android ID when one
 * is readable and a random id otherwise; both paths end in saveUdid. AppInfo.app must be set.
 */
package app.common.ui;

import android.provider.Settings;
import android.text.TextUtils;

import app.util.StringUtils;

import java.util.UUID;

/** Device ID utils. */
public final class DeviceIdUtils {

  public static volatile String udid;

  /**
   * Gets UDID.
   *
   * @param prefix prefix
   * @return udid
   */
  public static String getUdid(String prefix) {
    String androidId = "";
    try {
      androidId =
          Settings.Secure.getString(
              AppInfo.app.getContentResolver(), Settings.Secure.ANDROID_ID);
      // This one value is treated as unusable, the same as a missing ID.
      if ("9774d56d682e549c".equals(androidId)) {
        androidId = "";
      }
      if (androidId == null) {
        androidId = "";
      }

      if (!TextUtils.isEmpty(androidId)) {
        // "2" marks an id derived from the Android ID; the "9" below marks a random one.
        return saveUdid(prefix + "2", androidId);
      }
    } catch (Exception e) {
      // ignore and fall back to a random id
    }
    return saveUdid(prefix + "9", "");
  }

  public static String saveUdid(String prefix, String androidId) {
    String uuid;
    if (androidId.equals("")) {
      // Random UUID, so this path gives a new value on each call.
      uuid = StringUtils.newBuilder(prefix).append(UUID.randomUUID().toString().replace("-", "")).toString();
    } else {
      // A name-based UUID of the ID's bytes (default charset) is the same on every call for the
      // same Android ID. Example: prefix "x2" gives "x2" followed by 32 hex digits.
      uuid =
          StringUtils.newBuilder(prefix)
                  .append(UUID.nameUUIDFromBytes(androidId.getBytes()).toString().replace("-", ""))
                  .toString();
    }
    DeviceIdUtils.udid = uuid;
    ActivityUtils.getSpUtils().prefs.edit().putString("KEY_UDID", DeviceIdUtils.udid).apply();
    return udid;
  }
}
