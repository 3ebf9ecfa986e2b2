package ocr.app.module.core.login.callback;

import com.google.gson.JsonElement;

import app.common.ui.ToastUtils;
import base.ocr.app.core.login.manager.LoginManager;

/** Answer to a bind-phone code request: nothing on success, the server's message on refusal. */
public class NoOpCallback implements LoginManager.Callback {
    @Override
    public void onSuccess(JsonElement result) {
    }

    @Override
    public void onFailure(int code, String msg) {
        ToastUtils.show(msg);
    }
}
