package lib.scan.app.core.person.viewmodel;

import com.dorrador.bigbang.ocr.person.model.AppNewVersion;
import com.dorrador.bigbang.ocr.person.viewmodel.PersonMainViewModel;
import com.dorrador.bigbang.ocr.service.api.PersonCallbacks;
import com.tencent.bugly.beta.UpgradeInfo;

/**
 * A new version found by the check: its package address and name go to the person centre,
 * which downloads it.
 */
public final class VersionCheckCallback implements PersonCallbacks.CheckVersionCallback {
    private final PersonMainViewModel viewModel;

    public VersionCheckCallback(PersonMainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onNewVersion(UpgradeInfo upgradeInfo) {
        viewModel.getNewVersion().setValue(new AppNewVersion(upgradeInfo.apkUrl, upgradeInfo.versionName));
    }
}
