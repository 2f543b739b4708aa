/*
 * Runs the login flow through real screens. Launching the app opens the login screen for a new
 * user, a code is requested for a fresh mobile number and read back from the SMS service's
 * last-code endpoint, and then either the right code logs in, reaches the wallet and logs out, or
 * a wrong code is refused. Each screen a click starts is built with Heard.next, and until waits on
 * the main looper for every reply.
 */
package com.rensavio.www.view;

import static com.rensavio.www.Heard.next;
import static com.rensavio.www.Heard.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rensavio.www.Heard;
import com.rensavio.www.R;
import com.rensavio.www.bean.MySelfInfo;
import com.rensavio.www.view.login.LoginActivity;
import com.rensavio.www.view.my.AccountActivity;
import com.rensavio.www.view.wallet.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * 139 followed by the last eight digits of nanoTime, zero-padded, so each test gets its own
     * user. For example, a remainder of 2345 gives 13900002345.
     */
    private final String mobile = "139" + String.format("%08d", System.nanoTime() % 100_000_000);

    /** A new user starts the app: the login screen opens; the user asks for a code and types the mobile number. */
    private LoginActivity sendCode(MainActivity main) {
        // Works only if the launcher started LoginActivity, which it does when nobody is logged
        // in.
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        login.findViewById(R.id.btn_send_code).performClick();
        // Waits for the sent toast, so the code exists on the server before sentCode reads it.
        until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return login;
    }

    private String sentCode() {
        // Reads the code last sent to this number, as the user would read it from the SMS.
        Map<?, ?> reply = new Gson().fromJson(Heard.get("https://api.appservice.example/sms/last?mobile=" + mobile), Map.class);
        return (String) ((Map<?, ?>) reply.get("data")).get("code");
    }

    @Test
    public void aNewUserLogsInReachesTheWalletAndLogsOut() {
        MainActivity main = Heard.launch();
        LoginActivity login = sendCode(main);
        ((EditText) login.findViewById(R.id.et_code)).setText(sentCode());
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the screen; waiting for that keeps the stored mobile from
        // being checked too early.
        until(login::isFinishing);
        assertEquals(mobile, MySelfInfo.getInstance().getUserMobile());

        main.findViewById(R.id.btn_wallet).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        // Waits until the wallet's balance has loaded and shows 12.5.
        until(() -> ((TextView) wallet.findViewById(R.id.tv_data_rmb_num)).getText().toString().equals("12.5"));

        wallet.findViewById(R.id.ll_user_center).performClick();
        AccountActivity account = next(wallet, AccountActivity.class);
        account.findViewById(R.id.btn_logout).performClick();
        // Logout must start the login screen again; next asserts that with its class check.
        next(account, LoginActivity.class);
        assertFalse(MySelfInfo.getInstance().isLogin());
        assertEquals("", MySelfInfo.getInstance().getUserId());
    }

    @Test
    public void aWrongCodeIsRefusedAndNothingIsStored() {
        LoginActivity login = sendCode(Heard.launch());
        // Picks a code that surely differs from the one sent.
        String wrong = sentCode().equals("000000") ? "000001" : "000000";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        login.findViewById(R.id.btn_login).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open and no login is stored.
        assertTrue(!login.isFinishing() && !MySelfInfo.getInstance().isLogin());
    }
}
