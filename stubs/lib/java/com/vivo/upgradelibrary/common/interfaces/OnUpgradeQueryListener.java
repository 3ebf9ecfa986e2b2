// Stand-in for com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener (vivo upgrade SDK, not served).
package com.vivo.upgradelibrary.common.interfaces;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public interface OnUpgradeQueryListener {
    void onUpgradeQueryResult(AppUpdateInfo updateInfo);
}
