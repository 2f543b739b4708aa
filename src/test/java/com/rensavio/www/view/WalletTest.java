/*
 * Tests the wallet, account and bill screens against the logged-in user's server data. It covers
 * the balances and links on the wallet, changing the account number, an exchange and the bills it
 * adds, and the refusals of an exchange and of a pay password. One text helper reads a TextView
 * from an activity's decor view, the other from any view. tapAndSee fills a field, taps a button
 * and waits until the latest toast matches.
 */
package com.rensavio.www.view;

import static com.rensavio.www.Heard.launch;
import static com.rensavio.www.Heard.login;
import static com.rensavio.www.Heard.next;
import static com.rensavio.www.Heard.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rensavio.www.R;
import com.rensavio.www.view.my.AccountActivity;
import com.rensavio.www.view.shop.OrderListActivity;
import com.rensavio.www.view.wallet.MyBillActivity;
import com.rensavio.www.view.wallet.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static String text(android.app.Activity a, int id) {
        // Searching from the decor view finds ids anywhere in the window.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsTheBalancesAndOpensItsScreens() {
        login();
        WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The balances come from the server, so the first one is polled; once it shows, the others
        // are asserted at once.
        until(() -> text(a, R.id.tv_data_rmb_num).equals("12.5"));
        assertEquals("+可用:10.5", text(a, R.id.tv_data_rmb_avaliable));
        assertEquals("20", text(a, R.id.tv_data_vouchers_num));
        a.findViewById(R.id.ll_user_center).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.ll_my_orders).performClick();
        assertEquals(OrderListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.ll_my_rmb_record).performClick();
        // This entry shows a toast instead of starting a screen.
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountScreenChangesTheAccountNumber() {
        login();
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        until(() -> text(a, R.id.tv_account_no).equals("未设置"));
        ((EditText) a.findViewById(R.id.et_account_no)).setText("6222 0002 ");
        a.findViewById(R.id.btn_submit).performClick();
        until(() -> text(a, R.id.tv_account_no).equals("6222 0002"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    /** A logged-in user's wallet, opened from the launcher. */
    private static WalletActivity wallet() {
        login();
        MainActivity main = launch();
        main.findViewById(R.id.btn_wallet).performClick();
        return next(main, WalletActivity.class);
    }

    private static void tapAndSee(android.app.Activity a, int field, String value, int button, String toast) {
        ((EditText) a.findViewById(field)).setText(value);
        a.findViewById(button).performClick();
        // Written as toast.equals(...) so that a null latest toast reads as not yet shown rather
        // than throwing.
        until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anExchangeAddsTheBillsThatTheBillScreenShows() {
        WalletActivity wallet = wallet();
        wallet.findViewById(R.id.ll_user_center).performClick();
        // Exchanging 30 is expected to add a bill on each side: +30 in the first tab and -30 in
        // the second.
        tapAndSee(next(wallet, AccountActivity.class), R.id.et_beans_num, "30", R.id.btn_exchange, "兑换成功");

        wallet.findViewById(R.id.ll_my_bill).performClick();
        MyBillActivity bills = next(wallet, MyBillActivity.class);
        RecyclerView list = bills.findViewById(R.id.recycler_view);
        until(() -> firstBill(list).equals("贡献值兑换 +30"));
        ((TabLayout) bills.findViewById(R.id.tab_type)).getTabAt(1).select();
        until(() -> firstBill(list).equals("兑换金豆 -30"));
        ((TabLayout) bills.findViewById(R.id.tab_type)).getTabAt(4).select();
        // The tab at index 4 is expected to hold no bills for this user.
        until(() -> list.getAdapter().getItemCount() == 0);
    }

    private static String firstBill(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Returns an empty string while position 0 is unbound, so the until loops keep polling
        // instead of failing on null.
        return row == null ? "" : text(row.itemView, R.id.tv_desc) + " " + text(row.itemView, R.id.tv_count);
    }

    @Test
    public void payPasswordIsSetAndRefusalsOfExchangeAndPasswordAreShown() {
        WalletActivity wallet = wallet();
        wallet.findViewById(R.id.ll_user_center).performClick();
        AccountActivity account = next(wallet, AccountActivity.class);
        // 1000 is more than the user has, so the exchange is refused. A five-digit password is
        // then refused and a six-digit one accepted, each confirmed by its toast.
        tapAndSee(account, R.id.et_beans_num, "1000", R.id.btn_exchange, "贡献值不足");
        tapAndSee(account, R.id.et_pay_pwd, "12345", R.id.btn_pay_pwd, "支付密码须为6位数字");
        tapAndSee(account, R.id.et_pay_pwd, "123456", R.id.btn_pay_pwd, "支付密码设置成功");
    }
}
