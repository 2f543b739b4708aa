/*
 * Shows one recommendation section: a title, an optional "more" button and a grid of game cards
 * whose column count comes from the caller. bind fills the header from the section's setting,
 * builds a fresh GridLayoutManager and HorizontalGameAdapter over the section's game list, and
 * sets the more button to open EvvitraCustomListActivity with the whole section. Each card, held
 * by GameCardHolder, shows the name, play count and long icon. Tapping a card puts the game id
 * into the section's click URL, stores that URL on the game bean and starts EvvitraGameActivity.
 */
package evvitra.cn.game.custom.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.custom.fragment.EvvitraCustomListActivity;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.ui.EvvitraRoundAngleImageView;
import evvitra.cn.game.utils.EvvitraGameUtil;

/**
 * Description :  精品推荐区域（横向游戏推荐区域）
 */

public class HorizontalGameHolder extends RecyclerView.ViewHolder {
    /**
     * The nested grid; its layout manager and adapter are replaced on every bind.
     */
    private RecyclerView recyclerView;
    /**
     * Found once in the constructor; bind only changes their text, color and visibility.
     */
    private TextView recommendTitle, moreBtn;

    public HorizontalGameHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.rv_custom_recommend);
        recommendTitle = itemView.findViewById(R.id.tv_custom_recommend);
        moreBtn = itemView.findViewById(R.id.tv_more);
    }

    /**
     * @param context  上下文
     * @param spanSize 宫格（列数）
     * @param listBean 数据
     * @param type 类型
     */
    public void bind(Context context, int spanSize, RewardCustomBean.ListBean listBean, String type) {
        // A null section returns early, so the views keep whatever an earlier bind put in them.
        if (listBean == null) return;
        // getSetting and getMore_button are read without null checks, so a non-null section must
        // carry both.
        if (listBean.getSetting().getMore_button().isShow()) {//显示“更多”按钮
            moreBtn.setVisibility(View.VISIBLE);
            moreBtn.setText(listBean.getSetting().getMore_button().getText());//“更多”按钮的文字
        } else {//不显示
            moreBtn.setVisibility(View.GONE);
        }

        recommendTitle.setText(listBean.getSetting().getTitle().getText());//标题文字
        // Colors come without the leading '#', e.g. "FF6600" becomes "#FF6600"; Color.parseColor
        // throws IllegalArgumentException on text it cannot parse. When the color is empty, the
        // button keeps the text color it already had.
        if (!TextUtils.isEmpty(listBean.getSetting().getTitle().getColor())) {
            int color = Color.parseColor("#" + listBean.getSetting().getTitle().getColor());//标题颜色用于“更多”按钮
            moreBtn.setTextColor(color);
        }
        // With spanSize 4 and 10 games, GridLayoutManager lays out rows of 4, 4 and 2. A spanSize
        // below 1 makes GridLayoutManager throw IllegalArgumentException.
        List<RewardCustomBean.ListBean.SettingBean.GameListBean> list = listBean.getSetting().getGame_list();//标题下的游戏列表
        //网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanSize);
        //设置 LayoutManager
        recyclerView.setLayoutManager(gridLayoutManager);
        //设置 数据适配器
        recyclerView.setAdapter(new HorizontalGameAdapter(context, list, true, listBean.getClk_url()));
        //设置item删除、添加等动画类型。添加或删除时的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //item视图的布局大小是否固定
        recyclerView.setHasFixedSize(true);
        //设置嵌套滑动是否开启
        recyclerView.setNestedScrollingEnabled(false);
        // Same view as moreBtn, looked up again by id. The listener is set even while the button
        // is hidden. A click does nothing unless more_game_list has entries; otherwise the whole
        // section goes to the list activity under the key "GameBean".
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
    class HorizontalGameAdapter extends RecyclerView.Adapter {
        private List<RewardCustomBean.ListBean.SettingBean.GameListBean> list;
        private Context context;
        private boolean isCompact = false;
        private boolean isLeftRight = false;
        /**
         * Section-level URL template shared by every card; it may be empty or null.
         */
        private String click_url = "";//点击地址

        /**
         * The game list is kept by reference; getItemCount treats a null list as zero cards.
         */
        public HorizontalGameAdapter(Context context, List<RewardCustomBean.ListBean.SettingBean.GameListBean> list, boolean isCompact, String click_url) {
            this.isCompact = isCompact;
            this.isLeftRight = isLeftRight;
            this.list = list;
            this.context = context;
            this.click_url = click_url;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every card uses one layout, so viewType is not consulted.
            View itemView = LayoutInflater.from(context).inflate(R.layout.evvitra_reward_item_recommend_ad, parent, false);
            return new GameCardHolder(itemView);//Recycle中的 item 的 view 需要由 viewholder 持有，在绑定到 view 上时，接口会要求传 viewholder。
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only ever creates GameCardHolder.
            final GameCardHolder cardHolder = ((GameCardHolder) holder);
            cardHolder.nameView.setText(list.get(position).getName() + "");//游戏名
            // A clk_num of 1200, for example, shows as "1200人在玩".
            cardHolder.countView.setText(list.get(position).getClk_num() + "人在玩");// 游戏点击次数
            // Glide loads the long icon as a Bitmap into a plain target, so the image view is set
            // only when onResourceReady runs.
            Glide.with(context).asBitmap().load(list.get(position).getLong_icon()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    cardHolder.coverImage.setImageBitmap(resource);//加载游戏logo
                }
            });
            // position is captured when the card is bound, so a click acts on the game that sat at
            // that index at bind time.
            cardHolder.root.setOnClickListener(new View.OnClickListener() {//点击进入游戏
                @Override
                public void onClick(View view) {
                    String realCkUrl = null;
                    // Each "__vgid__" in the template becomes the game id, e.g. "…?id=__vgid__"
                    // with id "42" gives "…?id=42". An empty or null template leaves realCkUrl
                    // null.
                    if (!TextUtils.isEmpty(click_url)) {
                        realCkUrl = click_url.replace("__vgid__", list.get(position).getId());
                    }
                    // GameListBean is assignable to the reward list's GameBean, so the list item
                    // itself receives the resolved URL, replacing any value written by an earlier
                    // click.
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
            // A null game list counts as zero cards instead of throwing.
            return list == null ? 0 : list.size();
        }

    }

    /**
     * item holder
     */
    static class GameCardHolder extends RecyclerView.ViewHolder {
        EvvitraRoundAngleImageView coverImage;
        LinearLayout container;
        TextView nameView, countView;
        View root;

        public GameCardHolder(View itemView) {
            super(itemView);
            // The whole card view is the click target that starts the game.
            root = itemView;
            coverImage = itemView.findViewById(R.id.iv_show);
            container = itemView.findViewById(R.id.ll_back);
            nameView = itemView.findViewById(R.id.tv_title);
            countView = itemView.findViewById(R.id.evvitra_tv_num);
        }
    }
}
