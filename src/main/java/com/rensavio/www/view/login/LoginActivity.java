/*
 * Logs the user in with a mobile number and an SMS code, stores the returned user and closes, so
 * the screen that opened it is shown again.
 */
package com.rensavio.www.view.login;

import android.view.View;
import android.widget.EditText;

import com.rensavio.www.R;
import com.rensavio.www.base.BaseActivity;
import com.rensavio.www.bean.EmptyModel;
import com.rensavio.www.bean.MySelfInfo;
import com.rensavio.www.bean.login.LoginBean;
import com.rensavio.www.mvp.login.LoginContract;
import com.rensavio.www.mvp.login.LoginPresenter;
import com.rensavio.www.util.StringUtils;

/**
 * Logs the user in with a mobile number and an SMS code, stores the user and goes back to the screen that
 * opened it.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View, View.OnClickListener {
    private EditText et_mobile;
    private EditText et_code;
    private LoginPresenter loginPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        showLeftAndTitle("登录");
        et_mobile = $(R.id.et_mobile);
        et_code = $(R.id.et_code);
        $(R.id.btn_send_code).setOnClickListener(this);
        $(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void initData() {
        loginPresenter = new LoginPresenter(context, this);
    }

    @Override
    public void onClick(View v) {
        // The mobile number is checked first for both buttons: sending a code needs only the
        // number, and logging in needs the number and the code.
        String mobile = et_mobile.getText().toString().trim();
        if (StringUtils.isNullorEmpty(mobile)) {
            showShortToast("请填写手机号");
            return;
        }
        if (v.getId() == R.id.btn_send_code) {
            loginPresenter.sendSmsCode(mobile);
            return;
        }
        // Any click other than the send-code button reaches here; the login button is the only
        // other button this screen listens to.
        String code = et_code.getText().toString().trim();
        if (StringUtils.isNullorEmpty(code)) {
            showShortToast("请填写验证码");
            return;
        }
        loginPresenter.login(mobile, code);
    }

    @Override
    public void sendSmsCodeSuccess(EmptyModel bean) {
        showShortToast("验证码已发送");
    }

    @Override
    public void sendSmsCodeFailed(String msg) {
        showShortToast(msg);
    }

    @Override
    public void loginSuccess(LoginBean bean) {
        // The mobile number is read again from the field and stored with the user data. After
        // finish, MainActivity resumes and hands the new user id to the SDK.
        MySelfInfo.getInstance().setLoginData(bean, et_mobile.getText().toString().trim());
        finish();
    }

    @Override
    public void loginFailed(String msg) {
        showShortToast(msg);
    }
}
