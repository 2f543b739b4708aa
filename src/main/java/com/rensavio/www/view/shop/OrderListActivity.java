/*
 * Shows the signed-in user's orders in a vertical list, fetched through ShopOrderPresenter ten a
 * page. loadOrders marks a request as running and records the page it asks for. The presenter
 * answers through getOrderListSuccess or getOrderListFailed; both clear that flag and stop the
 * swipe spinner, and on success the list is replaced or extended and the page cursor moves. Pull
 * to refresh asks for page 1, and reaching the end of the list asks for the next page. Tapping a
 * type-1 order asks for a pay URL, which getRmbPayUrlSuccess opens with an ACTION_VIEW intent.
 */
package com.rensavio.www.view.shop;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensavio.www.R;
import com.rensavio.www.base.BaseActivity;
import com.rensavio.www.bean.MySelfInfo;
import com.rensavio.www.bean.shop.OrderListBean;
import com.rensavio.www.mvp.payment.ShopOrderContract;
import com.rensavio.www.mvp.payment.ShopOrderPresenter;
import com.rensavio.www.util.ArithmeticUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders, ten a page, the next page loaded at the end of the list. A tap on an order
 * awaiting payment opens its pay page.
 */
public class OrderListActivity extends BaseActivity implements ShopOrderContract.View {
    private static final int PAGE_SIZE = 10;
    private SwipeRefreshLayout swipe;
    private RecyclerView recyclerView;
    private final List<OrderListBean> orders = new ArrayList<>();
    private ShopOrderPresenter shopOrderPresenter;
    /**
     * Last page that loaded successfully; the end-of-list callback asks for page + 1.
     */
    private int page = 1;
    /**
     * Page of the request now running. The answer carries no page number, so getOrderListSuccess
     * reads it here to tell a refresh (1) from an append.
     */
    private int loadPage = 1;
    /**
     * True from loadOrders until either answer arrives, so reaching the end of the list cannot
     * start a second load meanwhile.
     */
    private boolean isLoad;
    /**
     * Set when a page came back short, which stops end-of-list loads until a successful page-1
     * load recomputes it.
     */
    private boolean isLastPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initView() {
        showLeftAndTitle("我的订单");
        swipe = $(R.id.swipe);
        swipe.setColorSchemeColors(getResColor(R.color.color_368feb));
        swipe.setOnRefreshListener(() -> loadOrders(1));
        recyclerView = $(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new OrderAdapter());
        onListEnd(recyclerView, () -> {
            if (!isLoad && !isLastPage) {
                loadOrders(page + 1);
            }
        });
    }

    @Override
    public void initData() {
        shopOrderPresenter = new ShopOrderPresenter(context, this);
        loadOrders(1);
    }

    private void loadOrders(int toPage) {
        isLoad = true;
        loadPage = toPage;
        shopOrderPresenter.getOrderList(MySelfInfo.getInstance().getUserId(), toPage);
    }

    @Override
    public void getOrderListSuccess(List<OrderListBean> list) {
        isLoad = false;
        swipe.setRefreshing(false);
        // A null answer counts as an empty page, so it also marks the last page.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Page 1 is the first load or a refresh, so the old rows are removed before the new ones
        // are added.
        if (loadPage == 1) {
            orders.clear();
        }
        orders.addAll(list);
        page = loadPage;
        // Fewer than PAGE_SIZE rows ends paging. An answer of 7 rows stops here, while a full page
        // of exactly 10 leads to one more request; when that returns 0 rows, paging stops.
        isLastPage = list.size() < PAGE_SIZE;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void getOrderListFailed(String errorMsg) {
        // page is left unchanged, so the next time the list end is reached, the same page is asked
        // for again.
        isLoad = false;
        swipe.setRefreshing(false);
        showShortToast(errorMsg);
    }

    @Override
    public void getRmbPayUrlSuccess(String url) {
        // The pay page opens in whatever app on the device handles this URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void getRmbPayUrlFailed(String msg) {
        showShortToast(msg);
    }

    class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            OrderListBean bean = orders.get(position);
            holder.tv_name.setText(bean.getName());
            holder.tv_num.setText("x" + bean.getNum());
            // 1 元宝购买   2 人民币购买
            holder.tv_price.setText(Integer.valueOf(2).equals(bean.getPayChannel())
                    ? "¥" + ArithmeticUtils.doubleWithFormat(bean.getTotalRmbSum())
                    : ArithmeticUtils.doubleWithFormat(bean.getTotalSum()) + "金豆");
            holder.tv_type.setText(bean.getTypeStr());
            holder.itemView.setOnClickListener(v -> {
                // Integer.valueOf(1).equals treats a null type as not payable. Only type 1 asks
                // the presenter for a pay URL, and the answer comes back through
                // getRmbPayUrlSuccess or getRmbPayUrlFailed.
                if (Integer.valueOf(1).equals(bean.getType())) {
                    shopOrderPresenter.getRmbPayUrl(MySelfInfo.getInstance().getUserId(), bean.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_num;
            TextView tv_price;
            TextView tv_type;

            ViewHolder(@NonNull View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tv_num = view.findViewById(R.id.tv_num);
                tv_price = view.findViewById(R.id.tv_price);
                tv_type = view.findViewById(R.id.tv_type);
            }
        }
    }
}
