package com.dorrador.bigbang.ocr.service.api;

import com.dorrador.bigbang.ocr.person.model.AppData;
import com.tencent.bugly.beta.UpgradeInfo;

/**
 * Answers of the person module's version check and user-info request.
 */
public final class PersonCallbacks {
    private PersonCallbacks() {
    }

    public interface CheckVersionCallback {
        void onNewVersion(UpgradeInfo upgradeInfo);
    }

    public interface UserInfoCallback {
        void onSuccess(int code, AppData appData);

        void onFailure(int code, String msg);
    }
}
