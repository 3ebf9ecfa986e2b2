/*
 * Holds process-wide static app state: the Application from which other helpers read resources,
 * package data and preferences, plus a few UI flags. app must be assigned before refreshDarkMode,
 * the version getters or SpHelper run, as they dereference it. Dark mode is derived from the night
 * bits of a configuration, either the app's current one or one passed in from a configuration
 * change.
 */
package app.common.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

public class AppInfo {
	@SuppressLint("StaticFieldLeak")
	public static Application app;
	public static boolean enabled = true;
	public static boolean flag;
	public static boolean darkMode;
	/**
	 * True while the main pager shows the home page.
	 */
	public static boolean isHomePage;
	/**
	 * True on a tablet or an unfolded foldable; nothing sets it on a phone.
	 */
	public static boolean isTabletOrFlod;

	public static void refreshDarkMode() {
		// Masks uiMode with the night-mode bits (Configuration.UI_MODE_NIGHT_MASK) and compares
		// the result with UI_MODE_NIGHT_YES, so "not set" and "no" both give false.
		if ((app.getResources().getConfiguration().uiMode & 0x30) != 32) {
			darkMode = false;
		} else {
			darkMode = true;
		}
	}

	/**
	 * Same test as refreshDarkMode, but on the configuration handed to a change callback, which
	 * may be newer than the app's resources.
	 */
	public static void updateDarkMode(Configuration newConfig) {
		if ((newConfig.uiMode & 0x30) != 32) {
			darkMode = false;
		} else {
			darkMode = true;
		}
	}

	/**
	 * Returns -1 when the package name is empty or the package lookup fails.
	 */
	public static int getVersionCode() {
		int versionCode = -1;
		String packageName = app.getPackageName();
		if (!DensityUtils.isNullOrEmpty(packageName)) {
			try {
				PackageInfo packageInfo = app.getPackageManager().getPackageInfo(packageName, 0);
				if (packageInfo != null) {
					versionCode = packageInfo.versionCode;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return versionCode;
	}

	/**
	 * Returns "" when the lookup fails and null when the package manager hands back no info.
	 */
	public static String getVersionName() {
		String versionName = "";
		String packageName = app.getPackageName();
		if (!DensityUtils.isNullOrEmpty(packageName)) {
			try {
				PackageInfo packageInfo = app.getPackageManager().getPackageInfo(packageName, 0);
				versionName = packageInfo == null ? null : packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return versionName;
	}
}
