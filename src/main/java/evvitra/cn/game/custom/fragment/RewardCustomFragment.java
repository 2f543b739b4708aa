/*
 * Loads and shows the custom game page: a request for the list of custom entries, a RecyclerView
 * built over them with CustomListAdapter, and an optional top panel for an entry of type
 * CustomTypes.TYPE_TOP. The top panel is shown inline at most once per calendar day, tracked by
 * the date saved under "time"; otherwise a pull-down on the list opens EvvitraTopPullActivity for
 * it. Failed loads show a retry view whose tap reloads the same vmedia. The host receives results
 * through ResultListener, after registration and on each resume, and a ChangeListener signal on
 * resume when a refresh is flagged.
 */
package evvitra.cn.game.custom.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import evvitra.cn.base.network.HttpUtils;
import evvitra.cn.base.network.util.HttpCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.custom.adapter.CustomListAdapter;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.custom.listener.ChangeListener;
import evvitra.cn.game.custom.listener.ResultListener;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.EvvitraRoundRectImageView;
import evvitra.cn.game.reward.EvvitraRegisterActivity;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.ui.BottomToTopFinishLayout;
import evvitra.cn.game.utils.SpUtil;
import evvitra.cn.game.utils.EvvitraGameUtil;

/**
 * 定制化数据展示
 *
 */

public class RewardCustomFragment extends Fragment {
    private static final String TAG = RewardCustomFragment.class.getName();
    private ResultListener resultCallback;
    private ChangeListener resumeCallback;
    /**
     * Single shared fragment handed out by newInstance and passed to the adapter; it is held in a
     * static field, so it lasts across calls.
     */
    private static RewardCustomFragment instance;
    public static boolean registerFlag;
    private String vmedia;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CustomListAdapter gameAdapter;
    private ProgressBar progressBar;
    private LinearLayout pullLayout;
    private LinearLayout retryLayout;
    private TextView clickRetryView;
    private TextView nameView;
    private TextView detailView;
    private EvvitraRoundRectImageView bigImage;
    private EvvitraRoundRectImageView smallImage;
    private BottomToTopFinishLayout finishLayout;
    private TextView actionButton;
    private TextView titleView;
    /**
     * The last list entry of type TYPE_TOP from the latest load; it stays null until one arrives,
     * which keeps the pull-down gesture from doing anything.
     */
    private RewardCustomBean.ListBean topBean;
    /** How far a pull-down at the top of the list goes before it opens the top panel's screen. */
    private static final int PULL_DOWN_DP = 80;
    private ImageView backButton;

    public void setResumeCallback(ChangeListener callback) {
        this.resumeCallback = callback;
    }

    public void setResultCallback(ResultListener callback) {
        this.resultCallback = callback;
    }

    /**
     * Creates the fragment only on the first call; later calls return the same object and ignore
     * their vmedia, so the first value is used for every load and retry.
     */
    public static RewardCustomFragment newInstance(String vmedia) {
        if (instance == null) {
            instance = new RewardCustomFragment();
            instance.vmedia = vmedia;
            AppUtil.log(TAG, "initFragment vmedia:" + vmedia);
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evvitra_reward_custom, container, false);
        retryLayout = view.findViewById(R.id.evvitra_retry);
        clickRetryView = view.findViewById(R.id.evvitra_click_retry);
        progressBar = view.findViewById(R.id.evvitra_progressbar);
        recyclerView = view.findViewById(R.id.rv_custom_game);
        // The layout manager is created here but attached to the list only after a successful
        // load.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        bigImage = view.findViewById(R.id.evvitra_game_big_image);
        smallImage = view.findViewById(R.id.evvitra_game_small_image);
        nameView = view.findViewById(R.id.tv_name);
        titleView = view.findViewById(R.id.evvitra_title);
        detailView = view.findViewById(R.id.tv_detail);
        actionButton = view.findViewById(R.id.tv_action);
        finishLayout = view.findViewById(R.id.finish_back);
        backButton = view.findViewById(R.id.back);
        pullLayout = view.findViewById(R.id.evvitra_pull_linear);
        // Once the top panel is hidden (closed, or already shown today), a pull-down at the top of the list
        // opens it as a screen of its own.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private float downY;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    // downY remembers where the touch began, and on release the drag length is
                    // e.getY() - downY. With density 2.0 the threshold is 80 × 2.0 = 160 px, so a
                    // 200 px downward drag at the top opens the screen and a 120 px one does not.
                    downY = e.getY();
                } else if (e.getAction() == MotionEvent.ACTION_UP && e.getY() - downY > PULL_DOWN_DP * getResources().getDisplayMetrics().density
                        && listAtTop() && topBean != null && pullLayout.getVisibility() != View.VISIBLE) {
                    startActivity(new Intent(getActivity(), EvvitraTopPullActivity.class).putExtra(CustomTypes.EXTRA_BEAN, topBean));
                }
                // Returning false never claims the gesture, so the list still scrolls and its rows
                // still get their taps.
                return false;
            }
        });
        // Each view creation starts a fresh request; setupRetry then lets a failed load be asked
        // again with the same vmedia.
        loadList(vmedia);
        setupRetry();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtil.log(TAG, "onActivityResultrequestCode=" + requestCode + "+++resultCode:" + resultCode);
        // 1000 is the request code used by startRegister; only a result code of 1001 from that
        // screen is passed to resultCallback with its data.
        if (requestCode == 1000 && resultCode == 1001) {
            if (resultCallback != null) {
                resultCallback.onResult(data);
            }
        }
    }

    /**
     * Opens EvvitraRegisterActivity for a result, with isRegister true only when the cached user
     * info has code 0 and a non-empty uid, and false in every other case, including no user info
     * at all.
     */
    public void startRegister() {
        if (EvvitraGameUtil.userInfo != null && EvvitraGameUtil.userInfo.getData() != null && !TextUtils.isEmpty(EvvitraGameUtil.userInfo.getData().getUid()) && EvvitraGameUtil.userInfo.getCode() == 0) {
            startActivityForResult(new Intent(getActivity(), EvvitraRegisterActivity.class).putExtra("isRegister", true), 1000);
        } else {
            startActivityForResult(new Intent(getActivity(), EvvitraRegisterActivity.class).putExtra("isRegister", false), 1000);
        }
    }

    private void setupRetry() {
        clickRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry tap puts the page back into its loading look before asking again;
                // onFail restores the button if the request fails once more.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (clickRetryView != null) {
                    clickRetryView.setVisibility(View.GONE);
                }
                loadList(vmedia);
            }
        });
    }

    private void loadList(String vmedia) {
        // The query carries vmedia, the vdid from EvvitraGameManager, and custom_page=1.
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.service.example/list?vmedia=").append(vmedia);
        sb.append("&vdid=").append(EvvitraGameManager.getInstance().getVdid());
        sb.append("&custom_page=").append("1");

        HttpUtils.getInstance().get(sb.toString(), null, true, new HttpCallBack() {
            @Override
            public void onSuccess(String returnData, final String stringUrl) {
                // An answer that arrives while the fragment is not attached (a turn of the phone) changes
                // nothing: the next view creation asks again.
                if (!isAdded()) {
                    return;
                }
                if (retryLayout != null) {
                    retryLayout.setVisibility(View.GONE);
                }
                AppUtil.log(TAG, "onSuccess:" + returnData);
                AppUtil.log(TAG, "stringUrl:" + stringUrl);
                // An empty body makes Gson return null, which ends the handling here with nothing
                // bound.
                RewardCustomBean bean = new Gson().fromJson(returnData, RewardCustomBean.class);
                if (bean == null) {
                    return;
                }
                if(bean.getList() == null){
                    AppUtil.log(TAG, "onSuccess:" + "List=" + bean.getList());
                }else{
                    // Every entry is checked; when several are of TYPE_TOP, each one overwrites
                    // topBean, so the last one is kept.
                    for(int i = 0; i < bean.getList().size(); i++ ){
                        if(CustomTypes.TYPE_TOP.equals(bean.getList().get(i).getType())){
                            topBean = bean.getList().get(i);
                            // 获取当前日期
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String currentDate = dateFormat.format(new Date());
                            SpUtil util = new SpUtil(getActivity(), "time");
                            String spDate = util.getString("time", "");
                            // Example: if "time" holds yesterday's date string, the panel is shown
                            // and bound; if it already holds today's, the panel stays hidden and
                            // only the pull-down can show the entry.
                            if( !currentDate.equals(spDate)){
                                pullLayout.setVisibility(View.VISIBLE);
                                bindTopGame();
                            }else{
                                pullLayout.setVisibility(View.GONE);
                            }
                            // Today's date is saved whether or not the panel was shown, so the
                            // next load on the same day hides it.
                            util.putString("time", currentDate);
                        }
                    }
                    // The adapter gets the whole list, TYPE_TOP entries included, along with the
                    // child fragment manager and the shared instance.
                    gameAdapter = new CustomListAdapter(bean.getList(), getActivity(), getActivity(), getChildFragmentManager(), instance);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(gameAdapter);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // These settings are applied on each successful load, together with a new
                    // adapter that replaces the old one.
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setNestedScrollingEnabled(false);
                }
            }

            @Override
            public void onFail(int code, String message, String stringUrl) {
                AppUtil.log(TAG, "Response fail:" + code + "++errorMessage:" + message);
                // A failed request shows the retry view and button and stops the progress bar; any
                // list from an earlier load stays as it is.
                if (retryLayout != null) {
                    retryLayout.setVisibility(View.VISIBLE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (clickRetryView != null) {
                    clickRetryView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /** The list shows its first row from its top (that row may be empty, so canScrollVertically can't tell). */
    private boolean listAtTop() {
        // An empty list has no child, which counts as being at the top. Otherwise the first child
        // must be adapter position 0 with its top at or below the top padding; e.g. with 16 px
        // padding, a top of 16 passes and a top of 10 fails.
        View first = recyclerView.getChildAt(0);
        return first == null || recyclerView.getChildAdapterPosition(first) == 0 && first.getTop() >= recyclerView.getPaddingTop();
    }

    /**
     * 恢复时通知刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        // A refresh is signalled only once the adapter exists and EvvitraGameUtil.needRefresh is
        // set.
        if (gameAdapter != null && EvvitraGameUtil.needRefresh) {
            if (resumeCallback != null) {
                resumeCallback.onChanged(true);
            }
            EvvitraGameUtil.needRefresh = false;
        }
        // resultCallback is called with null on every resume, separate from the data path in
        // onActivityResult.
        if (resultCallback != null) {
            resultCallback.onResult(null);
        }
    }

    /**
     * 绑定顶部游戏信息
     */
    private void bindTopGame() {
        // Same binding as EvvitraTopPullActivity, but closing hides the panel inside this fragment
        // instead of finishing an activity.
        if( topBean != null && topBean.getSetting() != null){
            if(topBean.getSetting().getButton() != null){
                actionButton.setText(topBean.getSetting().getButton().getText());
                if(!TextUtils.isEmpty(topBean.getSetting().getButton().getBg_color())){
                    int bgcolor = Color.parseColor("#" + topBean.getSetting().getButton().getBg_color());
                    // mutate() keeps the new color on this button's own copy of the drawable.
                    GradientDrawable shape =(GradientDrawable) getResources().getDrawable(R.drawable.evvitra_game_open_back).mutate();
                    shape.setColor(bgcolor);
                    actionButton.setBackground(shape);
                }
            }
            if(topBean.getSetting().getGame() != null){
                nameView.setText(topBean.getSetting().getGame().getTitle());
                detailView.setText(topBean.getSetting().getGame().getDesc());
                // As in the top-pull screen, asBitmap() lets the raw SimpleTarget cast the
                // resource to a Bitmap.
                Glide.with(this).asBitmap().load(topBean.getSetting().getGame().getImg()).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        setBitmap((Bitmap) resource, transition);
                    }
                    public void setBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                        bigImage.setRoundImage(resource, false);
                    }
                });
                Glide.with(this).asBitmap().load(topBean.getSetting().getGame().getIcon()).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        setBitmap((Bitmap) resource, transition);
                    }
                    public void setBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                        smallImage.setRoundImage(resource, false);
                    }
                });
                //按键点击事件
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String urlString = null;
                        if (!TextUtils.isEmpty(topBean.getClk_url())) {
                            // An empty clk_url gives a null URL; otherwise each "__vgid__" is
                            // replaced by the game id.
                            urlString = topBean.getClk_url().replace("__vgid__", topBean.getSetting().getGame().getId());
                        }
                        // These setters write onto topBean's own game object, so the entry later
                        // sent to EvvitraTopPullActivity carries this URL and name too.
                        EvvitraGameRewardListBean.ListBean.GameBean gameBean = topBean.getSetting().getGame();
                        gameBean.setClk_url(urlString);
                        gameBean.setName(topBean.getSetting().getGame().getTitle());
                        EvvitraGameUtil.saveRecentGame(getActivity().getApplicationContext(), gameBean);
                        startActivity(new Intent(getActivity(), EvvitraGameActivity.class)
                                .putExtra("urlString", urlString)
                                .putExtra("gameId", topBean.getSetting().getGame().getId())
                                .putExtra("orientation", topBean.getSetting().getGame().getOrientation())
                        );
                    }
                });
            }
            // Closing the panel hides it in place; the list stays, and the pull-down starts
            // working because pullLayout is no longer visible.
            finishLayout.setOnFinishListener(new BottomToTopFinishLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    pullLayout.setVisibility(View.GONE);
                }
            });
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pullLayout.setVisibility(View.GONE);
                }
            });
            // A setting without a title leaves the title view as it is. The title color uses the
            // same hex form without '#'. With no color, the layout color stays.
            if (topBean.getSetting().getTitle() != null) {
                if(!TextUtils.isEmpty(topBean.getSetting().getTitle().getColor())){
                    int titleColor = Color.parseColor("#" + topBean.getSetting().getTitle().getColor());
                    titleView.setTextColor(titleColor);
                }
                titleView.setText(topBean.getSetting().getTitle().getText());
            }
        }
    }
}
