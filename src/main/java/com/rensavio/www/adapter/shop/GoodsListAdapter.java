/*
 * Feeds a RecyclerView of shop goods rows from a list of GoodsListBean. Each new holder inflates
 * item_goods_list, and each bind fills the name, two formatted prices, the voucher cap and the
 * image. The adapter holds one list reference: setData swaps it, addData appends to it and getData
 * hands it back, and both setters refresh every row. Row clicks go to an optional
 * OnItemClickListener with the bound position, and that listener must be set before rows are bound
 * to take effect.
 */
package com.rensavio.www.adapter.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.www.R;
import com.rensavio.www.bean.shop.GoodsListBean;
import com.rensavio.www.util.ArithmeticUtils;
import com.rensavio.www.util.glide.GlideUtil;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {
    /**
     * Context used both to inflate rows and to pass to GlideUtil for image loads.
     */
    Context mContext;
    /**
     * The list the rows read from; the adapter keeps the caller's reference rather than a copy, so
     * changes made by either side appear at the next bind.
     */
    List<GoodsListBean> datas;

    public GoodsListAdapter(Context context, List<GoodsListBean> data) {
        mContext = context;
        datas = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Position indexes straight into datas, so the list must not change size without a notify
        // call or this get can go out of range.
        GoodsListBean bean = datas.get(position);
        // A null entry returns early, leaving the row's views as they were last bound.
        if (bean == null) {
            return;
        }

        holder.tv_name.setText(bean.getName());
        holder.tv_price.setText(ArithmeticUtils.doubleWithFormat(bean.getPrice()));
        holder.tv_rmb_price.setText(ArithmeticUtils.doubleWithFormat(bean.getRmbPrice()));
        // The count view in this layout is hidden for every row.
        holder.tv_num.setVisibility(View.GONE);

        // Only a getCanVouchers() value of exactly 1 shows the voucher icon and amount; for
        // example, 1 shows getVouchersMax() formatted, while 0 or any other value hides both
        // views.
        holder.img_vouchers.setVisibility(bean.getCanVouchers() == 1 ? View.VISIBLE : View.GONE);
        holder.tv_voucher.setVisibility(bean.getCanVouchers() == 1 ? View.VISIBLE : View.GONE);
        holder.tv_voucher.setText(ArithmeticUtils.doubleWithFormat(bean.getVouchersMax()));

        // Channel 1 hides the RMB price, channel 2 the gold-bean price; any other value shows both.
        // A recycled row first shows every price view again.
        holder.v_split_line.setVisibility(View.VISIBLE);
        holder.ic_rmb.setVisibility(View.VISIBLE);
        holder.tv_rmb_price.setVisibility(View.VISIBLE);
        holder.img_gold_bean.setVisibility(View.VISIBLE);
        holder.tv_price.setVisibility(View.VISIBLE);
        if (bean.getPayChannel() == 1) {// 1 元宝购买   2 人民币购买
            holder.v_split_line.setVisibility(View.GONE);
            holder.ic_rmb.setVisibility(View.GONE);
            holder.tv_rmb_price.setVisibility(View.GONE);
        } else if (bean.getPayChannel() == 2) {
            holder.v_split_line.setVisibility(View.GONE);
            holder.img_gold_bean.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.GONE);
        }

        // A null or empty URL paints the image view with a plain color resource instead of
        // loading. This also replaces any image left over from a recycled row.
        if (TextUtils.isEmpty(bean.getImgUrl())) {
            holder.iv_img.setImageResource(R.color.color_cc);
        } else {
            GlideUtil.loadImage(mContext, bean.getImgUrl(), holder.iv_img);
        }

        // The lambda captures position at bind time. A listener set after rows are bound only
        // reaches rows bound later.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                mOnItemClickListener.onClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Replaces the reference outright, so later addData calls append into newDatas itself.
     */
    public void setData(List<GoodsListBean> newDatas) {
        datas = newDatas;
        notifyDataSetChanged();
    }

    /**
     * Appends into whichever list is currently held, which is the caller's own list from the
     * constructor or setData. The full refresh then redraws every row.
     */
    public void addData(List<GoodsListBean> newDatas) {
        datas.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so a caller that edits it must notify the adapter.
     */
    public List<GoodsListBean> getData() {
        return datas;
    }

    /**
     * Looks up each child view once when the holder is created, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        ImageView img_gold_bean;
        TextView tv_name;
        TextView tv_price;
        View v_split_line;
        TextView ic_rmb;
        TextView tv_rmb_price;
        TextView tv_num;
        ImageView img_vouchers;
        TextView tv_voucher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_img = itemView.findViewById(R.id.iv_img);
            img_gold_bean = itemView.findViewById(R.id.img_gold_bean);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            v_split_line = itemView.findViewById(R.id.v_split_line);
            ic_rmb = itemView.findViewById(R.id.ic_rmb);
            tv_rmb_price = itemView.findViewById(R.id.tv_rmb_price);
            tv_num = itemView.findViewById(R.id.tv_num);
            img_vouchers = itemView.findViewById(R.id.img_vouchers);
            tv_voucher = itemView.findViewById(R.id.tv_voucher);
        }
    }

    /**
     * Null until setOnItemClickListener is called; while it is null, binding attaches no click
     * handler.
     */
    OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
