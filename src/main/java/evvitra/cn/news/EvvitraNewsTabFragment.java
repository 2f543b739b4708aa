/*
 * Shows news categories as tabs over a ViewPager, with one EvvitraNewsFragment page per category
 * title, and reports viewing time to EvvitraNewsManager. When its view is built, it starts the
 * title request and the pop-up settings request one after the other without waiting. Titles build
 * the adapter and start the timer. A title failure shows a retry layout whose button repeats both
 * requests. The pop-up settings choose between SpotManager showing the ad itself and the manager's
 * ad callback, with tracking sent from here. startTime and vplay add up visible time across
 * pauses, and onDestroy sends the total.
 */
package evvitra.cn.news;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
 * 在线新闻的Fragment
 */
public class EvvitraNewsTabFragment extends Fragment {
    private static final String TAG = EvvitraNewsTabFragment.class.getName();
    /**
     * Holds the fragment from the latest getInstance call. onDestroy reports only while this is
     * set.
     */
    private static EvvitraNewsTabFragment evvitraNewsTabFragment = null;
    private TabLayout tl_item;
    private ViewPager vp_item;
    private RelativeLayout rl_discovery_retry;
    private LinearLayout ll_show_no_wifi;
    private LinearLayout ll_show_no_wifi_retry;
    private TextView tv_try_again;
    private EvvitraLoadingView ld_show_loading;
    private String mediaString;
    /**
     * Reused for each click: cleared and refilled with the one click-tracking value, so
     * submitMulADBehavior gets a list.
     */
    private List<String> spotclickTrckList = new ArrayList<>();
    /**
     * Wall-clock millis when the tab list last loaded, when the screen last paused, or when the
     * user returned from a detail page. 0 means titles never loaded, and the timing code in
     * onPause, onResume and onDestroy then does nothing.
     */
    public long startTime=0;
    /**
     * Running total of counted milliseconds. onPause adds to it and onDestroy sends it. For
     * example, startTime 1000 and a pause at 4000 add 3000.
     */
    public long vplay=0;

    /**
     * mediaString is set on the instance and kept in the arguments Bundle, so a fragment the
     * system re-creates from saved state has it too.
     */
    public static EvvitraNewsTabFragment getInstance(String adZoneId) {
        // Each call replaces the static with a new fragment, so an earlier instance no longer
        // matches it.
        evvitraNewsTabFragment = new EvvitraNewsTabFragment();
        evvitraNewsTabFragment.mediaString = adZoneId;
        Bundle arguments = new Bundle();
        arguments.putString("mediaString", adZoneId);
        evvitraNewsTabFragment.setArguments(arguments);
        return evvitraNewsTabFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView starts network requests, so every view creation asks again for titles and spot
        // settings.
        View view = inflater.inflate(R.layout.fragment_evvitra_news_tab, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onCreate runs before onCreateView, so the requests started from initView see the
            // restored value.
            mediaString = getArguments().getString("mediaString");
        }
    }

    /**
     * 初始化控件
     *
     * @param view View
     */
    private void initView(View view) {
        tl_item = view.findViewById(R.id.tl_item);
        vp_item = view.findViewById(R.id.vp_item);
        rl_discovery_retry = view.findViewById(R.id.rl_discovery_retry);
        ll_show_no_wifi_retry = view.findViewById(R.id.ll_show_no_wifi_retry);
        tv_try_again = view.findViewById(R.id.tv_try_again);

        //设置标签栏和ViewPage绑定
        tl_item.setupWithViewPager(vp_item);

        //设置监听事件
        tl_item.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                //是否高亮
                EvvitraTabFontSizeBold.setTabTextStyle(getActivity(), tl_item, tab, true, position);
                // false jumps straight to the page without a scroll animation.
                vp_item.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                //是否高亮
                EvvitraTabFontSizeBold.setTabTextStyle(getActivity(), tl_item, tab, false, position);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tv_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the retry layout before asking again. A second title failure shows it
                // again, but a spot failure never does.
                ll_show_no_wifi_retry.setVisibility(View.GONE);
                getTitleList();
                getSpotList();
            }
        });
        getTitleList();
        getSpotList();
    }

    /**
     * 新闻首页点聚集开关报文请求
     */
    private void getSpotList() {
        // Settings are decoded into NewsListSetting. A failure is dropped in the empty onFail
        // below, and no pop-up appears.
        EvvitraNewsHttpUtil.getNewsSpot(getActivity(), mediaString, NewsListSetting.class, new EvvitraNetCallBack<NewsListSetting>() {
            @Override
            public void onSuccess(NewsListSetting data) {
                showSpotAd(data);
            }

            /**
             * 新闻列表展现点聚集
             * @param newsListSetting 点击开关对象
             */
            public void showSpotAd(NewsListSetting newsListSetting) {
                // Each level of the nested settings may be missing. Any null ends here quietly
                // with no pop-up.
                if (newsListSetting == null) {
                    return;
                }
                NewsListSetting.HomeAdsBean homeAds = newsListSetting.getHome_ads();
                if (homeAds == null) {
                    return;
                }
                NewsListSetting.HomeAdsBean.ListPopUpJsBean listPopUp = homeAds.getList_pop_up_js();
                if (listPopUp == null) {
                    return;
                }
                NewsListSetting.HomeAdsBean.ListPopUpJsBean.MapBeanXXX mapBean = listPopUp.getMap();
                if (mapBean == null) {
                    return;
                }

                // An empty tag id also shows nothing.
                if (!TextUtils.isEmpty(mapBean.getTagid())) {
                    // With no ad callback registered on the manager, SpotManager shows the ad
                    // itself. Its listener only logs and sends no tracking.
                    if (EvvitraNewsManager.getInstance().getEvvitraAdCallBack() == null) {//为空直接展现
                        SpotManager.initSpot()
                                .setImageAcceptedSize(600, 600)
                                .setAdScalingModel(4097)
                                .showSpotView(getActivity(), mapBean.getTagid(), new EvvitraSpotViewListener() {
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
                        // Here the manager loads the ad, and this fragment sends the impression
                        // and click tracking values taken from listPopUp.
                        EvvitraNewsManager.getInstance().loadAdSpot(getActivity(), mapBean.getTagid(), new EvvitraSpotAdCallBack() {
                            @Override
                            public void onSpotShowSuccess() {
                                // The impression tracking value is passed straight through, while
                                // the click value below is first wrapped in a list.
                                EvvitraMultUtils.submitMulADBehavior(null,
                                        listPopUp.getImp_tracking());
                            }

                            @Override
                            public void onSpotClicked() {
                                spotclickTrckList.clear();
                                spotclickTrckList.add(listPopUp.getClk_tracking());
                                EvvitraMultUtils.submitMulADBehavior(null,
                                        spotclickTrckList);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 获取标题列表
     */
    private void getTitleList() {
        EvvitraNewsHttpUtil.getNewsTitle(getActivity(), mediaString, new EvvitraNetCallBack<List<EvvitraNewsTitle>>() {
            @Override
            public void onSuccess(List<EvvitraNewsTitle> data) {
                // Titles that arrive after the user left change nothing.
                if (!isAdded()) {
                    return;
                }
                // A null or empty list leaves the pager without an adapter and startTime at 0, so
                // the timing code and onDestroy reporting stay inactive.
                setupTabs(data);
            }

            /**
             * 绑定ViewPage、fragment去加载每个标签页的内容
             * @param newsTitleList 新闻标题对象的集合
             */
            public void setupTabs(List<EvvitraNewsTitle> newsTitleList) {
                if (newsTitleList != null && newsTitleList.size() > 0) {
                    // A limit equal to the page count keeps every page alive once loaded, so
                    // switching tabs does not rebuild them.
                    vp_item.setOffscreenPageLimit(newsTitleList.size());
                    adapter = new MyAdapter(newsTitleList);
                    vp_item.setAdapter(adapter);
                    //标题加粗
                    EvvitraTabFontSizeBold.setInitTabfoontSize(tl_item, getActivity(), 0);
                    AppUtil.log(TAG,"evvitraNewstart:");
                    startTime= System.currentTimeMillis();
                    AppUtil.log(TAG,"evvitraNewsStart: vplay startTime="+startTime);
                    EvvitraNewsManager.getInstance().setEvvitraStartNews(startTime);

                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // A failure also sends its time to the manager, and startTime stays at 0.
                if (ll_show_no_wifi_retry!=null){
                    ll_show_no_wifi_retry.setVisibility(View.VISIBLE);
                }
                AppUtil.log(TAG,"evvitraNewFailNews:");
                long failTime = System.currentTimeMillis();
                AppUtil.log(TAG,"evvitraNewsFailNews: vplay failTime="+failTime);
                EvvitraNewsManager.getInstance().setEvvitraFailNews(failTime);
            }
        });

    }

    /**
     * Resizes each tab to its text width plus left and right dp margins. It reaches TabLayout's
     * first child as the tab strip and reads each tab view's private mTextView by reflection. The
     * work is posted so it runs after layout. For example, left 10 and right 10 at density 2 give
     * 20 px margins and a width equal to the text width plus 40.
     */
    public void setTabLayoutWidth(final TabLayout tabLayout, final int left, final int right) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    Log.e("", "mTabStrip.getChildCount():" + mTabStrip.getChildCount());
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View itemView = mTabStrip.getChildAt(i);
                        Field mTextViewField = itemView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(itemView);
                        itemView.setPadding(0, 0, 0, 0);

                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) uses UNSPECIFIED in both directions, which gives the
                            // text its natural width when it has not been laid out yet.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        int mTextViewleft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, Resources.getSystem().getDisplayMetrics());
                        int mTextViewright = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, Resources.getSystem().getDisplayMetrics());
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                        params.width = width + mTextViewleft + mTextViewright;
                        params.leftMargin = mTextViewleft;
                        params.rightMargin = mTextViewright;

                        itemView.setLayoutParams(params);
                        itemView.invalidate();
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
     * Stays null until titles load. onDestroy relies on this to skip reporting.
     */
    private MyAdapter adapter;

    /**
     * Builds every page fragment up front, one per title, each given its title and mediaString,
     * and returns them by position.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private List<EvvitraNewsTitle> newsTitleList;
        private List<EvvitraNewsFragment> mFragments;

        public MyAdapter(List<EvvitraNewsTitle> newsTitleList) {
            // The child fragment manager ties the pages to this fragment's lifecycle.
            super(getChildFragmentManager());
            // With a null or empty list, mFragments stays null. setupTabs only creates the adapter
            // with a non-empty list.
            if (newsTitleList != null && newsTitleList.size() > 0) {
                mFragments = new ArrayList<>();
                this.newsTitleList = newsTitleList;
                for (int i = 0; i < newsTitleList.size(); i++) {
                    mFragments.add(EvvitraNewsFragment.newInstance(newsTitleList.get(i).getTitle(), mediaString));
                }
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return newsTitleList.get(position).getTitle();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        public void setList(List<EvvitraNewsFragment> data) {
            this.mFragments = data;
            // Together with POSITION_NONE below, this makes the pager drop and re-fetch every page
            // from the new list.
            notifyDataSetChanged();
        }

        public void clareFragment() {
            // Called from onDestroy.
            mFragments.clear();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reports every page as gone, so each notifyDataSetChanged rebuilds all pages instead
            // of keeping the old ones.
            return POSITION_NONE;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Adds the time since the last start to the running total, and counts on from now.
        if (startTime>0){
            // For example, startTime 10000 and a pause at 15000 add 5000 to vplay. startTime then
            // becomes 15000.
            vplay = vplay + (System.currentTimeMillis() - startTime);
            startTime = System.currentTimeMillis();
            AppUtil.log(TAG, "onPause: vplay="+System.currentTimeMillis());
            AppUtil.log(TAG, "onPause: vplay="+vplay);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        if (startTime>0){
            // The timer restarts only when the manager reports a return from a news detail page.
            // Other resumes count on from the last pause.
            if (EvvitraNewsManager.getInstance().isIntoNewDetail()){
                startTime=System.currentTimeMillis();
                AppUtil.log(TAG, "onResume: startTime="+System.currentTimeMillis());
                AppUtil.log(TAG, "onResume: startTime="+startTime);
                // The manager is told of the new start time, just as it is when titles first load.
                EvvitraNewsManager.getInstance().setEvvitraStartNews(startTime);
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reporting happens only while the static instance is set and tabs were loaded. The
        // static is cleared only by the instance it holds, so an older one leaves it set.
        if (evvitraNewsTabFragment!=null){
            if (adapter!=null){
                if (evvitraNewsTabFragment == this) {
                    evvitraNewsTabFragment = null;
                }
                // The page list is emptied before the total is reported.
                adapter.clareFragment();
                AppUtil.log(TAG,"evvitraEndTimeNews: vplay endTime="+vplay);
                AppUtil.log(TAG,"vplay ="+vplay+"当前="+System.currentTimeMillis()+"+++startTime="+startTime);
                AppUtil.log(TAG,"System.currentTimeMillis() - startTime ="+(System.currentTimeMillis() - startTime));
                // The reported value is the total kept in onPause, which always runs before
                // this. It is 0 when tabs never loaded.
                if (startTime==0){
                    vplay = 0;
                }

                // Sends the total, in milliseconds, to the manager.
                EvvitraNewsManager.getInstance().setEvvitraFinishNews(vplay);
            }

        }
    }
}
