/*
 * Shows a tabbed news screen whose tab strip is bound to a ViewPager holding one
 * EvvitraNewsFragment per news title. onCreate reads the "mediaString" extra and hands it to
 * EvvitraNewsManager and to two asynchronous requests: one for the title list, one for the pop-up
 * spot configuration. A successful title response installs a new MyAdapter, and the tabs take
 * their labels from its page titles. A failed title response shows a retry panel, and its button
 * repeats both requests. The spot configuration is walked level by level, and the spot is shown
 * either directly through SpotManager or through the manager's registered ad callback.
 */
package evvitra.cn.news;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.manager.spot.SpotManager;
import evvitra.cn.news.core.EvvitraNewsManager;
import evvitra.cn.news.interfaces.EvvitraSpotAdCallBack;
import evvitra.cn.news.javabean.NewsListSetting;
import evvitra.cn.news.javabean.EvvitraNewsTitle;

/**
 * 新闻页面
 */
public class EvvitraNewsActivity extends FragmentActivity {

    /**
     * Full class name, used as the log tag for the spot events below.
     */
    private static final String TAG = EvvitraNewsActivity.class.getName();
    private TabLayout tl_item;
    private ViewPager vp_item;
    private RelativeLayout rl_discovery_retry;
    private LinearLayout ll_show_no_wifi_retry;
    private TextView tv_try_again;

    private List<EvvitraNewsTitle> newsTitleList;
    private LinearLayout ll_show_no_wifi;
    private EvvitraLoadingView ld_show_loading;
    /**
     * Read once from the launching intent and passed to every request and to every page fragment;
     * null when the extra is missing.
     */
    private String mediaString;
    /**
     * Reused buffer for click tracking; it is cleared before each click so it never holds more
     * than one URL.
     */
    private List<String> clickTrckList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evvitra_activity_news);
        tl_item = findViewById(R.id.tl_item);
        vp_item = findViewById(R.id.vp_item);
        rl_discovery_retry = findViewById(R.id.rl_discovery_retry);
        ll_show_no_wifi_retry = findViewById(R.id.ll_show_no_wifi_retry);
        tv_try_again = findViewById(R.id.tv_try_again);
        mediaString = getIntent().getStringExtra("mediaString");
        // The manager gets the media string before any request of this screen is sent.
        EvvitraNewsManager.getInstance().loadData(mediaString);
        // Binding happens before any adapter exists; the tabs are rebuilt from the adapter's page
        // titles once a title response installs one.
        tl_item.setupWithViewPager(vp_item);
        //添加Tab的选项卡切换监听
        tl_item.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab's text is restyled first, then the pager jumps to that page
                // without a smooth scroll.
                int position = tab.getPosition();
                EvvitraTabFontSizeBold.setTabTextStyle(getApplication(), tl_item, tab, true, position);
                vp_item.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverts the text style of the tab that lost selection.
                int position = tab.getPosition();
                EvvitraTabFontSizeBold.setTabTextStyle(getApplication(), tl_item, tab, false, position);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tv_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the panel first means a second failure shows it again through the title
                // request's onFail.
                ll_show_no_wifi_retry.setVisibility(View.GONE);
                // Both requests are sent again, so a spot can be shown again after a retry.
                getTitleList();
                getSpotList();
            }
        });
        // Both requests run asynchronously, and either callback may arrive first.
        getTitleList();
        getSpotList();
    }

    private void getSpotList() {
        //获取新闻信息流配置
        EvvitraNewsHttpUtil.getNewsSpot(this, mediaString, NewsListSetting.class, new EvvitraNetCallBack() {
            @Override
            public void onSuccess(final Object data) {
                applySetting((NewsListSetting) data);
            }

            @Override
            public void onFail(int code, String msg) {

            }


            // Any null level in the configuration chain, or an empty tag id, ends here without
            // showing a spot. With no ad callback registered on EvvitraNewsManager, SpotManager
            // shows the spot itself and events are only logged. Otherwise loading goes through
            // loadAdSpot, and impression and click tracking are submitted from this class.
            void applySetting(NewsListSetting homeAds) {
                //处理新闻信息流配置
                if (homeAds == null) return;
                NewsListSetting.HomeAdsBean home_ads = homeAds.getHome_ads();
                if (home_ads == null) return;
                final NewsListSetting.HomeAdsBean.ListPopUpJsBean list_pop_up_js = home_ads.getList_pop_up_js();
                if (list_pop_up_js == null) return;
                NewsListSetting.HomeAdsBean.ListPopUpJsBean.MapBeanXXX map = list_pop_up_js.getMap();
                if (map == null) return;
                if (!TextUtils.isEmpty(map.getTagid())) {
                    if (EvvitraNewsManager.getInstance().getEvvitraAdCallBack() == null) {
                        // Size and scaling values are passed to SpotManager as they stand; every
                        // listener event is only logged.
                        SpotManager.initSpot().setImageAcceptedSize(600, 600).setAdScalingModel(4097).showSpotView(EvvitraNewsActivity.this, map.getTagid(), new EvvitraSpotViewListener() {
                            @Override
                            public void onSpotRequestSuccess(String adId, int width, int height, int scalingModel) {
                                AppUtil.log(TAG, "onSpotRequestSuccess: adId:" + adId + "," + width + "," + height);
                            }

                            @Override
                            public void onSpotRequestFailed(String adId, int code, String msg) {
                                AppUtil.log(TAG, "onSpotRequestFailed: adId:" + adId + "," + code + "," + msg);
                            }

                            @Override
                            public void onSpotShowSuccess(String adId) {
                                AppUtil.log(TAG, "onShowSuccess: adId:" + adId);
                            }

                            @Override
                            public void onSpotShowFailed(String adId, int code, String msg) {
                                AppUtil.log(TAG, "onSpotShowFailed: adId:" + adId + "," + code + "," + msg);
                            }

                            @Override
                            public void onSpotClicked(String adId) {
                                AppUtil.log(TAG, "onSpotClicked: adId:" + adId);
                            }

                            @Override
                            public void onSpotClosed(String adId) {
                                AppUtil.log(TAG, "onSpotClosed: adId:" + adId);
                            }
                        });
                    } else {
                        EvvitraNewsManager.getInstance().loadAdSpot(EvvitraNewsActivity.this, map.getTagid(), new EvvitraSpotAdCallBack() {
                            @Override
                            public void onSpotShowSuccess() {
                                // The impression tracking value from the configuration is
                                // submitted as is, with no view passed.
                                EvvitraMultUtils.submitMulADBehavior(null, list_pop_up_js.getImp_tracking());
                            }

                            @Override
                            public void onSpotClicked() {
                                // Clearing first means each click submits only the current click
                                // URL, not those of earlier clicks.
                                clickTrckList.clear();
                                clickTrckList.add(list_pop_up_js.getClk_tracking());
                                EvvitraMultUtils.submitMulADBehavior(null, clickTrckList);
                            }
                        });
                    }
                }
            }

        });
    }

    private void getTitleList() {
        //获取新闻标题
        EvvitraNewsHttpUtil.getNewsTitle(this, mediaString, new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object data) {
                applyTitleList((List<EvvitraNewsTitle>) data);
            }

            void applyTitleList(List<EvvitraNewsTitle> newsTitles) {
                // A null or empty title list leaves the pager without an adapter, and the retry
                // panel is not shown, because only onFail shows it.
                if (newsTitles != null && newsTitles.size() > 0) {
                    // The limit equals the page count, so, for example, with 5 titles all 5
                    // fragments stay alive while swiping and none reloads.
                    vp_item.setOffscreenPageLimit(newsTitles.size());
                    // Each successful response builds a new adapter with new fragments rather than
                    // updating the old one.
                    vp_item.setAdapter(new MyAdapter(newsTitles));
                    // Applies the initial tab text size with tab 0 as the selected tab.
                    EvvitraTabFontSizeBold.setInitTabfoontSize(tl_item, getApplication(), 0);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Checked for null because the response may arrive after the views are gone.
                if (ll_show_no_wifi_retry != null) {
                    ll_show_no_wifi_retry.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Runs after the pending layout pass via post, so tab views exist. For each tab view, it reads
     * the private "mTextView" field by reflection and sets the tab's width to the text width plus
     * both margins. For example, with an 80 px text width, 10 dip on each side and a density of 2,
     * each margin is 20 px and the tab is 120 px wide. If the field is missing, the exception
     * stops the loop, and later tabs are left unchanged.
     */
    public void setTabLayoutWidth(final TabLayout tabLayout, final int leftDip, final int rightDip) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first child of the TabLayout is taken as the strip that holds one view
                    // per tab.
                    LinearLayout layout = (LinearLayout) tabLayout.getChildAt(0);

                    Log.e("", "mTabStrip.getChildCount():" + layout.getChildCount());


                    for (int i = 0; i < layout.getChildCount(); i++) {
                        View childAt = layout.getChildAt(i);
                        Field declaredField = childAt.getClass().getDeclaredField("mTextView");
                        declaredField.setAccessible(true);

                        TextView textView = (TextView) declaredField.get(childAt);

                        // Padding is cleared so that the width set below is made up only of the
                        // text width and the margins.
                        childAt.setPadding(0, 0, 0, 0);

                        int width = 0;
                        width = textView.getWidth();
                        if (width == 0) {
                            // A zero width means the text has not been laid out yet; measure(0, 0)
                            // passes unspecified specs, so the text's natural width is used
                            // instead.
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }

                        //设置tab左右间距
                        int leftMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
                        int rightMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                        //字的宽度+ margin距离
                        params.width = width + leftMarginPx + rightMarginPx;
                        params.leftMargin = leftMarginPx;
                        params.rightMargin = rightMarginPx;
                        childAt.setLayoutParams(params);
                        childAt.invalidate();//最后不要忘记刷新让修改生效

                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds all page fragments at construction, one per title, in title order; the titles also
     * serve as the tab labels.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private List<EvvitraNewsFragment> mFragments;
        private List<EvvitraNewsTitle> newsTitleList;

        public MyAdapter(List<EvvitraNewsTitle> newsTitleList) {
            super(getSupportFragmentManager());
            // Fragments and titles are stored only for a non-empty title list.
            if (newsTitleList != null && newsTitleList.size() > 0) {
                mFragments = new ArrayList<>();
                this.newsTitleList = newsTitleList;
                for (int i = 0; i < newsTitleList.size(); i++) {
                    // Each fragment gets its title as its category, plus the activity's media
                    // string.
                    mFragments.add(EvvitraNewsFragment.newInstance(newsTitleList.get(i).getTitle(), mediaString));
                }
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read by position, so they must line up with mFragments.
            return newsTitleList.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * Replaces the fragments but keeps the old titles, so the new list must match them
         * position by position.
         */
        public void setList(List<EvvitraNewsFragment> mFragments) {
            this.mFragments = mFragments;
            notifyDataSetChanged();
        }

        public void clareFragment() {
            // Empties the list without calling notifyDataSetChanged.
            mFragments.clear();
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager treat every item as gone on notifyDataSetChanged, so every page is
            // instantiated again.
            return POSITION_NONE;
        }
    }
}
