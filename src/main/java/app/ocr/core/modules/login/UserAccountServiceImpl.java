package app.ocr.core.modules.login;

import android.text.TextUtils;

import app.ocr.core.modules.login.service.UserAccountService;
import app.util.AppUtils;

/**
 * Signed in while the sign-in server's token is stored.
 */
public class UserAccountServiceImpl implements UserAccountService {
    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(AppUtils.getToken());
    }
}
