package app.shared.core.base.person.net;

import com.dorrador.bigbang.ocr.service.person.IPersonModule;

import app.common.ui.ToastUtils;

/**
 * The test page's unbind answer: the server's message is shown.
 */
public final class UnbindPhoneCallback implements IPersonModule.UnBindPhoneCallback {
    @Override
    public void onSuccess(int code, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onFailure(int code, String msg) {
        ToastUtils.show(msg);
    }
}
