/*
 * Lists the signed-in user's bill records for one record type at a time, chosen by tab, ten a
 * page, through MyBillPresenter. The selected tab's position is the type sent with each request.
 * loadBills records the page it asks for and marks a load as running. getBillSuccess clears the
 * rows on page 1, appends the answer, moves the page cursor and refreshes the adapter. The
 * end-of-list callback asks for page + 1 unless a load is running or the last page came back
 * short.
 */
package com.rensavio.www.view.wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rensavio.www.R;
import com.rensavio.www.base.BaseActivity;
import com.rensavio.www.bean.MySelfInfo;
import com.rensavio.www.bean.account.MyBillListBean;
import com.rensavio.www.mvp.account.MyBillPresenter;
import com.rensavio.www.mvp.account.MybillContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bills, a tab for each record type of MyBillPresenter (the tab's position is the type: 0 the beans
 * record, 1 contribution, 2 labor, 3 sellable beans, 4 incentive), ten a page, the next page loaded at the end
 * of the list.
 */
public class MyBillActivity extends BaseActivity implements MybillContract.View {
    private static final int PAGE_SIZE = 10;
    /**
     * Tab titles in order. Their positions 0 to 4 are the type values sent to the presenter, so
     * reordering this array changes what each tab requests.
     */
    private static final String[] TYPES = {"金豆", "贡献值", "劳动值", "可售金豆", "激励"};
    private RecyclerView recyclerView;
    private final List<MyBillListBean> bills = new ArrayList<>();
    private MyBillPresenter myBillPresenter;
    /**
     * Record type of the selected tab. It starts at 0, matching the first tab, which initData
     * loads.
     */
    private int type;
    private int page = 1;
    /**
     * Page of the request now running; getBillSuccess reads it to decide between clearing and
     * appending.
     */
    private int loadPage = 1;
    private boolean isLoad;
    private boolean isLastPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bill;
    }

    @Override
    public void initView() {
        showLeftAndTitle("我的账单");
        TabLayout tabLayout = $(R.id.tab_type);
        for (String name : TYPES) {
            tabLayout.addTab(tabLayout.newTab().setText(name));
        }
        // Attached after the tabs are added, so the automatic selection of the first tab is not
        // reported; initData loads type 0 instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab switch changes the type and reloads from page 1. The old rows stay on
                // screen until that answer arrives.
                type = tab.getPosition();
                loadBills(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        recyclerView = $(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new BillAdapter());
        onListEnd(recyclerView, () -> {
            if (!isLoad && !isLastPage) {
                loadBills(page + 1);
            }
        });
    }

    @Override
    public void initData() {
        myBillPresenter = new MyBillPresenter(context, this);
        loadBills(1);
    }

    private void loadBills(int toPage) {
        isLoad = true;
        loadPage = toPage;
        myBillPresenter.getBill(MySelfInfo.getInstance().getUserId(), type, toPage);
    }

    @Override
    public void getBillSuccess(List<MyBillListBean> list) {
        isLoad = false;
        if (list == null) {
            list = new ArrayList<>();
        }
        // Page 1 (the first load or a tab switch) replaces the rows; later pages are appended.
        if (loadPage == 1) {
            bills.clear();
        }
        bills.addAll(list);
        page = loadPage;
        // A short page ends paging. An answer of 3 rows stops it, while a full page of 10 allows
        // one more request.
        isLastPage = list.size() < PAGE_SIZE;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void getBillFailed(String msg) {
        // The cursor is left unchanged, so reaching the end of the list again retries the failed
        // page.
        isLoad = false;
        showShortToast(msg);
    }

    class BillAdapter extends RecyclerView.Adapter<BillAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bill, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MyBillListBean bean = bills.get(position);
            holder.tv_desc.setText(bean.getSourceDesc());
            holder.tv_time.setText(bean.getTime());
            holder.tv_count.setText(bean.getCountStr());
        }

        @Override
        public int getItemCount() {
            return bills.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_desc;
            TextView tv_time;
            TextView tv_count;

            ViewHolder(@NonNull View view) {
                super(view);
                tv_desc = view.findViewById(R.id.tv_desc);
                tv_time = view.findViewById(R.id.tv_time);
                tv_count = view.findViewById(R.id.tv_count);
            }
        }
    }
}
