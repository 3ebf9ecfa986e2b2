package app.shared.base.core.login.viewmodel;

import com.google.gson.JsonElement;

import app.common.ui.ToastUtils;
import base.ocr.app.core.login.manager.LoginManager;

/** Answer to a code request: the server's message when it refuses; the code itself comes by SMS. */
public class GetCodeCallback implements LoginManager.Callback {
    @Override
    public void onSuccess(JsonElement result) {
    }

    @Override
    public void onFailure(int code, String msg) {
        ToastUtils.show(msg);
    }
}
