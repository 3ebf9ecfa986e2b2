package ocr.app.module.core.login.callback;

import com.dorrador.bigbang.ocr.core.oldnet.bean.BindPhoneNumberBean;
import com.dorrador.bigbang.ocr.login.viewmodel.BindPhoneNumberViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.common.ui.ToastUtils;
import app.util.AppUtils;
import base.ocr.app.core.login.manager.LoginManager;

/** Answer to binding a phone: the user's token is saved and loginResult turns true; a refusal shows the server's message. */
public class BindPhoneCallback implements LoginManager.Callback {
    private final BindPhoneNumberViewModel viewModel;

    public BindPhoneCallback(BindPhoneNumberViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(JsonElement result) {
        AppUtils.saveToken(new Gson().fromJson(result, BindPhoneNumberBean.class).token);
        viewModel.getLoginResult().setValue(true);
    }

    @Override
    public void onFailure(int code, String msg) {
        ToastUtils.show(msg);
    }
}
