/*
 * Shows the user's account number and lets the user change it, exchange contribution for beans,
 * set a pay password or log out, each through its own presenter. Each form field is checked for
 * emptiness before its request, and cleared after a reported success.
 */
package com.rensavio.www.view.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavio.www.R;
import com.rensavio.www.base.BaseActivity;
import com.rensavio.www.bean.EmptyModel;
import com.rensavio.www.bean.MySelfInfo;
import com.rensavio.www.bean.account.UserAccountBean;
import com.rensavio.www.mvp.account.ContribExchangeBeanContract;
import com.rensavio.www.mvp.account.ContribExchangeBeanPresenter;
import com.rensavio.www.mvp.account.PayPwdContract;
import com.rensavio.www.mvp.account.PayPwdPresenter;
import com.rensavio.www.mvp.account.UserAccountContract;
import com.rensavio.www.mvp.account.UserAccountPresenter;
import com.rensavio.www.util.StringUtils;
import com.rensavio.www.view.login.LoginActivity;

/**
 * The user's account: shows the account number and lets the user change it, exchange contribution for beans,
 * set the pay password, or log out.
 */
public class AccountActivity extends BaseActivity implements UserAccountContract.View, ContribExchangeBeanContract.View,
        PayPwdContract.View, View.OnClickListener {
    private TextView tv_account_no;
    private EditText et_account_no;
    private EditText et_beans_num;
    private EditText et_pay_pwd;
    private UserAccountPresenter userAccountPresenter;
    private ContribExchangeBeanPresenter contribExchangeBeanPresenter;
    private PayPwdPresenter payPwdPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void initView() {
        showLeftAndTitle("账户信息");
        tv_account_no = $(R.id.tv_account_no);
        et_account_no = $(R.id.et_account_no);
        et_beans_num = $(R.id.et_beans_num);
        et_pay_pwd = $(R.id.et_pay_pwd);
        $(R.id.btn_submit).setOnClickListener(this);
        $(R.id.btn_exchange).setOnClickListener(this);
        $(R.id.btn_pay_pwd).setOnClickListener(this);
        $(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void initData() {
        userAccountPresenter = new UserAccountPresenter(context, this);
        contribExchangeBeanPresenter = new ContribExchangeBeanPresenter(context, this);
        payPwdPresenter = new PayPwdPresenter(context, this);
        // The account is loaded once on start and again after each successful change of the
        // account number.
        userAccountPresenter.getUserAccount(MySelfInfo.getInstance().getUserId());
    }

    @Override
    public void getUserAccountSuccess(UserAccountBean bean) {
        // An empty or missing account number shows a placeholder text instead of a blank line.
        tv_account_no.setText(StringUtils.isNullorEmpty(bean.getAccountNo()) ? "未设置" : bean.getAccountNo());
    }

    @Override
    public void getUserAccountFailed(String msg) {
        showShortToast(msg);
    }

    @Override
    public void updateAccountNoSuccess(EmptyModel emptyModel) {
        showShortToast("修改成功");
        et_account_no.setText("");
        // Reloading shows the number the server now holds, rather than the text the user typed.
        userAccountPresenter.getUserAccount(MySelfInfo.getInstance().getUserId());
    }

    @Override
    public void updateAccountNoFailed(String msg) {
        showShortToast(msg);
    }

    @Override
    public void onClick(View v) {
        // Logging out clears the stored user, opens the login screen and finishes this screen, so
        // pressing back from the login screen does not return to the logged-out account.
        if (v.getId() == R.id.btn_logout) {
            MySelfInfo.getInstance().loginOff();
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }
        // Each branch returns, so the code after the last branch serves only the remaining button,
        // the one that submits a new account number.
        if (v.getId() == R.id.btn_exchange) {
            String beansNum = et_beans_num.getText().toString().trim();
            if (StringUtils.isNullorEmpty(beansNum)) {
                showShortToast("请填写兑换数量");
                return;
            }
            // The amount is sent as the trimmed text; this screen only checks that it is not
            // empty.
            contribExchangeBeanPresenter.submitExchange(MySelfInfo.getInstance().getUserId(), beansNum);
            return;
        }
        if (v.getId() == R.id.btn_pay_pwd) {
            String payPwd = et_pay_pwd.getText().toString().trim();
            if (StringUtils.isNullorEmpty(payPwd)) {
                showShortToast("请填写支付密码");
                return;
            }
            payPwdPresenter.payPwd(MySelfInfo.getInstance().getUserId(), payPwd);
            return;
        }
        String accountNo = et_account_no.getText().toString().trim();
        if (StringUtils.isNullorEmpty(accountNo)) {
            showShortToast("请填写收款账号");
            return;
        }
        userAccountPresenter.updateAccountNo(MySelfInfo.getInstance().getUserId(), accountNo);
    }

    @Override
    public void submitExchangeSuccess(EmptyModel bean) {
        showShortToast("兑换成功");
        // Only the amount field is cleared; the account is not reloaded after an exchange.
        et_beans_num.setText("");
    }

    @Override
    public void submitExchangeFailed(String msg) {
        showShortToast(msg);
    }

    @Override
    public void payPwdSuccess(EmptyModel bean) {
        showShortToast("支付密码设置成功");
        et_pay_pwd.setText("");
    }

    @Override
    public void payPwdFailed(String msg) {
        showShortToast(msg);
    }
}
