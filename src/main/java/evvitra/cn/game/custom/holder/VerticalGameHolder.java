/*
 * Shows one game-list section: a title, an optional "more" button and a vertical list of game
 * rows. bind fills the header from the section's setting and gives the inner RecyclerView a new
 * LinearLayoutManager. It also gives it a new VerticalGameAdapter built from the setting's game
 * list and in-button style, and points the more button at EvvitraCustomListActivity with the whole
 * section. Each row shows the name, play count, icon and an action button whose text and
 * background color come from in_button. Tapping a row resolves the click URL with the game id,
 * stores it on the game bean and starts EvvitraGameActivity.
 */
package evvitra.cn.game.custom.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.custom.fragment.EvvitraCustomListActivity;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.EvvitraRoundRectImageView;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.utils.EvvitraGameUtil;

/**
 * Description :   游戏列表区域
 */

public class VerticalGameHolder extends RecyclerView.ViewHolder {
    /**
     * The inner list; its layout manager and adapter are replaced on every bind.
     */
    private RecyclerView recyclerView;
    private TextView recommendName, moreButton;

    public VerticalGameHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.rv_custom_recommend);
        recommendName = itemView.findViewById(R.id.tv_custom_recommend);
        moreButton = itemView.findViewById(R.id.tv_more);
    }

    /**
     * @param context  上下文
     * @param listBean 数据
     */
    public void bind(Context context, RewardCustomBean.ListBean listBean) {

        // listBean, its setting and its more_button must all be non-null here, since none of them
        // is checked.
        if (listBean.getSetting().getMore_button().isShow()) {//显示“更多”按钮
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setText(listBean.getSetting().getMore_button().getText());//更多按钮的文字设置
        } else {//不显示
            moreButton.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recommendName.setText(listBean.getSetting().getTitle().getText());//游戏列表标题
        // Colors come without the leading '#', e.g. "3399FF" becomes "#3399FF"; text that
        // Color.parseColor cannot parse throws IllegalArgumentException. With no color, the button
        // keeps its current text color.
        if (!TextUtils.isEmpty(listBean.getSetting().getTitle().getColor())) {
            int color = Color.parseColor("#" + listBean.getSetting().getTitle().getColor());//标题颜色用于“更多”按钮
            moreButton.setTextColor(color);
        }
        recyclerView.setLayoutManager(layoutManager);//设置 LayoutManager
        // The adapter takes both the game list and the in-button style from the setting, so the
        // whole setting is passed rather than the list alone.
        recyclerView.setAdapter(new VerticalGameAdapter(context, listBean.getSetting(), true, listBean.getClk_url()));//设置 数据适配器
        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置item删除、添加等动画类型。添加或删除时的动画
        recyclerView.setHasFixedSize(true);//item视图的布局大小是否固定
        recyclerView.setNestedScrollingEnabled(false);//设置嵌套滑动是否开启
        // Same view as moreButton. The click opens the list activity with the whole section under
        // "GameBean" only when more_game_list has entries; otherwise it does nothing.
        itemView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {//更多按钮
            @Override
            public void onClick(View v) {
                if (listBean.getSetting().getMore_game_list() != null && listBean.getSetting().getMore_game_list().size() > 0) {//游戏列表不为空
                    context.startActivity(new Intent(context, EvvitraCustomListActivity.class).putExtra("GameBean", listBean));
                }
            }
        });
    }

    /**
     * 适配器
     */
    static class VerticalGameAdapter extends RecyclerView.Adapter {
        private List<RewardCustomBean.ListBean.SettingBean.GameListBean> list;
        private Context context;
        private boolean isCompact = false;
        /**
         * Style applied to every row's action button; when null, the buttons stay as inflated.
         */
        private RewardCustomBean.ListBean.SettingBean.InButtonBean in_button;
        /**
         * Section-level URL template shared by every row; it may be empty or null.
         */
        private String click_url = "";//点击地址

        /**
         * Reads the game list and button style out of the setting once, at construction; the list
         * itself is kept by reference.
         */
        public VerticalGameAdapter(Context context, RewardCustomBean.ListBean.SettingBean listBean, boolean isCompact, String click_url) {
            this.isCompact = isCompact;
            this.list = listBean.getGame_list();
            this.in_button = listBean.getIn_button();
            this.context = context;
            this.click_url = click_url;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses one layout, so viewType is not consulted.
            View itemView = LayoutInflater.from(context).inflate(R.layout.evvitra_reward_item_ad_list, parent, false);
            return new VerticalGameCardHolder(itemView);//Recycle中的 item 的 view 需要由 viewholder 持有，在绑定到 view 上时，接口会要求传 viewholder。
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final VerticalGameCardHolder cardHolder = (VerticalGameCardHolder) holder;//Recycle中的 item 的 view 需要由 viewholder 持有，在绑定到 view 上时，接口会要求传 viewholder。
            cardHolder.nameView.setText(list.get(position).getName() + "");//游戏名
            // A clk_num of 1200, for example, shows as "1200人玩".
            cardHolder.numView.setText(list.get(position).getClk_num() + "人玩");// 游戏点击次数
            // Button text is set only when in_button exists, and the background only when bg_color
            // is non-empty. Otherwise a recycled row keeps the button look it had before.
            if (in_button != null) {
                cardHolder.actionView.setText(in_button.getText());//按钮文字
                String bg_color = in_button.getBg_color();//背景色
                if (!TextUtils.isEmpty(bg_color)) {
                    // A bg_color of "FF8800", for example, is parsed as "#FF8800".
                    int color = Color.parseColor("#" + bg_color);//背景色
                    // The cast holds only while evvitra_game_open_back is a shape drawable
                    // (GradientDrawable). Any other drawable type throws ClassCastException.
                    GradientDrawable gradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.evvitra_game_open_back).mutate();//获取资源中的背景图
                    // mutate() gives this row its own drawable state, so setting the color does
                    // not change the same resource where it is drawn elsewhere.
                    gradientDrawable.setColor(color);//设置按钮背景色
                    cardHolder.actionView.setBackground(gradientDrawable);//当前按钮设置背景
                }
            }
            // The regular icon, not the long icon, is loaded as a Bitmap and handed to the round
            // image view only when Glide delivers it.
            Glide.with(context).asBitmap().load(list.get(position).getIcon()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    cardHolder.coverImage.setRoundImage(resource, false);//加载游戏logo
                }
            });
            // position is captured at bind time, so the click acts on the game that sat at that
            // index when the row was bound.
            cardHolder.root.setOnClickListener(new View.OnClickListener() {//点击进入游戏
                @Override
                public void onClick(View view) {
                    String realCkUrl = null;
                    // Each "__vgid__" in the template becomes the game id, e.g. "…&g=__vgid__"
                    // with id "7" gives "…&g=7". An empty or null template leaves realCkUrl null.
                    if (!TextUtils.isEmpty(click_url)) {
                        realCkUrl = click_url.replace("__vgid__", list.get(position).getId());
                    }

                    // The list item itself is stored as the reward GameBean and gets the resolved
                    // URL, replacing any value from an earlier click.
                    EvvitraGameRewardListBean.ListBean.GameBean gameBean = list.get(position);
                    gameBean.setClk_url(realCkUrl);
                    EvvitraGameUtil.a(context.getApplicationContext(), gameBean);
                    // The game activity receives the resolved URL, the game id and the orientation
                    // as extras.
                    context.startActivity(
                            new Intent(context, EvvitraGameActivity.class)
                                    .putExtra("urlString", realCkUrl)
                                    .putExtra("gameId", list.get(position).getId())
                                    .putExtra("orientation", list.get(position).getOrientation())
                    );
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null game list counts as zero rows instead of throwing.
            return list == null ? 0 : list.size();
        }

    }

    /**
     * item holder
     */
    static class VerticalGameCardHolder extends RecyclerView.ViewHolder {
        /**
         * Fields are package-private so the adapter writes to them directly.
         */
        EvvitraRoundRectImageView coverImage;
        LinearLayout container;
        TextView nameView, detailView, actionView, numView;
        View root;

        public VerticalGameCardHolder(View itemView) {
            super(itemView);
            // The whole row view is the click target that starts the game.
            root = itemView;
            coverImage = itemView.findViewById(R.id.iv_show);
            container = itemView.findViewById(R.id.ll_back);
            nameView = itemView.findViewById(R.id.tv_title);
            detailView = itemView.findViewById(R.id.tv_detail);
            numView = itemView.findViewById(R.id.tv_num);
            actionView = itemView.findViewById(R.id.tv_action);
        }
    }
}
