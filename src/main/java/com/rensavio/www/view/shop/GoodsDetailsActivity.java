/*
 * Shows one goods item, found by the id in EXTRA_GOODS_ID, together with the user's addresses as
 * radio buttons, and orders it with the chosen address, a quantity and any vouchers. The details
 * and the address list are requested at the same time and fill their own views, whichever comes
 * first. A successful order opens the order list and closes this screen.
 */
package com.rensavio.www.view.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rensavio.www.R;
import com.rensavio.www.base.BaseActivity;
import com.rensavio.www.bean.EmptyModel;
import com.rensavio.www.bean.MySelfInfo;
import com.rensavio.www.bean.address.AddressBean;
import com.rensavio.www.bean.shop.GoodsDetailsBean;
import com.rensavio.www.mvp.shop.CreateOrderContract;
import com.rensavio.www.mvp.shop.CreateOrderPresenter;
import com.rensavio.www.mvp.shop.GoodsDetailsContract;
import com.rensavio.www.mvp.shop.GoodsDetailsPresenter;
import com.rensavio.www.util.ArithmeticUtils;
import com.rensavio.www.util.StringUtils;

import java.util.List;

/**
 * One goods item (EXTRA_GOODS_ID): the user picks an address, a quantity and, where the goods allow them, the
 * vouchers to use, and orders it; the order list then shows the order.
 */
public class GoodsDetailsActivity extends BaseActivity implements GoodsDetailsContract.View, CreateOrderContract.View, View.OnClickListener {
    public static final String EXTRA_GOODS_ID = "goodsId";
    private TextView tv_name;
    private TextView tv_price;
    private TextView tv_num;
    private RadioGroup rg_address;
    private EditText et_num;
    private EditText et_vouchers;
    private CreateOrderPresenter createOrderPresenter;
    private String goodsId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    public void initView() {
        showLeftAndTitle("商品详情");
        tv_name = $(R.id.tv_name);
        tv_price = $(R.id.tv_price);
        tv_num = $(R.id.tv_num);
        rg_address = $(R.id.rg_address);
        et_num = $(R.id.et_num);
        et_vouchers = $(R.id.et_vouchers);
        $(R.id.btn_order).setOnClickListener(this);
    }

    @Override
    public void initData() {
        goodsId = getIntent().getStringExtra(EXTRA_GOODS_ID);
        String uid = MySelfInfo.getInstance().getUserId();
        new GoodsDetailsPresenter(context, this).getGoodsDetails(uid, goodsId);
        createOrderPresenter = new CreateOrderPresenter(context, this);
        // The order presenter also loads the address list, so it is kept for the order request
        // while the details presenter is used only once.
        createOrderPresenter.addressList(uid);
    }

    @Override
    public void getGoodsDetailsSuccess(GoodsDetailsBean bean) {
        tv_name.setText(bean.getName());
        // 1 元宝购买   2 人民币购买
        tv_price.setText(Integer.valueOf(2).equals(bean.getPayChannel())
                ? "¥" + ArithmeticUtils.doubleWithFormat(bean.getRmbPrice())
                : ArithmeticUtils.doubleWithFormat(bean.getPrice()) + "金豆");
        tv_num.setText("剩余" + bean.getNum());
        // The voucher field is made visible only when the goods allow vouchers (1), and its hint
        // shows the largest voucher amount per item.
        if (Integer.valueOf(1).equals(bean.getCanVouchers())) {
            et_vouchers.setHint("每件最多可用抵用券" + ArithmeticUtils.doubleWithFormat(bean.getVouchersMax()));
            et_vouchers.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getGoodsDetailsFailed(String msg) {
        showShortToast(msg);
    }

    @Override
    public void addressListSuccess(List<AddressBean> list) {
        rg_address.removeAllViews();
        for (AddressBean bean : list) {
            RadioButton button = new RadioButton(context);
            // Each button needs its own id before the RadioGroup can check it, and the tag keeps
            // the address id for the order.
            button.setId(View.generateViewId());
            button.setTag(bean.getId());
            button.setText(bean.getName() + " " + bean.getMobile() + " " + bean.getAddress());
            rg_address.addView(button);
        }
        // The first address is checked by default; an empty list leaves none checked.
        if (rg_address.getChildCount() > 0) {
            rg_address.check(rg_address.getChildAt(0).getId());
        }
    }

    @Override
    public void addressListFailed(String msg) {
        showShortToast(msg);
    }

    @Override
    public void onClick(View v) {
        String num = et_num.getText().toString().trim();
        if (StringUtils.isNullorEmpty(num)) {
            showShortToast("请填写购买数量");
            return;
        }
        // With nothing checked the group returns -1, View.NO_ID, and findViewById returns null for
        // it, so the order is sent with a null address id.
        View address = rg_address.findViewById(rg_address.getCheckedRadioButtonId());
        String vouchers = et_vouchers.getText().toString().trim();
        // Example: a quantity of "3" and an empty voucher field give createOrder(uid, goodsId,
        // addressId, 3, 0.0).
        createOrderPresenter.createOrder(MySelfInfo.getInstance().getUserId(), goodsId,
                address == null ? null : (String) address.getTag(), Integer.parseInt(num),
                StringUtils.isNullorEmpty(vouchers) ? 0.0 : Double.valueOf(vouchers));
    }

    @Override
    public void createOrderSuccess(EmptyModel dataModel) {
        // Finishing this screen means that pressing back from the order list skips the details
        // screen.
        startActivity(new Intent(context, OrderListActivity.class));
        finish();
    }

    @Override
    public void createOrderFailed(String msg) {
        showShortToast(msg);
    }
}
