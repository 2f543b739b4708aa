/*
 * Shows a list of GameBannerBean items as RecyclerView rows, each with a banner image loaded
 * through GlideUtil and a title. The adapter keeps the caller's list itself rather than a copy, so
 * setData swaps that reference and addData appends to it; both then rebind every row. A click on a
 * row reports the row's position to a listener set through setOnItemClickListener.
 */
package com.rensavio.www.adapter.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rensavio.www.R;
import com.rensavio.www.bean.ad.GameBannerBean;
import com.rensavio.www.util.glide.GlideUtil;

import java.util.List;

public class CpaBannerAdapter extends RecyclerView.Adapter<CpaBannerAdapter.ViewHolder> {


    Context mContext;
    List<GameBannerBean> datas;

    public CpaBannerAdapter(Context context, List<GameBannerBean> data) {
        mContext = context;
        datas = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_cpa_banner, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder == null) return;
        GameBannerBean data = datas.get(position);
        if (data == null) return;
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            GlideUtil.loadImage(mContext, data.getImgUrl(), holder.img_game_banner);
        } else {
            // A recycled row drops the previous banner's picture.
            Glide.with(mContext).clear(holder.img_game_banner);
        }
        holder.tv_game_desc.setText(data.getTitle());
        holder.isDone = data.getIsDone();
        holder.imageUrl = data.getImgUrl();
        // The listener is attached only if it was set before this bind, so a listener set later
        // takes effect only once rows rebind, for example after setData or addData.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(v -> {
                mOnItemClickListener.onClick(position);
            });
        }

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because neither the constructor nor setData checks it.
        return datas.size();
    }

    public void setData(List<GameBannerBean> data) {
        datas = data;
        notifyDataSetChanged();
    }

    public void addData(List<GameBannerBean> data) {
        // This appends to the same list passed to the constructor or setData, so that list must be
        // mutable and the caller sees the added items too.
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changing it does not redraw the rows.
     */
    public List<GameBannerBean> getData() {
        return datas;
    }

    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int index);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_game_desc;
        ImageView img_game_banner;
        int isDone;
        String imageUrl;

        public ViewHolder(@NonNull View view) {
            super(view);
            tv_game_desc = view.findViewById(R.id.tv_game_desc);
            img_game_banner = view.findViewById(R.id.img_game_banner);
        }
    }

}
