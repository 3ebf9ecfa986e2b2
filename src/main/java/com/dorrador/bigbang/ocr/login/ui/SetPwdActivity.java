/*
 * Shows a set-password screen laid out like the reset screen but bound to the set_ ids and the
 * SetPwd watchers. onCreate wires the OK and back clicks to this activity and hands each watcher
 * this activity. onClick checks only the public pwd and confirmPwd fields, which nothing in this
 * class assigns.
 */
package com.dorrador.bigbang.ocr.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dorrador.bigbang.ocr.common.base.ui.BaseActivity;
import com.dorrador.bigbang.ocr.login.R;
import com.xiaojinzi.component.anno.RouterAnno;

import app.common.ui.ToastUtils;
import base.lib.app.module.login.watcher.SetPwdPasswordWatcher;
import base.lib.app.module.login.watcher.SetPwdConfirmWatcher;

@RouterAnno(path = "set_activity", desc = "设置密码界面")
public class SetPwdActivity extends BaseActivity implements View.OnClickListener {
    public EditText pwdInput;
    public EditText confirmInput;
    public Button okButton;
    public ImageView backButton;
    public String pwd;
    public String confirmPwd;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);

        backButton = findViewById(R.id.set_back);
        pwdInput = findViewById(R.id.set_pwd);
        confirmInput = findViewById(R.id.set_pwd_ok);
        okButton = findViewById(R.id.set_ok);

        okButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        pwdInput.addTextChangedListener(new SetPwdPasswordWatcher(this));
        confirmInput.addTextChangedListener(new SetPwdConfirmWatcher(this));

    }

    @Override
    public void onClick(View v) {
        if(R.id.set_ok == v.getId()) {
            // Two nulls compare equal here, so no message appears until the fields differ; for
            // "1234" against "1243" the toast is shown and both EditTexts are cleared rather than
            // only the confirmation.
            if (!TextUtils.equals(pwd, confirmPwd)) {
                ToastUtils.show("两次密码输入不一致，请重新输入");
                pwdInput.setText("");
                confirmInput.setText("");
            }
        } else if(R.id.set_back == v.getId()) {
            onBackPressed();
        }
    }
}
