/*
 * Fills a ranking row with a title and a horizontal strip of game tiles taken from the bound
 * setting's game list. bind builds a fresh horizontal layout manager and a RankAdapter for each
 * bean. The adapter sizes each tile to a quarter of the screen width and loads each icon as a
 * rounded bitmap. On a tap it resolves the click URL for that game, stores the game as a recent
 * game with that URL, then opens the game screen with the URL, id and orientation.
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

import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.EvvitraRoundRectImageView;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.utils.EvvitraGameUtil;

public class RankHolder extends RecyclerView.ViewHolder {
    private TextView title;
    private Context context;
    private RecyclerView gameRecycler;
    private List<RewardCustomBean.ListBean.SettingBean.GameListBean> gameList;

    public RankHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        title = itemView.findViewById(R.id.title);
        gameRecycler = itemView.findViewById(R.id.rv_popularity_rank);
    }

    public void bind(RewardCustomBean.ListBean bean) {
        // getSetting() must be non-null here because it is dereferenced before the list check;
        // returning early keeps the previous title and adapter.
        if (bean == null || bean.getSetting().getGame_list() == null) return;
        title.setText(bean.getSetting().getTitle().getText());
        gameList = bean.getSetting().getGame_list();
        // A new layout manager and adapter are made on every bind, so rebinding replaces the strip
        // wholesale instead of updating it.
        LinearLayoutManager gameLayoutManager = new LinearLayoutManager(context);
        gameLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        gameRecycler.setLayoutManager(gameLayoutManager);
        gameRecycler.setAdapter(new RankAdapter(context, gameList, true, bean.getClk_url()));
        gameRecycler.setItemAnimator(new DefaultItemAnimator());
    }


    class RankAdapter extends RecyclerView.Adapter {
        private List<RewardCustomBean.ListBean.SettingBean.GameListBean> games;
        private Context context;
        private boolean compact = false;
        private String clickUrl;

        public RankAdapter(Context context, List<RewardCustomBean.ListBean.SettingBean.GameListBean> list, boolean compact, String clickUrl) {
            this.compact = compact;
            games = list;
            this.context = context;
            this.clickUrl = clickUrl;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.evvitra_reward_item_ad, parent, false);
            return new RankItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RankItemHolder item = (RankItemHolder) holder;
            ViewGroup.LayoutParams itemLayoutParams = item.rootView.getLayoutParams();
            // Each tile is a quarter of the screen's pixel width, so about four fit across; on a
            // 1080-pixel-wide screen each tile is 270 pixels.
            itemLayoutParams.width = getScreenWidth(context) / 4;
            item.rootView.setLayoutParams(itemLayoutParams);//设置Item的宽度
            // Concatenating "" turns a null name into the literal text "null".
            item.title.setText(games.get(position).getName() + "");
            // The icon is loaded as a Bitmap through an untyped SimpleTarget so it can be handed
            // to the rounded view's setRoundImage instead of a plain into(ImageView).
            Glide.with(context)
                    .asBitmap()
                    .load(games.get(position).getIcon())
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
                    String urlString = null;
                    if (!TextUtils.isEmpty(clickUrl)) {
                        // Every "__vgid__" in the template is replaced by the game id; for example
                        // "x?g=__vgid__" with id "42" becomes "x?g=42".
                        urlString = clickUrl.replace("__vgid__", games.get(position).getId());
                    }
                    // This compiles because GameListBean is a GameBean. The resolved URL is
                    // written onto the list item itself before saving, so the saved recent entry
                    // carries it, and RecentGamesHolder passes that field as "urlString".
                    EvvitraGameRewardListBean.ListBean.GameBean bean = games.get(position);
                    bean.setClk_url(urlString);
                    EvvitraGameUtil.saveRecentGame(context.getApplicationContext(), bean);
                    context.startActivity(new Intent(context, EvvitraGameActivity.class)
                            .putExtra("urlString", urlString).putExtra("gameId",
                                    games.get(position).getId()).putExtra("orientation",games.get(position).getOrientation()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return games.size();
        }

        /**
         * Reads the default display's current width in pixels through WindowManager; it is called
         * again for every bound tile.
         */
        public int getScreenWidth(Context context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;
        }

        /**
         * Caches the views of the evvitra_reward_item_ad layout; this adapter uses only rootView,
         * image and title.
         */
        class RankItemHolder extends RecyclerView.ViewHolder {
            View rootView;
            EvvitraRoundRectImageView image;
            LinearLayout background;
            TextView title;
            TextView detail;

            public RankItemHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                image = itemView.findViewById(R.id.iv_show);
                background = itemView.findViewById(R.id.ll_back);
                title = itemView.findViewById(R.id.tv_title);
                detail = itemView.findViewById(R.id.tv_detail);
            }
        }
    }
}
