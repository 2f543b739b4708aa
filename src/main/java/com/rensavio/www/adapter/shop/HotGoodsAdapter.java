/*
 * Feeds a RecyclerView of featured goods cards from a list of HotGoodsBean. Each new holder
 * inflates item_hot_goods, and each bind fills the name, a remaining-count label, two formatted
 * prices, the voucher icon and an image loaded through GlideUtil.loadTopImage. setData, addData
 * and getData share one list reference with the caller, and both setters trigger a full refresh.
 * Taps on the card view report the bound position to an optional OnItemClickListener, which must
 * be set before binding.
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
import com.rensavio.www.bean.shop.HotGoodsBean;
import com.rensavio.www.util.ArithmeticUtils;
import com.rensavio.www.util.glide.GlideUtil;

import java.util.List;

public class HotGoodsAdapter extends RecyclerView.Adapter<HotGoodsAdapter.ViewHolder> {
    Context mContext;
    /**
     * Held by reference, not copied, so edits made through getData or by the caller show up at the
     * next bind.
     */
    List<HotGoodsBean> datas;

    public HotGoodsAdapter(Context context, List<HotGoodsBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Position must be within datas, which holds as long as every size change is followed by a
        // notify call.
        HotGoodsBean bean = datas.get(position);
        // A null entry returns early and leaves the row showing whatever it was last bound to.
        if (bean == null) {
            return;
        }

        holder.tv_content.setText(bean.getName());
        holder.tv_price.setText(ArithmeticUtils.doubleWithFormat(bean.getPrice()));
        // The count is appended to a fixed text prefix; for example, getNum() of 5 gives that
        // prefix followed by 5.
        holder.tv_num.setText("剩余" + bean.getNum());
        holder.tv_rmb_price.setText(ArithmeticUtils.doubleWithFormat(bean.getRmbPrice()));

        // A null or empty URL sets a color resource instead, which also clears any image left from
        // a recycled row.
        if (TextUtils.isEmpty(bean.getImgUrl())) {
            holder.iv_img.setImageResource(R.color.color_cc);
        } else {
            // Unlike the plain list adapter, this uses loadTopImage and passes it the value 20.
            GlideUtil.loadTopImage(mContext, bean.getImgUrl(), holder.iv_img,20);
        }
        // Only a getCanVouchers() value of exactly 1 shows the voucher icon; this layout has no
        // voucher amount text.
        holder.img_vouchers.setVisibility(bean.getCanVouchers() == 1 ? View.VISIBLE : View.GONE);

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

        // The listener goes on view_card, not on itemView, so only taps on the card reach it. The
        // position is captured at bind time.
        if (mOnItemClickListener != null) {
            holder.view_card.setOnClickListener(view -> {
                mOnItemClickListener.onClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Swaps in newDatas as the held list, so later addData calls append into that caller-owned
     * list.
     */
    public void setData(List<HotGoodsBean> newDatas) {
        datas = newDatas;
        notifyDataSetChanged();
    }

    /**
     * Mutates the currently held list in place and then redraws all rows.
     */
    public void addData(List<HotGoodsBean> newDatas) {
        datas.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Hands back the live list, not a copy.
     */
    public List<HotGoodsBean> getData() {
        return datas;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View view_card;
        ImageView iv_img;
        TextView tv_content;
        ImageView img_gold_bean;
        TextView ic_rmb;
        TextView tv_price;
        TextView tv_num;
        TextView tv_rmb_price;
        ImageView img_vouchers;
        View v_split_line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            view_card = itemView.findViewById(R.id.view_card);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_content = itemView.findViewById(R.id.tv_content);
            img_gold_bean = itemView.findViewById(R.id.img_gold_bean);
            ic_rmb = itemView.findViewById(R.id.ic_rmb);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_rmb_price = itemView.findViewById(R.id.tv_rmb_price);
            img_vouchers = itemView.findViewById(R.id.img_vouchers);
            v_split_line = itemView.findViewById(R.id.v_split_line);
        }
    }

    /**
     * Stays null until setOnItemClickListener is called; rows bound while it is null get no click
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
