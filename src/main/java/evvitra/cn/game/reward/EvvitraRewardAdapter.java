/*
 * Binds a list of game entries to RecyclerView rows in one of three forms chosen at construction
 * by GameItemType: a narrow horizontal grid cell, a nine-grid cell with a play count, or a list
 * row. Each bind loads the game icon with Glide into a target kept on the holder. If a media ID is
 * set, the first icon to arrive sends a one-time behaviour report, for the list page from grids or
 * for the more page from the list. Tapping an item records it as a recent game and opens
 * EvvitraGameActivity with its URL, id and orientation. For list rows, a template set through
 * setUrlTemplate replaces the game's own URL.
 */
package evvitra.cn.game.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.EvvitraRoundRectImageView;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.utils.EvvitraGameUtil;

public class EvvitraRewardAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private GameItemType itemType;
    private List<EvvitraGameRewardListBean.ListBean.GameBean> games;
    /**
     * The width in pixels is captured once, in the constructor, and sets the width of the
     * horizontal grid cells.
     */
    private int screenWidth;
    private String urlTemplate;
    /**
     * One-shot flags, each cleared after its first report, so one adapter instance reports each
     * page type at most once.
     */
    private boolean shouldReportListPage = false;
    private boolean shouldReportMorePage = false;

    public EvvitraRewardAdapter(Activity activity, List<EvvitraGameRewardListBean.ListBean.GameBean> games, GameItemType gameItemType, boolean shouldReportListPage, boolean shouldReportMorePage) {
        this.activity = activity;
        this.itemType = gameItemType;
        // The list is kept by reference, so the caller's later changes appear only after it
        // notifies the adapter.
        this.games = games;
        this.screenWidth = getScreenWidth(activity);
        this.shouldReportListPage = shouldReportListPage;
        this.shouldReportMorePage = shouldReportMorePage;
    }

    public void setUrlTemplate(String urlTemplate) {
        // Only list-row clicks read this; while it is null, list rows open the game's own click
        // URL.
        this.urlTemplate = urlTemplate;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder gameAdvHolder;
        // The layout follows itemType, not viewType. getItemViewType is not overridden, so all
        // rows in one adapter share a single holder class.
        if (itemType.equals(GameItemType.GAME_GRID_ORIENTATION) || itemType.equals(GameItemType.GAME_GRID_NINE)) {
            View grid = LayoutInflater.from(activity).inflate(R.layout.evvitra_reward_item_ad, parent, false);
            gameAdvHolder = new GridViewHolder(grid);
        } else {
            View list = LayoutInflater.from(activity).inflate(R.layout.evvitra_reward_item_ad_list, parent, false);
            gameAdvHolder = new ListViewHolder(list);
        }
        return gameAdvHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final EvvitraGameRewardListBean.ListBean.GameBean gameBean = games.get(position);
        // The casts rely on the same itemType test as onCreateViewHolder, so the two branches must
        // stay in step.
        if (itemType.equals(GameItemType.GAME_GRID_ORIENTATION) || itemType.equals(GameItemType.GAME_GRID_NINE)) {
            final GridViewHolder gridViewHolder = (GridViewHolder) holder;
            if (itemType.equals(GameItemType.GAME_GRID_ORIENTATION)) {
                ViewGroup.LayoutParams layoutParams = gridViewHolder.itemView.getLayoutParams();
                // For example, a 1080 px screen gives (int)(1080 / 4.3) = 251 px per cell.
                layoutParams.width = (int) (screenWidth / 4.3);
                gridViewHolder.itemView.setLayoutParams(layoutParams);
            } else {
                gridViewHolder.detailText.setVisibility(View.VISIBLE);
                gridViewHolder.detailText.setText(gameBean.getClk_num() + "人玩");
            }
            gridViewHolder.titleText.setText(gameBean.getName() + "");
            // Horizontal grid cells never get the bottom background. Nine-grid cells get it only
            // from Lollipop on, because Context.getDrawable(int) needs API 21.
            if (!itemType.equals(GameItemType.GAME_GRID_ORIENTATION) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                gridViewHolder.backLayout.setBackground(activity.getDrawable(R.drawable.evvitra_bottom_shap));
            }
            // A reused holder drops its earlier icon load, so that load can't land on this game.
            Glide.with(activity).clear(gridViewHolder.iconTarget);
            // The target is stored on the holder so the next bind of this holder can clear it.
            gridViewHolder.iconTarget = Glide.with(activity).asBitmap().load(gameBean.getIcon()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    if (itemType.equals(GameItemType.GAME_GRID_ORIENTATION)) {
                        gridViewHolder.iconView.setRoundImage(bitmap, false);
                    } else {
                        gridViewHolder.iconView.setRoundImage(bitmap, true);
                    }
                    ViewGroup.LayoutParams layoutParams = gridViewHolder.iconView.getLayoutParams();
                    // Once the bitmap is ready, the icon is made square at its current width.
                    layoutParams.height = layoutParams.width;
                    gridViewHolder.iconView.setLayoutParams(layoutParams);
                    String mediaID = EvvitraGameManager.getInstance().getMediaID();
                    // A report waits for a real icon load and a non-empty media ID. While the ID
                    // is empty the flag stays set, so a later load can still report.
                    if (shouldReportListPage && !TextUtils.isEmpty(mediaID)) {
                        EvvitraHttpUtil.submitBehavior("http://api.gamecenter.example/lm/listpage?vdid=" + EvvitraGameManager.getInstance().getVdid() + "&vmedia=" + mediaID + "&vrnd=" + EvvitraGameManager.getInstance().getVrnd());
                        shouldReportListPage = false;
                    }
                }
            });
            gridViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EvvitraGameUtil.saveRecentGame(activity.getApplicationContext(), gameBean);
                    activity.startActivity(new Intent(activity, EvvitraGameActivity.class).putExtra("urlString", gameBean.getClk_url()).putExtra("gameId", gameBean.getId()).putExtra("orientation", gameBean.getOrientation()));
                }
            });
        } else if (itemType.equals(GameItemType.GAME_LIST)) {
            final ListViewHolder listHolder = (ListViewHolder) holder;
            listHolder.titleText.setText(gameBean.getName() + "");
            listHolder.numText.setText(gameBean.getClk_num() + "人玩");
            // Same clearing as in the grid branch, so a reused row can't show the icon of the game
            // it held before.
            Glide.with(activity).clear(listHolder.iconTarget);
            listHolder.iconTarget = Glide.with(activity).asBitmap().load(gameBean.getIcon()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    listHolder.iconView.setRoundImage(bitmap, false);
                    String mediaID = EvvitraGameManager.getInstance().getMediaID();
                    if (shouldReportMorePage && !TextUtils.isEmpty(mediaID)) {
                        EvvitraHttpUtil.submitBehavior("http://api.gamecenter.example/lm/newmorepage?vdid=" + EvvitraGameManager.getInstance().getVdid() + "&vmedia=" + mediaID + "&vrnd=" + EvvitraGameManager.getInstance().getVrnd());
                        shouldReportMorePage = false;
                    }
                }
            });
            listHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no template, a list row opens the same way as a grid cell.
                    if (urlTemplate == null) {
                        EvvitraGameUtil.saveRecentGame(activity.getApplicationContext(), gameBean);
                        activity.startActivity(new Intent(activity, EvvitraGameActivity.class).putExtra("urlString", gameBean.getClk_url()).putExtra("gameId", gameBean.getId()).putExtra("orientation", gameBean.getOrientation()));
                    } else {
                        // String.replace substitutes every "__vgid__": with id "42", a template
                        // "a/__vgid__/b" gives "a/42/b". The URL is written into the bean before
                        // saving, so the recent-game record keeps the substituted URL.
                        String replace = urlTemplate.replace("__vgid__", gameBean.getId());
                        gameBean.setClk_url(replace);
                        EvvitraGameUtil.saveRecentGame(activity.getApplicationContext(), gameBean);
                        activity.startActivity(new Intent(activity, EvvitraGameActivity.class).putExtra("urlString", replace).putExtra("gameId", gameBean.getId()).putExtra("orientation", gameBean.getOrientation()));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * Returns the default display's width in pixels as reported by WindowManager.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * The itemView field hides the public RecyclerView.ViewHolder.itemView, but the constructor
     * sets it to the same view.
     */
    static class GridViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        EvvitraRoundRectImageView iconView;
        SimpleTarget<Bitmap> iconTarget;
        LinearLayout backLayout;
        TextView titleText, detailText;

        public GridViewHolder(View view) {
            super(view);
            itemView = view;
            iconView = view.findViewById(R.id.iv_show);
            backLayout = view.findViewById(R.id.ll_back);
            titleText = view.findViewById(R.id.tv_title);
            detailText = view.findViewById(R.id.tv_detail);
        }
    }

    /**
     * Of these views, onBindViewHolder fills only the title, the play count and the icon.
     */
    static class ListViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        EvvitraRoundRectImageView iconView;
        SimpleTarget<Bitmap> iconTarget;
        LinearLayout backLayout;
        TextView titleText, detailText, numText, actionText;

        public ListViewHolder(View view) {
            super(view);
            itemView = view;
            iconView = view.findViewById(R.id.iv_show);
            backLayout = view.findViewById(R.id.ll_back);
            titleText = view.findViewById(R.id.tv_title);
            detailText = view.findViewById(R.id.tv_detail);
            numText = view.findViewById(R.id.tv_num);
            actionText = view.findViewById(R.id.tv_action);
        }
    }

    /**
     * Both grid values use the grid layout and GridViewHolder, and GAME_LIST uses the list layout
     * and ListViewHolder.
     */
    public enum GameItemType {
        GAME_LIST, GAME_GRID_ORIENTATION, GAME_GRID_NINE
    }

}
