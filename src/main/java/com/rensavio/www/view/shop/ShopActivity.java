/*
 * Builds the shop screen from three presenter requests started in initData: banners, page 1 of the
 * hot goods, and the goods categories. The category answer then builds the tabs and starts the
 * first goods load. The selected category's goods are paged: loadGoods sets the in-flight flag and
 * the page it asks for, and getGoodsListSuccess replaces the rows on page 1 and appends later
 * pages. The end-of-list callback asks for page + 1 unless a load is running or the last page came
 * back short. Tapping hot or listed goods opens GoodsDetailsActivity with that goods id.
 */
package com.rensavio.www.view.shop;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rensavio.www.R;
import com.rensavio.www.adapter.shop.GoodsListAdapter;
import com.rensavio.www.adapter.shop.HotGoodsAdapter;
import com.rensavio.www.base.BaseActivity;
import com.rensavio.www.bean.ad.BannerBean;
import com.rensavio.www.bean.shop.GoodsClassBean;
import com.rensavio.www.bean.shop.GoodsListBean;
import com.rensavio.www.bean.shop.HotGoodsBean;
import com.rensavio.www.mvp.ad.BannerContract;
import com.rensavio.www.mvp.ad.BannerPresenter;
import com.rensavio.www.mvp.shop.GoodsListContract;
import com.rensavio.www.mvp.shop.GoodsListPresenter;
import com.rensavio.www.mvp.shop.HotGoodsContract;
import com.rensavio.www.mvp.shop.HotGoodsPresenter;
import com.rensavio.www.util.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop: the banners, the hot goods, the goods categories as tabs and the selected category's goods, ten a
 * page, the next page loaded at the end of the list. A tap on goods opens its details.
 */
public class ShopActivity extends BaseActivity implements HotGoodsContract.View, GoodsListContract.View, BannerContract.View {
    private static final int PAGE_SIZE = 10;
    private LinearLayout ll_banner;
    private TabLayout tab_class;
    private RecyclerView rv_goods;
    private HotGoodsAdapter hotGoodsAdapter;
    private GoodsListAdapter goodsListAdapter;
    private HotGoodsPresenter hotGoodsPresenter;
    private GoodsListPresenter goodsListPresenter;
    /**
     * Categories in tab order, so a tab's position indexes its category; the category answer
     * replaces this list.
     */
    private List<GoodsClassBean> classes = new ArrayList<>();
    /**
     * Category of the goods on show. It stays null until the category answer arrives, and every
     * goods load sends it.
     */
    private String categoryId;
    private int page = 1;
    /**
     * Page of the request now running; getGoodsListSuccess reads it to choose between replacing
     * and appending.
     */
    private int loadPage = 1;
    private boolean isLoad;
    private boolean isLastPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void initView() {
        showLeftAndTitle("商城");
        ll_banner = $(R.id.ll_banner);
        tab_class = $(R.id.tab_class);
        RecyclerView rv_hot = $(R.id.rv_hot);
        rv_hot.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        hotGoodsAdapter = new HotGoodsAdapter(activity, new ArrayList<>());
        // A click reports a position, and the goods id is read from the adapter's current data at
        // that position.
        hotGoodsAdapter.setOnItemClickListener(position -> openGoods(hotGoodsAdapter.getData().get(position).getGoodsId()));
        rv_hot.setAdapter(hotGoodsAdapter);
        rv_goods = $(R.id.rv_goods);
        rv_goods.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        goodsListAdapter = new GoodsListAdapter(activity, new ArrayList<>());
        goodsListAdapter.setOnItemClickListener(position -> openGoods(goodsListAdapter.getData().get(position).getGoodsId()));
        rv_goods.setAdapter(goodsListAdapter);
        onListEnd(rv_goods, () -> {
            if (!isLoad && !isLastPage) {
                loadGoods(page + 1);
            }
        });
    }

    @Override
    public void initData() {
        new BannerPresenter(context, this).getBanner();
        hotGoodsPresenter = new HotGoodsPresenter(context, this);
        goodsListPresenter = new GoodsListPresenter(context, this);
        hotGoodsPresenter.getHotGoods(1);
        // Goods are not requested here because they need a category id, which only the category
        // answer supplies.
        hotGoodsPresenter.getGoodsClass();
    }

    private void openGoods(String goodsId) {
        startActivity(new Intent(context, GoodsDetailsActivity.class).putExtra(GoodsDetailsActivity.EXTRA_GOODS_ID, goodsId));
    }

    private void loadGoods(int toPage) {
        isLoad = true;
        loadPage = toPage;
        goodsListPresenter.getGoodsList(categoryId, toPage);
    }

    @Override
    public void getBannerSuccess(List<BannerBean> list) {
        // Banners are rebuilt from scratch on each answer, one ImageView per banner.
        ll_banner.removeAllViews();
        for (BannerBean bean : list) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each banner is 240 dp wide and as tall as the row: 720 px on a screen of density 3.
            ll_banner.addView(image, new LinearLayout.LayoutParams(dp(240), ViewGroup.LayoutParams.MATCH_PARENT));
            GlideUtil.loadImage(context, bean.getImgUrl(), image);
            // The jump URL opens through a chooser, so the user picks the app that handles it.
            image.setOnClickListener(v -> startActivity(Intent.createChooser(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getJumpUrl())), "请选择浏览器")));
        }
    }

    private int dp(int dp) {
        // Scales dp by the display density and truncates the result: 240 dp at density 2.75 gives
        // 660 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public void getBannerFailed(String msg) {
        showShortToast(msg);
    }

    @Override
    public void getHotGoodsSuccess(List<HotGoodsBean> dataModel) {
        hotGoodsAdapter.setData(dataModel);
    }

    @Override
    public void getHotGoodsFailed(String msg) {
        showShortToast(msg);
    }

    @Override
    public void getGoodsClassSuccess(List<GoodsClassBean> classList) {
        classes = classList;
        // The tabs are added before the listener is attached, so TabLayout's automatic selection
        // of the first added tab is never reported. That is why the first category is loaded
        // explicitly below.
        for (GoodsClassBean bean : classes) {
            tab_class.addTab(tab_class.newTab().setText(bean.getName()));
        }
        tab_class.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a different tab switches the category and starts again at page 1;
                // reselecting the current tab does nothing.
                categoryId = classes.get(tab.getPosition()).getId();
                loadGoods(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // With no categories, no goods load starts and categoryId keeps its old value.
        if (!classes.isEmpty()) {
            categoryId = classes.get(0).getId();
            loadGoods(1);
        }
    }

    @Override
    public void getGoodsClassFailed(String msg) {
        showShortToast(msg);
    }

    @Override
    public void getGoodsListSuccess(List<GoodsListBean> dataModel) {
        isLoad = false;
        List<GoodsListBean> list = dataModel == null ? new ArrayList<>() : dataModel;
        // A page of fewer than PAGE_SIZE rows ends paging for this category until the next page-1
        // load. A null answer is taken as an empty page, so it ends paging too.
        isLastPage = list.size() < PAGE_SIZE;
        page = loadPage;
        // Page 1 comes from the first load or a tab switch, so it replaces the rows instead of
        // appending.
        if (page == 1) {
            goodsListAdapter.setData(list);
        } else {
            goodsListAdapter.addData(list);
        }
    }

    @Override
    public void getGoodsListFailed(String msg) {
        // page is left unchanged, so reaching the end of the list again retries the same page.
        isLoad = false;
        showShortToast(msg);
    }
}
