/*
 * Turns a list of RewardCustomBean.ListBean sections into one RecyclerView made of different
 * section views. getItemViewType maps each item's type string to a layout resource id.
 * onCreateViewHolder inflates that layout and builds the matching holder, and onBindViewHolder
 * picks the bind call by the holder's class and feeds it parts of the same item. The context,
 * activity, fragment manager and fragment given at construction go to the holders that need them.
 * Types without a layout get a placeholder view that is never bound.
 */
package evvitra.cn.game.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.custom.fragment.CustomTypes;
import evvitra.cn.game.custom.fragment.RewardCustomFragment;
import evvitra.cn.game.custom.holder.BannerHolder;
import evvitra.cn.game.custom.holder.GameCardViewHolder;
import evvitra.cn.game.custom.holder.HorizontalGameHolder;
import evvitra.cn.game.custom.holder.RankHolder;
import evvitra.cn.game.custom.holder.RecentGamesHolder;
import evvitra.cn.game.custom.holder.UserInfoHolder;
import evvitra.cn.game.custom.holder.VerticalGameHolder;
import evvitra.cn.game.custom.holder.ViewPagerHolder;

/**
 * 自渲染列表adapter
 */
public class CustomListAdapter extends RecyclerView.Adapter {
    /**
     * Inflates every section layout and is handed to most holders.
     */
    private Context context;
    /**
     * Kept by reference as passed in. getItemCount, getItemViewType and onBindViewHolder all read
     * this same list, so changes by the caller show up once the adapter is notified.
     */
    private List<RewardCustomBean.ListBean> items;
    /**
     * Only ViewPagerHolder receives it, and builds its page adapter on it.
     */
    private FragmentManager fragmentManager;//当前 activity 的 FragmentManager
    /**
     * Passed on to UserInfoHolder and ViewPagerHolder.
     */
    private FragmentActivity fragmentActivity;//当前activity
    /**
     * Passed on to UserInfoHolder and RecentGamesHolder.
     */
    private RewardCustomFragment fragment;//当前 fragment
    public CustomListAdapter(List<RewardCustomBean.ListBean> items, Context context, FragmentActivity fragmentActivity, FragmentManager fragmentManager, RewardCustomFragment fragment) {
        this.items = items;
        this.context = context;
        this.fragmentActivity = fragmentActivity;
        this.fragment=fragment;
        this.fragmentManager = fragmentManager;
    }

    /**
     *  当RecyclerView需要一个新的ViewHolder时调用此方法，就指定哪个类型的View（布局或控件）用于每个Item
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // View types are the layout resource ids returned by getItemViewType, so each branch
        // compares against the same id it inflates. A new section type needs a branch here, in
        // getItemViewType and in onBindViewHolder.
        if (viewType == R.layout.user_layout) {
            view = LayoutInflater.from(context).inflate(R.layout.user_layout, parent, false);
            return new UserInfoHolder(view, context, fragmentActivity, fragment);
        } else if (viewType == R.layout.game_column_horizontal_layout) {//精品推荐区域（横向游戏推荐）
            view = LayoutInflater.from(context).inflate(R.layout.game_column_horizontal_layout, parent, false);
            return new HorizontalGameHolder(view);
        } else if (viewType == R.layout.game_column_vertical_layout) {//游戏列表区域
            view = LayoutInflater.from(context).inflate(R.layout.game_column_vertical_layout, parent, false);
            return new VerticalGameHolder(view);
        } else if (viewType == R.layout.game_all_category_layout) {//游戏分类区域
            view = LayoutInflater.from(context).inflate(R.layout.game_all_category_layout, parent, false);
            return new ViewPagerHolder(view, context, fragmentActivity, fragmentManager);
        } else if (viewType == R.layout.recent_list_layout) {//我的游戏（最近玩的游戏）区域
            view = LayoutInflater.from(context).inflate(R.layout.recent_list_layout, parent, false);
            return new RecentGamesHolder(view, context, fragment);
        } else if (viewType == R.layout.pure_image_layout) {//图片区域
            view = LayoutInflater.from(context).inflate(R.layout.pure_image_layout, parent, false);
            return new BannerHolder(view, context);
        } else if (viewType == R.layout.evvitra_popularity_ranking) {//RANK 排行榜 区域
            view = LayoutInflater.from(context).inflate(R.layout.evvitra_popularity_ranking, parent, false);
            return new RankHolder(view, context);
        } else if (viewType == R.layout.evvitra_one_game_layout) {//大卡片区域
            view = LayoutInflater.from(context).inflate(R.layout.evvitra_one_game_layout, parent, false);
            return new GameCardViewHolder(view, context);
        } else
            view = LayoutInflater.from(context).inflate(R.layout.no_message_layout, parent, false);

        // RecyclerView.ViewHolder is abstract, so the placeholder view needs an anonymous
        // subclass; its toString only defers to the parent. This holder matches none of the
        // instanceof checks in onBindViewHolder, so its view is shown without data.
        return new RecyclerView.ViewHolder(view) {
            @Override
            public String toString() {
                return super.toString();
            }
        };
    }

    /**
     * holder 数据绑定
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed by the view type in onCreateViewHolder, selects the bind call.
        // Each branch reads the item at the same position again and calls getSetting without a
        // null check, so those sections must carry a setting.
        if (holder instanceof HorizontalGameHolder) {//精品推荐区域（横向游戏推荐）
            //宽度值作为宫格布局的列数
            ((HorizontalGameHolder) holder).bind(context, items.get(position).getSetting().getSize().getW(), items.get(position), items.get(position).getType());
        } else if (holder instanceof VerticalGameHolder) {//游戏列表区域
            ((VerticalGameHolder) holder).bind(context, items.get(position));
        } else if (holder instanceof ViewPagerHolder) {//游戏分类区域
            ((ViewPagerHolder) holder).bindGames(items.get(position).getSetting().getGame_list(), items.get(position).getClk_url(), items.get(position).getSetting().getIn_button());
        } else if (holder instanceof RecentGamesHolder) {//我的游戏（最近玩的游戏）区域
            ((RecentGamesHolder) holder).bind(items.get(position));
        } else if (holder instanceof BannerHolder) {//图片区域
            ((BannerHolder) holder).bind(items.get(position).getSetting(), items.get(position).getClk_url());
        } else if (holder instanceof UserInfoHolder) {//用户区域（背景图）
            ((UserInfoHolder) holder).bind(items.get(position).getSetting().getM_bg().getImg());
        } else if (holder instanceof RankHolder) {//RANK 排行榜 区域
            ((RankHolder) holder).bind(items.get(position));
        } else if (holder instanceof GameCardViewHolder) {//大卡片区域
            ((GameCardViewHolder) holder).bind(items.get(position).getSetting(), items.get(position).getClk_url());
        }
    }

    @Override
    public int getItemCount() {
        // One row per section, not per game; the games live in the nested lists of each holder.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (CustomTypes.TYPE_USER.equals(items.get(position).getType())) {
            return R.layout.user_layout;
        } else if (CustomTypes.TYPE_RECENT.equals(items.get(position).getType())) {
            return R.layout.recent_list_layout;
        } else if (CustomTypes.TYPE_ALL_CATEGORY.equals(items.get(position).getType())) {
            return R.layout.game_all_category_layout;
        } else if (CustomTypes.TYPE_HORIZONTAL_COLUMN.equals(items.get(position).getType())) {
            return R.layout.game_column_horizontal_layout;
        } else if (CustomTypes.TYPE_VERTICAL_COLUMN.equals(items.get(position).getType())) {
            return R.layout.game_column_vertical_layout;
        } else if (CustomTypes.TYPE_ONE_GAME.equals(items.get(position).getType())) {
            return R.layout.evvitra_one_game_layout;
        } else if (CustomTypes.TYPE_RANKING.equals(items.get(position).getType())) {
            return R.layout.evvitra_popularity_ranking;
        } else if (CustomTypes.TYPE_PURE_IMAGE.equals(items.get(position).getType())) {
            return R.layout.pure_image_layout;
        } else if (CustomTypes.TYPE_BANNER_AD.equals(items.get(position).getType())) {
            //没有单独的布局
        } else if (CustomTypes.TYPE_SPLASH_AD.equals(items.get(position).getType())) {
            //没有单独的布局
        }
        // Banner and splash ad types, and any other unmatched type, return the position itself as
        // the view type. When that number is not one of the layout ids above, onCreateViewHolder
        // falls through to no_message_layout. For example, an ad item at position 3 gets view type
        // 3 and a placeholder view.
        return position;
    }
}
