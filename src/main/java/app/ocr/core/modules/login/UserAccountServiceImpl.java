package app.ocr.core.modules.login;

import android.text.TextUtils;

import app.ocr.core.modules.login.service.UserAccountService;
import app.util.AppUtils;

/**
 * Signed in while the token sign-in stored (the login token) is there.
 */
public class UserAccountServiceImpl implements UserAccountService {
    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(AppUtils.getLoginToken());
    }
}
