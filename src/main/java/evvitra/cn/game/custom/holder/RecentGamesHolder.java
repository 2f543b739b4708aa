/*
 * Shows a horizontal row of recently played games, read from EvvitraGameUtil.getRecentGames on
 * each bind, with an optional "more" button. When the list is empty the row collapses to zero
 * height. The fragment's resume callback later restores the height and refreshes the adapter. The
 * first bind that finds a media id sends a single list-page behavior report. Tile width comes from
 * the setting's visible count. Tapping a tile opens the game with its stored click URL and saves
 * it again as recent. Tapping "more" opens the full recent list.
 */
package evvitra.cn.game.custom.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.Serializable;
import java.util.List;

import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.custom.listener.ChangeListener;
import evvitra.cn.game.custom.fragment.RewardCustomFragment;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.EvvitraRoundRectImageView;
import evvitra.cn.game.reward.EvvitraGameRecentListActivity;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.utils.EvvitraGameUtil;

public class RecentGamesHolder extends RecyclerView.ViewHolder {
    /**
     * How many tiles the setting asks to fit across the screen; it is a float, so partial tiles
     * such as 4.5 are possible.
     */
    private float visibleCount;
    private Context context;

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private TextView moreButton;
    /**
     * Per-holder flag, so the list-page report goes out at most once per holder, and only after a
     * media id is available.
     */
    private boolean needReport = true;
    private RewardCustomFragment fragment;

    private LinearLayout.LayoutParams layoutParams;

    public RecentGamesHolder(@NonNull View itemView, Context context, RewardCustomFragment fragment) {
        super(itemView);
        this.context = context;
        this.fragment = fragment;
        // Created once in the constructor and reattached to the RecyclerView on every bind.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView = itemView.findViewById(R.id.rv_recent);
        moreButton = itemView.findViewById(R.id.tv_recent_more);
    }

    public void bind(RewardCustomBean.ListBean bean) {
        // A null bean hides the row, and nothing later in this method sets it visible again.
        if (bean == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        //更多
        if (bean.getSetting().getMore_button().isShow()) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setText(bean.getSetting().getMore_button().getText());
        } else {
            moreButton.setVisibility(View.GONE);
        }
        List<EvvitraGameRewardListBean.ListBean.GameBean> games = EvvitraGameUtil.getRecentGames(context);
        // Only an empty list collapses the row; it stays in the layout with zero height, and a
        // null list does not collapse it. The resume callback below sets the height back to
        // WRAP_CONTENT.
        if (games != null && games.size() == 0) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            itemView.setLayoutParams(layoutParams);
        }
        visibleCount=bean.getSetting().getVisible_count();
        // The adapter, the "more" click and the resume callback all hold this same list reference.
        RecentGamesAdapter adapter = new RecentGamesAdapter(context, games, visibleCount);
        // The report carries the vdid, media id and vrnd values as query parameters. If the media
        // id is still empty nothing is sent and the flag stays set, so a later bind tries again.
        if (needReport) {
            String media = EvvitraGameManager.getInstance().getMediaID();
            if (!TextUtils.isEmpty(media)) {
                String vdid = EvvitraGameManager.getInstance().getVdid();
                int vrnd = EvvitraGameManager.getInstance().getVrnd();
                EvvitraHttpUtil.submitBehavior("http://api.gamecenter.example/lm/listpage?" + "vdid="
                        + vdid + "&" + "vmedia=" + media + "&" + "vrnd=" + vrnd);
                needReport = false;
            }
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // 设置增加或删除条目的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Fixed size tells RecyclerView that adapter changes do not change its own bounds. Turning
        // off nested scrolling keeps this strip out of the parent's nested-scroll handling.
        recyclerView.setHasFixedSize(true);//固定大小
        recyclerView.setNestedScrollingEnabled(false);

        // This is the same view as moreButton, found again by id. The whole list goes as a
        // Serializable extra, which needs its runtime class to be serializable. With no games the
        // tap does nothing.
        itemView.findViewById(R.id.tv_recent_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (games != null && games.size() > 0) {
                    Intent intent = new Intent(context, EvvitraGameRecentListActivity.class);
                    intent.putExtra("NewGameBean", (Serializable) games);
                    context.startActivity(intent);
                }
            }
        });
        if (fragment != null) {
            // Each bind replaces the fragment's resume callback with one tied to this holder and
            // this adapter. When the fragment reports a change, the row gets its natural height
            // back and the adapter redraws from its list.
            fragment.setResumeCallback(new ChangeListener() {
                @Override
                public void onChanged(boolean isChange) {
                    if (isChange) {
                        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        itemView.setLayoutParams(layoutParams);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    static class RecentGamesAdapter extends RecyclerView.Adapter {
        private List<EvvitraGameRewardListBean.ListBean.GameBean> games;
        private Context context;
        private float visibleCount;

        public RecentGamesAdapter(Context context, List<EvvitraGameRewardListBean.ListBean.GameBean> list, float visibleCount) {
            games = list;
            this.context = context;
            this.visibleCount = visibleCount;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.evvitra_reward_item_ad, parent, false);
            return new GameItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GameItemHolder item = (GameItemHolder) holder;
            ViewGroup.LayoutParams itemLayoutParams = item.rootView.getLayoutParams();
            // Width is the screen width divided by visibleCount, cast down to int: 1080 / 4.5
            // gives 240 pixels. A count of 0 falls back to seven tiles, 1080 / 7 giving 154.
            if (visibleCount != 0) {
                itemLayoutParams.width = (int) (getScreenWidth(context) / visibleCount);
            } else {
                itemLayoutParams.width = getScreenWidth(context) / 7;
            }
            item.rootView.setLayoutParams(itemLayoutParams);//设置Item的宽度
            item.title.setText(games.get(position).getName() + "");
            // setTextSize(float) uses scaled pixels, so this is 11sp.
            item.title.setTextSize(11);
            Glide.with(context)
                    .asBitmap()
                    .load(games.get(position).getS_icon())
                    .into(new SimpleTarget() {

                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            setImage((Bitmap) resource, transition);
                        }

                        public void setImage(Bitmap resource, Transition<? super Bitmap> transition) {
                            item.image.setRoundImage(resource, false);
                        }
                    });
            item.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The game starts with the URL saved on the recent entry; the entry is saved
                    // again only after startActivity is called.
                    context.startActivity(new Intent(context, EvvitraGameActivity.class)
                            .putExtra("urlString", games.get(position).getClk_url()).putExtra("gameId",
                                    games.get(position).getId()).putExtra("orientation",games.get(position).getOrientation()));
                    EvvitraGameUtil.saveRecentGame(context, games.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return games.size();
        }
    }

    /**
     * Static so the static adapter can call it; it returns the default display's current width in
     * pixels.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Caches the views of the evvitra_reward_item_ad layout; the adapter uses rootView, image and
     * title.
     */
    static class GameItemHolder extends RecyclerView.ViewHolder {
        View rootView;
        EvvitraRoundRectImageView image;
        LinearLayout background;
        TextView title;
        TextView detail;

        public GameItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            image = itemView.findViewById(R.id.iv_show);
            background = itemView.findViewById(R.id.ll_back);
            title = itemView.findViewById(R.id.tv_title);
            detail = itemView.findViewById(R.id.tv_detail);
        }
    }
}
