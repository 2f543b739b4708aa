/*
 * Shows a vertical list of game entries from the categories given to newInstance. Each row has a
 * rounded icon loaded by Glide, a name, a play count and an action button styled from the shared
 * inButton settings. onCreateView inflates the layout and calls setupRecyclerView, which hands the
 * list to RewardListAdapter. Tapping a row puts the game id into clickUrl, records the game as
 * recent and opens EvvitraGameActivity with the url, id and orientation.
 */
package evvitra.cn.game.custom.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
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

/**
 * DESC 激励ICON界面的广告列表
 */
public class RewardListFragment extends Fragment {
    private static final String TAG = RewardListFragment.class.getName();
    private static boolean isFirst = true;
    private RecyclerView rewardList;

    private List<RewardCustomBean.ListBean.SettingBean.GameListBean.ListCategoryBean> categories;
    private String clickUrl;
    private RewardCustomBean.ListBean.SettingBean.InButtonBean inButton;
    /**
     * 是否完成创建
     */
    private boolean created;
    private LinearLayout retryLayout;
    private ProgressBar progressBar;
    private TextView retryText;

    /**
     * The three arguments are kept in plain fields rather than a Bundle. They must be set before
     * onCreateView, which passes categories on to the adapter; a null list gives an empty list
     * through getItemCount.
     */
    public static RewardListFragment newInstance(List<RewardCustomBean.ListBean.SettingBean.GameListBean.ListCategoryBean> categories, String clickUrl, RewardCustomBean.ListBean.SettingBean.InButtonBean inButton) {
        RewardListFragment fragment = new RewardListFragment();
        fragment.categories = categories;
        fragment.clickUrl = clickUrl;
        fragment.inButton = inButton;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        created = true;

        // With a null root, the layout_* attributes on the layout's root element are not turned
        // into layout params; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.evvitra_fragment_custom_reward_list, null);
        rewardList = view.findViewById(R.id.rv_reward_list);
        retryLayout = view.findViewById(R.id.evvitra_retry);
        progressBar = view.findViewById(R.id.evvitra_progressbar);
        retryText = view.findViewById(R.id.evvitra_click_retry);
        // Must run after rewardList is found, since setupRecyclerView configures that view.
        setupRecyclerView(categories);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The adapter keeps the list it is given, so later changes to the same list object appear only
     * after the adapter is notified.
     */
    private void setupRecyclerView(List<RewardCustomBean.ListBean.SettingBean.GameListBean.ListCategoryBean> list) {
        //setup the type of list
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rewardList.setLayoutManager(linearLayoutManager);
        rewardList.setAdapter(new RewardListAdapter(getActivity(), list));
        rewardList.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that adapter content changes never alter its own size, so it
        // skips re-measuring itself on item updates.
        rewardList.setHasFixedSize(true);
        // The list does not take part in nested scrolling with a scrolling parent.
        rewardList.setNestedScrollingEnabled(false);
    }

    /**
     * Caches the row views, and iconTarget keeps the Glide target from the last bind so the next
     * bind of this holder can cancel it.
     */
    static class RewardItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        EvvitraRoundRectImageView cover;
        SimpleTarget iconTarget;
        LinearLayout back;
        TextView title;
        TextView detail;
        TextView num;
        TextView action;

        public RewardItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            cover = itemView.findViewById(R.id.iv_show);
            back = itemView.findViewById(R.id.ll_back);
            title = itemView.findViewById(R.id.tv_title);
            detail = itemView.findViewById(R.id.tv_detail);
            num = itemView.findViewById(R.id.tv_num);
            action = itemView.findViewById(R.id.tv_action);
        }

    }

    /**
     * Non-static inner class, so it reads the fragment's inButton and clickUrl and calls the
     * fragment's getResources.
     */
    class RewardListAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<RewardCustomBean.ListBean.SettingBean.GameListBean.ListCategoryBean> rewards;

        private boolean showHeader = false;
        private boolean showFooter = false;


        public RewardListAdapter(Context context, List<RewardCustomBean.ListBean.SettingBean.GameListBean.ListCategoryBean> rewards) {
            this.rewards = rewards;
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.
                    from(context).
                    inflate(R.layout.evvitra_reward_item_ad_list,
                            parent,
                            false);
            return new RewardItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RewardItemViewHolder viewHolder = (RewardItemViewHolder) holder;
            // Prefixing an empty string turns a null name into the text "null" instead of
            // throwing.
            viewHolder.title.setText("" + rewards.get(position).getName());

            // The icon loads asynchronously and is applied when ready. Passing false to
            // setRoundImage rounds all four corners.
            // A reused holder drops its earlier icon load, so that load can't land on this game.
            Glide.with(context).clear(viewHolder.iconTarget);
            viewHolder.iconTarget = Glide.with(context).asBitmap().load(rewards.get(position).getIcon()).into(new SimpleTarget() {
                @Override
                public void onResourceReady(@NonNull Object resource, Transition transition) {
                    applyBitmap((Bitmap) resource, transition);
                }

                public void applyBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                    viewHolder.cover.setRoundImage(resource, false);
                }
            });
            // The click count is joined to a fixed suffix by string concatenation, so a null count
            // also shows as "null".
            viewHolder.num.setText(rewards.get(position).getClk_num() + "人玩");

            // With no inButton, the action view keeps whatever text and colours the layout gives
            // it.
            if (inButton != null) {
                viewHolder.action.setText(inButton.getText());

                String bg_color = inButton.getBg_color();
                if (!TextUtils.isEmpty(bg_color)) {
                    // The stored colour has no leading hash, e.g. "FF8800" becomes "#FF8800".
                    // Color.parseColor throws IllegalArgumentException on text that is not a valid
                    // colour.
                    int backgroundColor = Color.parseColor("#" + bg_color);

                    // mutate gives this row its own copy of the drawable, so setColor does not
                    // recolour every other view that shares the same drawable resource.
                    GradientDrawable background = (GradientDrawable) getResources().getDrawable(R.drawable.evvitra_game_open_back).mutate();
                    background.setColor(backgroundColor);
                    viewHolder.action.setBackground(background);
                }

                String text_color = inButton.getText_color();
                if (!TextUtils.isEmpty(text_color)) {
                    int textColor = Color.parseColor("#" + text_color);
                    viewHolder.action.setTextColor(textColor);
                }
            }

            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String urlString = null;
                    // Replaces every "__vgid__" in the template with the game id, e.g.
                    // "...?g=__vgid__" with id "42" gives "...?g=42". An empty clickUrl leaves
                    // urlString null.
                    if (!TextUtils.isEmpty(clickUrl)) {
                        urlString = clickUrl.replace("__vgid__", rewards.get(position).getId());
                    }

                    EvvitraGameRewardListBean.ListBean.GameBean gameBean = rewards.get(position);
                    // The built url, or null, is written back onto the list item itself before it
                    // is saved.
                    gameBean.setClk_url(urlString);

                    // The application context is passed for storage, while the activity is
                    // launched from the adapter's own context.
                    EvvitraGameUtil.saveRecentGame(context.getApplicationContext(), gameBean);

                    context.startActivity(new Intent(context, EvvitraGameActivity.class)
                            .putExtra("urlString", urlString)
                            .putExtra("gameId", rewards.get(position).getId())
                            .putExtra("orientation", rewards.get(position).getOrientation())
                    );
                }
            });
        }

        @Override
        public int getItemCount() {

            // A null list counts as empty instead of throwing.
            if (rewards == null) {
                return 0;
            }

            return rewards.size();
        }
    }


}
