/*
 * Builds the reward game page. A kept fragment per media id inflates a horizontal row and a
 * three-column grid, then fetches that media's game list over HTTP. A complete response fills both
 * lists and shows the "more" button when extra pages exist. A failed request, an unparsable body
 * or a missing game block shows a retry link that repeats the fetch. When the shared needRefresh
 * flag is set, the next resume with a view clears it and fetches again.
 */
package evvitra.cn.game.reward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import evvitra.cn.base.network.HttpUtils;
import evvitra.cn.base.network.util.HttpCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.utils.EvvitraGameUtil;

/**
 * The reward game page handed to the host: the media's games (games.example/list) as one row and as a
 * nine grid, and a "more" button that opens the tabbed pages (EvvitraGameListActivity).
 */
public class EvvitraRewardFragment extends Fragment {
    private static final String TAG = EvvitraRewardFragment.class.getName();
    /**
     * Static, so the fragment and its views outlive one screen, and the same fragment returns for
     * the same media id.
     */
    private static EvvitraRewardFragment instance;
    private String vmedia;
    private RecyclerView orientationList;
    private RecyclerView nineList;
    private TextView moreButton;
    private LinearLayout retryLayout;
    private ProgressBar progressBar;
    private TextView retryText;

    /** One fragment per media id: a new id replaces the kept fragment. */
    public static EvvitraRewardFragment getInstance(String vmedia) {
        // TextUtils.equals treats two nulls as equal, so a null media id reuses a fragment that
        // was made with null.
        if (instance == null || !TextUtils.equals(instance.vmedia, vmedia)) {
            instance = new EvvitraRewardFragment();
            instance.vmedia = vmedia;
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.evvitra_fragment_reward, container, false);
        orientationList = view.findViewById(R.id.rv_reward_orientation);
        orientationList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        nineList = view.findViewById(R.id.rv_reward_nine);
        nineList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // With nested scrolling off, the grid moves with its scrolling parent instead of scrolling
        // by itself.
        nineList.setNestedScrollingEnabled(false);
        moreButton = view.findViewById(R.id.tv_reward_more);
        retryLayout = view.findViewById(R.id.evvitra_retry);
        progressBar = view.findViewById(R.id.evvitra_progressbar);
        retryText = view.findViewById(R.id.evvitra_click_retry);
        // Retry shows the spinner and hides the link before fetching; onFail shows the link again
        // if this fetch fails too.
        retryText.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.GONE);
            loadList();
        });
        // The fetch runs on every view creation, so a reused fragment fetches again whenever its
        // view is rebuilt.
        loadList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a view the flag stays set, so the first resume that has a view does the refresh.
        // Clearing the flag before loadList keeps a second resume from fetching again.
        if (EvvitraGameUtil.needRefresh && getView() != null) {
            EvvitraGameUtil.needRefresh = false;
            loadList();
        }
    }

    private void loadList() {
        String url = "https://games.example/list?vmedia=" + vmedia + "&vdid=" + EvvitraGameManager.getInstance().getVdid();
        HttpUtils.getInstance().get(url, null, true, new HttpCallBack() {
            @Override
            public void onSuccess(String body, String stringUrl) {
                EvvitraGameRewardListBean bean;
                // A body Gson cannot parse is handled like an empty answer instead of crashing.
                try {
                    bean = new Gson().fromJson(body, EvvitraGameRewardListBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                // All three levels must exist. Any missing level takes the same failure path as a
                // failed request, with code 0 and "no games".
                if (bean == null || bean.getList() == null || bean.getList().getNewX() == null) {
                    onFail(0, "no games", stringUrl);
                    return;
                }
                // isAdded skips a reply that arrives after the fragment left its activity, when
                // getActivity would give the adapters null.
                if (isAdded()) {
                    showGames(bean.getList().getNewX());
                }
            }

            @Override
            public void onFail(int code, String msg, String stringUrl) {
                AppUtil.log(TAG, "Response fail:" + code + "++errorMessage:" + msg);
                // retryLayout is null until onCreateView has run, so a failure before that only
                // logs.
                if (retryLayout != null) {
                    retryLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    retryText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showGames(EvvitraGameRewardListBean.ListBean.NewBean newBean) {
        // Hides the retry block, so a successful retry clears it.
        retryLayout.setVisibility(View.GONE);
        // A null game list becomes empty, so each adapter always gets a list.
        orientationList.setAdapter(new EvvitraRewardAdapter(getActivity(), games(newBean.getOrientation()),
                EvvitraRewardAdapter.GameItemType.GAME_GRID_ORIENTATION, true, false));
        nineList.setAdapter(new EvvitraRewardAdapter(getActivity(), games(newBean.getNine()),
                EvvitraRewardAdapter.GameItemType.GAME_GRID_NINE, false, false));
        final List<EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean> pages = newBean.getNewpage();
        // Without extra pages the button is gone and cannot be clicked, even though its listener
        // is still set.
        moreButton.setVisibility(pages == null || pages.isEmpty() ? View.GONE : View.VISIBLE);
        // The pages are copied into an ArrayList, which is Serializable, and the copy is taken at
        // each click.
        moreButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), EvvitraGameListActivity.class)
                .putExtra("NewBeanNewpage", new ArrayList<>(pages))));
    }

    /**
     * Maps null to a new empty list; a non-null list is returned itself, not copied.
     */
    private static List<EvvitraGameRewardListBean.ListBean.GameBean> games(List<EvvitraGameRewardListBean.ListBean.GameBean> list) {
        return list == null ? new ArrayList<>() : list;
    }
}
