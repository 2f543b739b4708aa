/*
 * Shows the signed-in user's wallet: total balance, available balance and voucher total, fetched
 * through WalletInfoPresenter for the user id held by MySelfInfo. initData creates the presenter
 * and makes the first request, and the pull-to-refresh listener set up in initSwipe repeats that
 * request with the same presenter. The presenter answers through walletInfoSuccess or
 * walletInfoFailed, and both stop the refresh spinner. Taps on the account, orders and bill rows
 * open those screens from onClick.
 */
package com.rensavio.www.view.wallet;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensavio.www.R;
import com.rensavio.www.base.BaseActivity;
import com.rensavio.www.bean.MySelfInfo;
import com.rensavio.www.bean.account.UserFundAccountBean;
import com.rensavio.www.mvp.wallet.WalletInfoContract;
import com.rensavio.www.mvp.wallet.WalletInfoPresenter;
import com.rensavio.www.util.ArithmeticUtils;
import com.rensavio.www.util.ToastUtil;
import com.rensavio.www.view.my.AccountActivity;
import com.rensavio.www.view.shop.OrderListActivity;

/**
 * Wallet screen showing the total and available balance and the vouchers, with links to the
 * account, order and bill screens. Data comes from WalletInfoPresenter when the screen opens and on
 * pull-to-refresh.
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener, WalletInfoContract.View {
    private TextView tv_data_rmb_num;
    private TextView tv_data_rmb_avaliable;
    private TextView tv_data_vouchers_num;
    private LinearLayout ll_user_center;
    private LinearLayout ll_my_orders;
    private LinearLayout ll_my_rmb_record;
    /**
     * Created in initData and shared by the first load and every pull-to-refresh, since the
     * refresh lambda reads this field each time the gesture fires.
     */
    private WalletInfoPresenter walletInfoPresenter;
    /**
     * Held as a field so both result callbacks can switch its spinner off.
     */
    private SwipeRefreshLayout swipe;


    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }


    @Override
    public void initView() {
        showLeftAndTitle("我的账户");
        tv_data_rmb_num = $(R.id.tv_data_rmb_num);
        tv_data_rmb_avaliable = $(R.id.tv_data_rmb_avaliable);
        tv_data_vouchers_num = $(R.id.tv_data_vouchers_num);
        ll_user_center = $(R.id.ll_user_center);
        ll_my_orders = $(R.id.ll_my_orders);
        ll_my_rmb_record = $(R.id.ll_my_rmb_record);

        ll_user_center.setOnClickListener(this);
        ll_my_orders.setOnClickListener(this);
        ll_my_rmb_record.setOnClickListener(this);
        // The bill row needs no field because only its click matters, and onClick matches it by id
        // like the other rows.
        $(R.id.ll_my_bill).setOnClickListener(this);

        initSwipe();
    }

    @Override
    public void initData() {
        walletInfoPresenter = new WalletInfoPresenter(context, this);
        // Asks for the funds of the user id stored in the MySelfInfo singleton, with the answer
        // arriving through walletInfoSuccess or walletInfoFailed.
        walletInfoPresenter.walletInfo(MySelfInfo.getInstance().getUserId());
    }

    private void initSwipe() {
        swipe = $(R.id.swipe);
        swipe.setColorSchemeResources(R.color.color_1C81E9);
        swipe.setOnRefreshListener(() -> {
            walletInfoPresenter.walletInfo(MySelfInfo.getInstance().getUserId());
        });
    }

    @Override
    public void walletInfoSuccess(UserFundAccountBean bean) {
        // Both callbacks clear the spinner first, so a pull-to-refresh stops spinning whether the
        // request succeeds or fails.
        swipe.setRefreshing(false);
        tv_data_rmb_num.setText(ArithmeticUtils.doubleWithFormat(bean.getRmbTotal()));
        // Only the available amount gets the "+可用:" label, while the total and voucher values are
        // shown as bare formatted numbers.
        tv_data_rmb_avaliable.setText("+可用:" + ArithmeticUtils.doubleWithFormat(bean.getRmbAvaliable()));
        tv_data_vouchers_num.setText(ArithmeticUtils.doubleWithFormat(bean.getVouchersTotal()));

    }

    @Override
    public void walletInfoFailed(String e) {
        swipe.setRefreshing(false);
        // The log line carries a fixed message, so the error text reaches the user only through
        // the toast below.
        Log.d("walletAcitity", "walletInfoFailed: ");
        showShortToast(e);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the rows registered in initView reach this switch. The record row has no
        // target screen and only shows a toast.
        switch (v.getId()) {
            case R.id.ll_user_center:
                intent = new Intent(context, AccountActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_orders:
                intent = new Intent(context, OrderListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_bill:
                startActivity(new Intent(context, MyBillActivity.class));
                break;
            case R.id.ll_my_rmb_record:
                ToastUtil.showShortToast(context,"暂未开放");
                break;
        }
    }
}
