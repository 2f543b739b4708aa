/*
 * Checks three list adapters by binding one view holder to two rows in turn, so the second bind
 * must undo whatever the first one set, as it must when a row is recycled. shown() turns each
 * checked view into its text, "+" for a visible view that is not a TextView, or "-" for a view
 * that is not visible. Each test compares that string, then clicks the row and expects the
 * listener to receive position 1. Holders are created in a RecyclerView with a linear layout
 * manager, on a real activity.
 */
package com.rensavio.www.adapter;

import static com.rensavio.www.Heard.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.www.R;
import com.rensavio.www.adapter.shop.GoodsListAdapter;
import com.rensavio.www.adapter.shop.HotGoodsAdapter;
import com.rensavio.www.adapter.task.CpaBannerAdapter;
import com.rensavio.www.bean.ad.GameBannerBean;
import com.rensavio.www.bean.shop.GoodsListBean;
import com.rensavio.www.bean.shop.HotGoodsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final RecyclerView parent = new RecyclerView(activity);

    {
        // Instance initializer. It runs in field order after parent exists and gives the parent a
        // layout manager, as a list on screen has.
        parent.setLayoutManager(new LinearLayoutManager(activity));
    }
    private final List<Integer> clicks = new ArrayList<>();

    /**
     * For example, a visible TextView showing "goods 1", a visible image and a hidden view give
     * "goods 1 + -"; trim drops the trailing space.
     */
    private static String shown(View row, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            View v = row.findViewById(id);
            // Hidden and gone views both give "-", since only VISIBLE counts as shown.
            sb.append(v.getVisibility() != View.VISIBLE ? "-" : v instanceof TextView ? ((TextView) v).getText() : "+").append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * The name carries the pay channel, so the shown text tells which row is bound. Price 800, RMB
     * price 59.9 and voucher maximum 12.5 are the values the assertions look for.
     */
    private static GoodsListBean goods(int payChannel, int canVouchers) {
        GoodsListBean bean = new GoodsListBean();
        bean.setName("goods " + payChannel);
        bean.setPrice(800.0);
        bean.setRmbPrice(59.9);
        bean.setVouchersMax(12.5);
        bean.setCanVouchers(canVouchers);
        bean.setPayChannel(payChannel);
        return bean;
    }

    @Test
    public void goodsRowsShowOnePriceByChannelAlsoWhenRecycled() {
        GoodsListAdapter adapter = new GoodsListAdapter(activity, new ArrayList<>(List.of(goods(1, 1), goods(2, 0))));
        adapter.setOnItemClickListener(clicks::add);
        GoodsListAdapter.ViewHolder holder = adapter.createViewHolder(parent, 0);
        int[] ids = {R.id.tv_name, R.id.img_gold_bean, R.id.tv_price, R.id.v_split_line, R.id.ic_rmb, R.id.tv_rmb_price, R.id.tv_num, R.id.img_vouchers, R.id.tv_voucher};
        adapter.bindViewHolder(holder, 0);
        // Channel 1 with vouchers: the bean icon and 800 are shown, the RMB views and the count
        // are hidden, and the voucher icon and 12.5 are shown.
        assertEquals("goods 1 + 800 - - - - + 12.5", shown(holder.itemView, ids));
        adapter.bindViewHolder(holder, 1);
        // Channel 2 without vouchers, on the same holder: the bean price and voucher views must be
        // hidden again and the RMB sign and 59.9 shown. This fails if binding only ever makes
        // views visible.
        assertEquals("goods 2 - - - ¥ 59.9 - - -", shown(holder.itemView, ids));
        // The holder was last bound to position 1, so the listener must receive the current
        // position, not the first one bound.
        holder.itemView.performClick();
        assertEquals(List.of(1), clicks);
    }

    @Test
    public void hotGoodsRowsShowStockAndOnePriceAlsoWhenRecycled() {
        HotGoodsBean rmb = new HotGoodsBean();
        rmb.setName("杯子");
        rmb.setPrice(0.0);
        rmb.setRmbPrice(29.5);
        rmb.setNum(3);
        rmb.setCanVouchers(1);
        rmb.setPayChannel(2);
        HotGoodsBean beans = new HotGoodsBean();
        beans.setName("耳机");
        beans.setPrice(800.0);
        beans.setRmbPrice(0.0);
        beans.setNum(0);
        beans.setCanVouchers(0);
        beans.setPayChannel(1);
        HotGoodsAdapter adapter = new HotGoodsAdapter(activity, new ArrayList<>(List.of(rmb, beans)));
        adapter.setOnItemClickListener(clicks::add);
        HotGoodsAdapter.ViewHolder holder = adapter.createViewHolder(parent, 0);
        int[] ids = {R.id.tv_content, R.id.img_gold_bean, R.id.tv_price, R.id.v_split_line, R.id.ic_rmb, R.id.tv_rmb_price, R.id.tv_num, R.id.img_vouchers};
        adapter.bindViewHolder(holder, 0);
        // The RMB row shows its price, the stock text and the voucher icon; the bean price views
        // stay hidden.
        assertEquals("杯子 - - - ¥ 29.5 剩余3 +", shown(holder.itemView, ids));
        adapter.bindViewHolder(holder, 1);
        // The bean row shows 800 and a stock of 0, and hides the RMB views and the voucher icon
        // that the previous bind showed.
        assertEquals("耳机 + 800 - - - 剩余0 -", shown(holder.itemView, ids));
        // In this adapter the click target is the card view inside the row, not itemView.
        holder.itemView.findViewById(R.id.view_card).performClick();
        assertEquals(List.of(1), clicks);
    }

    @Test
    public void bannerRowWithoutAPictureDropsTheRecycledOne() {
        GameBannerBean withPicture = new GameBannerBean();
        withPicture.setTitle("星际矿工");
        withPicture.setImgUrl("https://api.appservice.example/img/cpa-1.png");
        GameBannerBean without = new GameBannerBean();
        without.setTitle("消消乐园");
        CpaBannerAdapter adapter = new CpaBannerAdapter(activity, new ArrayList<>(List.of(withPicture, without)));
        adapter.setOnItemClickListener(clicks::add);
        CpaBannerAdapter.ViewHolder holder = adapter.createViewHolder(parent, 0);
        ImageView image = holder.itemView.findViewById(R.id.img_game_banner);
        // Puts the row in the activity's window before any bind.
        activity.setContentView(holder.itemView);
        adapter.bindViewHolder(holder, 0);
        // The picture loads asynchronously, so the test waits on the main looper until a drawable
        // arrives.
        until(() -> image.getDrawable() != null);
        adapter.bindViewHolder(holder, 1);
        // A row without an image URL must leave the image empty instead of keeping the picture of
        // the row bound before.
        assertNull(image.getDrawable());
        assertEquals("消消乐园", ((TextView) holder.itemView.findViewById(R.id.tv_game_desc)).getText().toString());
        holder.itemView.performClick();
        assertEquals(List.of(1), clicks);
    }
}
