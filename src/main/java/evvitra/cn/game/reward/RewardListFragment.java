/*
 * Shows a vertical list of game entries that are passed in through fragment arguments. newInstance
 * puts the list and the exposure flag into a Bundle and sets lazyLoad directly on the new
 * instance. onCreateView reads the arguments back in loadData and builds an EvvitraRewardAdapter
 * over them, using the keyword as the URL template if it was set before then. The retry text runs
 * the same load again.
 */
package evvitra.cn.game.reward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;

public class RewardListFragment extends Fragment {
    private static final String TAG = RewardListFragment.class.getName();
    private RecyclerView recyclerView;
    private boolean created;
    /**
     * Kept only as a field, not in the arguments, so an instance the system recreates has the
     * default value true.
     */
    private boolean lazyLoad = true;
    private List<EvvitraGameRewardListBean.ListBean.GameBean> gameList;
    private ProgressBar progressBar;
    private LinearLayout retryLayout;
    private boolean visible;
    private boolean newExposure;
    private TextView retryText;
    private String keyword;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visible = true;
            tryLoad();
        } else {
            visible = false;
        }
    }

    /**
     * When the view exists and the page is visible, both flags are cleared. After that, later
     * calls do nothing until onCreateView and a new visible hint set the flags again.
     */
    private void tryLoad() {
        if (created && visible) {
            created = false;
            visible = false;
        }
    }

    public static RewardListFragment newInstance(List<EvvitraGameRewardListBean.ListBean.GameBean> gameList, boolean lazyLoad, boolean newExposure) {
        RewardListFragment rewardListFragment = new RewardListFragment();
        Bundle args = new Bundle();
        // The caller's list must itself implement Serializable, for example an ArrayList;
        // otherwise this cast throws ClassCastException.
        args.putSerializable("evvitra_mediaString", (Serializable) gameList);
        args.putBoolean("evvitra_New_Exposure", newExposure);
        rewardListFragment.lazyLoad = lazyLoad;
        rewardListFragment.setArguments(args);
        return rewardListFragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        created = true;
        View view = inflater.inflate(R.layout.evvitra_fragment_reward_list, null);
        recyclerView = view.findViewById(R.id.rv_reward_list);
        retryLayout = view.findViewById(R.id.evvitra_retry);
        progressBar = view.findViewById(R.id.evvitra_progressbar);
        retryText = view.findViewById(R.id.evvitra_click_retry);
        bindRetry();
        // The data is loaded on every view creation, whatever lazyLoad holds.
        loadData("");
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (lazyLoad) {
            tryLoad();
        }
    }

    /**
     * Tapping retry shows the progress bar, hides the retry text and runs the same load from the
     * arguments.
     */
    private void bindRetry() {
        retryText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (retryText != null) {
                    retryText.setVisibility(View.GONE);
                }
                loadData("");
            }
        });
    }

    /**
     * Assumes the fragment was built by newInstance, because the arguments are read without a null
     * check. A null or empty list leaves the RecyclerView without an adapter.
     */
    private void loadData(String caseNo) {
        Bundle bundle = getArguments();
        gameList = (List<EvvitraGameRewardListBean.ListBean.GameBean>) bundle.getSerializable("evvitra_mediaString");
        newExposure = bundle.getBoolean("evvitra_New_Exposure");
        AppUtil.log(TAG, "initLoad:");
        if (null != gameList && gameList.size() > 0) {
            setupList(gameList);
        }
    }

    private void setupList(List<EvvitraGameRewardListBean.ListBean.GameBean> gameList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        EvvitraRewardAdapter rewardAdapter = new EvvitraRewardAdapter(getActivity(), gameList, EvvitraRewardAdapter.GameItemType.GAME_LIST, false, newExposure);
        // The keyword only takes effect if setKeyword ran before the view was created; a later
        // call does not rebuild the adapter.
        if (!TextUtils.isEmpty(keyword)) {
            rewardAdapter.setUrlTemplate(keyword);
        }
        recyclerView.setAdapter(rewardAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, so the list moves with any enclosing scroll container
        // instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
