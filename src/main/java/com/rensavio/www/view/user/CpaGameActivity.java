/*
 * Shows the current user's game banners with pull-to-refresh and an audit-status line, and opens a
 * separate screen for sending task proof. Banner data comes from CpaGameBannerPresenter, which
 * calls back getCpaBannerSuccess or getCpaBannerFailed. The isLoad flag is raised by
 * getRefreshData and cleared by both callbacks, so a pull gesture made during a reload is ignored.
 * A successful mission submission reported to this screen triggers the same reload, which
 * refreshes the audit status.
 */
package com.rensavio.www.view.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensavio.www.R;
import com.rensavio.www.adapter.task.CpaBannerAdapter;
import com.rensavio.www.base.BaseActivity;
import com.rensavio.www.bean.EmptyModel;
import com.rensavio.www.bean.MySelfInfo;
import com.rensavio.www.bean.ad.GameBannerBean;
import com.rensavio.www.bean.ad.GameBannerBeanWithMsg;
import com.rensavio.www.mvp.task.CpaGameBannerContract;
import com.rensavio.www.mvp.task.CpaGameBannerPresenter;
import com.rensavio.www.mvp.task.CpaGameMissionContract;
import com.rensavio.www.mvp.task.CpaGameMissionPresenter;
import com.rensavio.www.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CpaGameActivity extends BaseActivity implements CpaGameBannerContract.View, CpaGameMissionContract.View, View.OnClickListener {
    SwipeRefreshLayout swipe;
    RecyclerView recyclerView;
    CpaBannerAdapter mAdapter;
    TextView tvAuditContent; //审核状态
    View view_pop;//弹窗背景
    TextView btnCpaDialog;//提交任务凭证
    List<GameBannerBean> list;

    CpaGameBannerPresenter mCpaGameBannerPresenter;
    CpaGameMissionPresenter mCpaGameMissionPresenter;

    int isLoadType = 1; //1，下拉刷新
    /**
     * While true, onRefresh returns at once, so pull gestures cannot start overlapping banner
     * requests.
     */
    boolean isLoad = false; //刷新或正在加载

    @Override
    public void initView() {
        showLeftAndTitle("签到中心");
        tvAuditContent = $(R.id.auditContent);
        btnCpaDialog = $(R.id.btn_cpa_dailog);
        view_pop = $(R.id.view_pop);
        btnCpaDialog.setOnClickListener(this);
        initSwipeLayout();
        initRecycler();

    }

    @Override
    public void initData() {
        mCpaGameBannerPresenter = new CpaGameBannerPresenter(context, this);
        mCpaGameMissionPresenter = new CpaGameMissionPresenter(context, this);
        // The first load does not go through getRefreshData, so it neither shows the spinner nor
        // sets isLoad.
        mCpaGameBannerPresenter.getCpaBanner(MySelfInfo.getInstance().getUserId());

    }

    private void initRecycler() {
        recyclerView = $(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        mAdapter = new CpaBannerAdapter(activity, new ArrayList<GameBannerBean>());
        // The position indexes the same list passed to the adapter in getCpaBannerSuccess, so a
        // click resolves against the latest response.
        mAdapter.setOnItemClickListener(position -> {
            GameBannerBean bean = list.get(position);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(bean.getJumpUrl());
            intent.setData(uri);
            // Wrapping the view intent in a chooser lets the user pick which app opens the
            // banner's URL.
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        });

    }

    private void initSwipeLayout() {
        swipe = $(R.id.swipe);
        swipe.setColorSchemeColors(getResColor(R.color.color_368feb));
        swipe.setOnRefreshListener(() -> {
            if (isLoad) {
                return;
            }
            getRefreshData();
        });


    }

    private void getRefreshData() {
        // Spinner and flag are set before the request so a second pull during the request is
        // ignored.
        swipe.setRefreshing(true);
        isLoad = true;
        isLoadType = 1;
        mCpaGameBannerPresenter.getCpaBanner(MySelfInfo.getInstance().getUserId());

    }


    @Override
    public int getLayoutId() {
        return R.layout.acitivty_cpa_game;
    }


    @Override
    public void getCpaBannerSuccess(GameBannerBeanWithMsg msg) {
        // A null banner list becomes an empty list, so the adapter and the click handler never
        // receive null.
        list = msg.getBannerList();
        if (list == null) {
            list = new ArrayList<>();
        }
        swipe.setRefreshing(false);
        mAdapter.setData(list);
        // The adapter is attached only on a successful response, so before the first response the
        // list shows nothing.
        recyclerView.setAdapter(mAdapter);
        if(msg.getCpaGameRecord()!=null){
            // isDone picks the colour: 0 gives blue, 1 green and 2 red. Any other value leaves the
            // previous text and colour in place, but the line is still made visible.
            if(msg.getCpaGameRecord().getIsDone()==0){
                tvAuditContent.setText(msg.getCpaGameRecord().getShowMsg());
                tvAuditContent.setTextColor(getResColor(R.color.color_368feb));
            }else if(msg.getCpaGameRecord().getIsDone()==1){
                tvAuditContent.setText(msg.getCpaGameRecord().getShowMsg());
                tvAuditContent.setTextColor(getResColor(R.color.color_61B53F));
            }else if(msg.getCpaGameRecord().getIsDone()==2){
                tvAuditContent.setText(msg.getCpaGameRecord().getShowMsg());
                tvAuditContent.setTextColor(getResColor(R.color.color_FF4751));
            }
            tvAuditContent.setVisibility(View.VISIBLE);
        }else{
            tvAuditContent.setVisibility(View.GONE);
        }
        isLoad = false;

    }

    @Override
    public void getCpaBannerFailed(String message) {
        showShortToast(message);
        swipe.setRefreshing(false);
        isLoad = false;
    }


    @Override
    public void submitMissionSuccess(EmptyModel model) {
        ToastUtil.showLongToast(this, "提交成功,请关注金豆账单变化");
        // Reloading after a submission brings in the updated audit status and banner list.
        getRefreshData();

    }

    @Override
    public void submitMissionFailed(String message) {
        ToastUtil.showShortToast(this, message);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cpa_dailog) {
            Intent intent = new Intent(context, CpaGameProofActivity.class);
            context.startActivity(intent);
        }
    }


}
