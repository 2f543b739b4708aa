/*
 * Drives the shop flow end to end under Robolectric. The launcher opens the shop, where the
 * banners, category tabs and hot list are checked. A hot item's details screen then places an
 * order with the second address and five vouchers, and the new order's row on the order list opens
 * a payment page. Each screen is reached through next from the screen before it. The waits go
 * through until because rows and server data arrive after the call that asks for them.
 */
package com.rensavio.www.view;

import static com.rensavio.www.Heard.launch;
import static com.rensavio.www.Heard.login;
import static com.rensavio.www.Heard.next;
import static com.rensavio.www.Heard.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rensavio.www.R;
import com.rensavio.www.view.shop.GoodsDetailsActivity;
import com.rensavio.www.view.shop.OrderListActivity;
import com.rensavio.www.view.shop.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Reads the text of a TextView found under v; an id that names some other kind of view throws
     * a ClassCastException here.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * A row view exists only once the RecyclerView has laid out and bound that position, so this
     * waits for the holder before taking its itemView.
     */
    private static View row(RecyclerView list, int position) {
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void goodsFromTheShopAreOrderedWithVouchersAndPaidFromTheOrderList() {
        String uid = login();
        MainActivity main = launch();
        main.findViewById(R.id.btn_shop).performClick();
        ShopActivity shop = next(main, ShopActivity.class);
        LinearLayout banners = shop.findViewById(R.id.ll_banner);
        // Exactly two banners are expected. The second one opens a chooser, and the banner's link
        // sits in the intent wrapped inside that chooser.
        until(() -> banners.getChildCount() == 2);
        banners.getChildAt(1).performClick();
        Intent chooser = shadowOf(shop).getNextStartedActivity();
        assertEquals("https://games.example/", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        RecyclerView goods = shop.findViewById(R.id.rv_goods);
        assertEquals("蓝牙耳机", text(row(goods, 0), R.id.tv_name));
        TabLayout tabs = shop.findViewById(R.id.tab_class);
        tabs.getTabAt(1).select();
        // Selecting the second tab reloads the goods, so this waits for both the new count and the
        // new first name rather than reading rows left from the first tab.
        until(() -> goods.getAdapter().getItemCount() == 2 && text(row(goods, 0), R.id.tv_name).equals("保温杯"));

        row(shop.findViewById(R.id.rv_hot), 1).findViewById(R.id.view_card).performClick();
        GoodsDetailsActivity details = next(shop, GoodsDetailsActivity.class);
        until(() -> text(details.getWindow().getDecorView(), R.id.tv_name).equals("充电宝"));
        RadioGroup addresses = details.findViewById(R.id.rg_address);
        until(() -> addresses.getChildCount() == 2);
        // Checks the second address radio by the id of its child view, so the order is placed with
        // that address.
        addresses.check(addresses.getChildAt(1).getId());
        ((EditText) details.findViewById(R.id.et_vouchers)).setText("5");
        details.findViewById(R.id.btn_order).performClick();
        // Placing the order finishes the details screen; the order list it started is then taken
        // through next.
        until(details::isFinishing);

        OrderListActivity orders = next(details, OrderListActivity.class);
        View order = row(orders.findViewById(R.id.recycler_view), 0);
        // Name, quantity, price and status are joined with spaces, so one assertion covers the
        // whole first order row.
        assertEquals("充电宝 x1 ¥54.9 待付款", text(order, R.id.tv_name) + " " + text(order, R.id.tv_num) + " "
                + text(order, R.id.tv_price) + " " + text(order, R.id.tv_type));
        // The name view's left edge equals the row's left padding, so nothing sits before the name
        // in the row.
        assertEquals(order.getPaddingLeft(), order.findViewById(R.id.tv_name).getLeft());
        order.performClick();
        until(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The trailing digits are the order id, which changes from run to run, so they are
        // stripped before the rest of the payment address is compared with the logged-in uid.
        assertEquals("https://webtrade.appservice.example/pay?uid=" + uid + "&orderId=", pay.getDataString().replaceAll("\\d+$", ""));
    }
}
