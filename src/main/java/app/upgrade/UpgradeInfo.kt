/*
 * Version code and name to display, with hasUpdate marking a pending newer version.
 */
package app.upgrade

data class UpgradeInfo(val versionCode: Int, @JvmField val versionName: String, @JvmField val hasUpdate: Boolean)
