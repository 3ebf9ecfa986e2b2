package app.shared.base.core.login.viewmodel;

import com.dorrador.bigbang.ocr.core.oldnet.bean.LoginInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import app.common.ui.ToastUtils;
import base.ocr.app.core.login.manager.LoginManager;
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * Answer to a login: the LoginInfo goes out on the EventBus, where the view model saves the
 * token; a refusal closes the loading dialog and shows the server's message.
 */
public class LoginCallback implements LoginManager.Callback {
    private final BaseViewModel viewModel;

    public LoginCallback(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(JsonElement result) {
        EventBus.getDefault().post(new Gson().fromJson(result, LoginInfo.class));
    }

    @Override
    public void onFailure(int code, String msg) {
        viewModel.getLoadingChange().getDismissDialog().setValue(false);
        ToastUtils.show(msg);
    }
}
