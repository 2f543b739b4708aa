package com.rensavio.www.view;

import static com.rensavio.www.Heard.login;
import static com.rensavio.www.Heard.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.www.Heard;
import com.rensavio.www.R;
import com.rensavio.www.mvp.shop.CreateOrderContract;
import com.rensavio.www.mvp.shop.CreateOrderPresenter;
import com.rensavio.www.view.my.AccountActivity;
import com.rensavio.www.view.shop.OrderListActivity;
import com.rensavio.www.view.wallet.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsTheBalancesAndOpensItsScreens() {
        login();
        WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
        until(() -> text(a, R.id.tv_data_rmb_num).equals("12.5"));
        assertEquals("+可用:10.5", text(a, R.id.tv_data_rmb_avaliable));
        assertEquals("20", text(a, R.id.tv_data_vouchers_num));
        a.findViewById(R.id.ll_user_center).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.ll_my_orders).performClick();
        assertEquals(OrderListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.ll_my_rmb_record).performClick();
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

    @Test
    public void orderListShowsOrdersAndOpensThePayPageOfAnUnpaidOne() {
        String uid = login();
        Heard heard = new Heard();
        CreateOrderPresenter order = new CreateOrderPresenter(RuntimeEnvironment.getApplication(), heard.as(CreateOrderContract.View.class));
        order.createOrder(uid, "102", "1", 1, 5.0);
        heard.await("createOrderSuccess");
        order.createOrder(uid, "103", "1", 2, 0.0);
        heard.await("createOrderSuccess");

        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        until(() -> list.findViewHolderForAdapterPosition(1) != null);
        android.view.View paid = list.findViewHolderForAdapterPosition(0).itemView;
        android.view.View unpaid = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("数据线 x2 240金豆 待发货", row(paid));
        assertEquals("充电宝 x1 ¥54.9 待付款", row(unpaid));

        unpaid.performClick();
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("https://webtrade.appservice.example/pay?uid=" + uid + "&orderId=", pay.getDataString().replaceAll("\\d+$", ""));
    }

    private static String row(android.view.View v) {
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.tv_name, R.id.tv_num, R.id.tv_price, R.id.tv_type}) {
            sb.append(sb.length() == 0 ? "" : " ").append(((TextView) v.findViewById(id)).getText());
        }
        return sb.toString();
    }
}
