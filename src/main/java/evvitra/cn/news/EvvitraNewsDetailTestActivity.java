/*
 * Loads one news article, shows its title, time, source and content blocks inside a list header,
 * and fills a growing list of related hot news below it, with ad slots around and inside the
 * article. The flow runs from intView, which reads mediaString, sid and newid from the intent, to
 * getTitleDetail, which requests the detail. On success, showView builds the header content and
 * then calls showAD, which fills the ad slots, and showDetailSettting, which installs the scroll
 * listener and requests the first hot-news page through intiLoadData. The adapter is created from
 * the first non-empty page with headView as its header, and later pages are appended to it.
 * Banner, native and pop-up ads each take one of two paths, chosen by whether EvvitraNewsManager
 * holds a matching callback. onNewIntent drops the adapter, resets paging and runs the same flow
 * for the new article.
 */
package evvitra.cn.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.banner.BannerManager;
import evvitra.cn.manager.natives.NativeManager;
import evvitra.cn.manager.spot.SpotManager;
import evvitra.cn.news.core.EvvitraNewsManager;
import evvitra.cn.news.interfaces.EvvitraBannerAdCallBack;
import evvitra.cn.news.interfaces.EvvitraNativeAdCallBack;
import evvitra.cn.news.interfaces.EvvitraSpotAdCallBack;
import evvitra.cn.news.javabean.EvvitraNewsDetail;
import evvitra.cn.news.javabean.EvvitraNewsList;

public class EvvitraNewsDetailTestActivity extends Activity {
    private static final String TAG = EvvitraNewsDetailTestActivity.class.getName();

    /**
     * The three intent extras are sent unchanged with both the detail request and every hot-news
     * request.
     */
    private String mediaString;
    private String sid;
    private String newid;
    /**
     * Inflated once in onCreate and reused across onNewIntent; it holds the title, the content
     * blocks and most ad slots, and it is handed to the adapter as its header only when the first
     * non-empty hot-news page arrives.
     */
    private View headView;

    /**
     * recyclerView is looked up again, and mLayoutManager replaced, on each intView call; the
     * scroll listener reads mLayoutManager from the field, so it always sees the current one.
     */
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;

    private TextView tv_title;
    private TextView tv_news_time;
    private TextView tv_news_publisher_source;
    private LinearLayout ll_content;
    /**
     * Animated GIF shown while the detail request runs; both the success and failure paths hide
     * it.
     */
    private ImageView load_data_hint;

    private RequestOptions options;
    private TextView tv_hot_title;
    private RelativeLayout evvitra_container_anim;

    /**
     * Taken from the detail response and reused for every hot-news request, including retries
     * started from the adapter's listener.
     */
    private String category;
    private EvvitraFragmentTestAdapter adapter;
    /**
     * Written by onScrolled and compared with the adapter's item count when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Page number sent with the next hot-news request; it starts at 1, advances only after a
     * non-empty page and is reset by onNewIntent, so after two non-empty pages the next request
     * asks for page 3.
     */
    private int loadMorePage = 1;
    /**
     * Reused list that carries a banner click-tracking URL to EvvitraMultUtils.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Reused list for the pop-up click URL; it is cleared before each click so only the current
     * URL is submitted.
     */
    private List<String> spotclickTrckList = new ArrayList<>();
    /**
     * Holds the settings string; only the exact value "true" turns on the cap held in
     * fixed_hotnews_num, which defaults to 10 until the detail settings replace it.
     */
    private String fixed_hotnews = "false";
    private int fixed_hotnews_num = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evvitra_activity_news_test_details);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The header is inflated without being attached; title, time, source, content and
        // hot-title views are looked up in it, while the loading hint and the animated container
        // come from the activity layout.
        headView = inflater.inflate(R.layout.evvitra_detail_head_layout, recyclerView, false);


        options = new RequestOptions();
        options.circleCropTransform();
        options.transforms(new RoundedCorners(10));

        tv_title = headView.findViewById(R.id.tv_title);
        ll_content = headView.findViewById(R.id.ll_content);
        load_data_hint = findViewById(R.id.load_data_hint);
        tv_hot_title = headView.findViewById(R.id.tv_hot_title);
        evvitra_container_anim = findViewById(R.id.evvitra_container_anim);
        tv_news_time = headView.findViewById(R.id.tv_news_time);
        tv_news_publisher_source = headView.findViewById(R.id.tv_news_publisher_source);
        // 将动画加载进ImageView
        Glide.with(this).asGif().load(R.drawable.see_today).into(load_data_hint);

        AppUtil.log(TAG, "mediaString：=" + "onCreate");

        // Setup that must be repeated for each new article lives in intView so onNewIntent can
        // share it.
        intView(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The activity is reused for another article, so per-article state is torn down here
        // before intView runs again.
        super.onNewIntent(intent);
        // Recycling and nulling the adapter makes the next non-empty hot-news page build a new
        // adapter that carries headView as its header again.
        if (adapter != null) {
            adapter.recycle();
            adapter = null;
        }
        // Paging restarts so the new article's hot news begins at its first page.
        loadMorePage = 1;
        if (recyclerView != null) {
            recyclerView.removeAllViews();
        }
        AppUtil.log(TAG, "mediaString：=" + "onNewIntent");
        // showView only appends blocks, so the previous article's content is removed here to keep
        // it from stacking.
        ll_content.removeAllViews();
        intView(intent);
    }

    /**
     * Configures the list, reads the article identifiers and starts the detail request; it runs on
     * first creation and on every new intent.
     */
    private void intView(Intent intent) {
        recyclerView = findViewById(R.id.rv_hot_news);
        recyclerView.setFocusable(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        // A new layout manager per call; lastVisibleItem is computed from whichever one is
        // current.
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (intent != null) {
            // getStringExtra yields null for a missing extra, and that null is passed on to the
            // requests as it is.
            mediaString = intent.getStringExtra("mediaString");
            sid = intent.getStringExtra("sid");
            newid = intent.getStringExtra("newid");
            AppUtil.log(TAG, "mediaString：=" + mediaString + "sid=" + sid + "newid=" + newid);
        } else {
            finish();
        }

        tv_title.setFocusable(false);
        ll_content.setFocusable(false);
        tv_hot_title.setFocusable(false);

        // Every screen element below depends on this request, which is fired here.
        getTitleDetail();
    }

    private void getTitleDetail() {
        // On failure the loading animation gives way to the error message.
        EvvitraNewsHttpUtil.getNewsDetail(EvvitraNewsDetailTestActivity.this, mediaString, sid, newid,
                EvvitraNewsDetail.class, new EvvitraNetCallBack() {


                    @Override
                    public void onSuccess(Object object) {
                        // The response is cast to the class passed to getNewsDetail;
                        // onDetailLoaded hides the hint before looking at the data.
                        onDetailLoaded((EvvitraNewsDetail) object);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        load_data_hint.setVisibility(View.GONE);
                        Toast.makeText(EvvitraNewsDetailTestActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    private void onDetailLoaded(EvvitraNewsDetail detailNews) {
                        // 获取成功后
                        load_data_hint.setVisibility(View.GONE);

                        // A null body leaves only the hidden hint on screen, with no content, ads
                        // or hot news.
                        if (detailNews == null)
                            return;
                        showView(detailNews);
                    }

                });
    }

    /**
     * Builds the article into the header and then starts the page ads and hot news; every early
     * return below also skips showAD and showDetailSettting.
     */
    private void showView(EvvitraNewsDetail detailNews) {

        // Without a news_detail, nothing of the article, no ads and no hot-news list are shown.
        EvvitraNewsDetail.NewsDetailBean news_detail = detailNews.getNews_detail();
        if (news_detail == null) {
            return;
        }
        if (ll_content == null) {
            return;
        }
        EvvitraNewsDetail.DetailAdsBean detail_ads = detailNews.getDetail_ads();
        // 资讯标题
        if (!TextUtils.isEmpty(news_detail.getTitle())) {
            // The title is set only when it is non-empty; otherwise the layout's text stays.
            AppUtil.log(TAG, "mediaString：=" + "title=" + detailNews.getNews_detail().getTitle());
            tv_title.setText(detailNews.getNews_detail().getTitle());
        }

        // 时间跟来源
        if (!TextUtils.isEmpty(news_detail.getUpdate_time()) && !TextUtils.isEmpty(news_detail.getSource())) {

            // Time and source are set together, only when both are non-empty; if either is empty,
            // neither view is changed.
            tv_news_time.setText(news_detail.getUpdate_time());
            tv_news_publisher_source.setText(news_detail.getSource());
        }

        // A null or empty content list also returns before showAD and showDetailSettting, so such
        // an article gets neither page ads nor hot news.
        List<EvvitraNewsDetail.NewsDetailBean.ContentBean> data = news_detail.getContent();
        if (data == null) {
            return;
        }
        if (data.size() <= 0) {
            return;
        }
        // 正文内广告
        EvvitraNewsDetail.DetailAdsBean.InContentJsBean in_content_js = detail_ads != null ? detail_ads.getIn_content_js() : null;
        ViewGroup.LayoutParams images_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) images_params;
        linearLayoutParams.setMargins(0, 2, 0, 2);
        boolean nativebid = false;
        // Each block is appended in server order; a type other than "img" or "text" adds no view
        // but still goes through the height check below.
        for (int i = 0; i < data.size(); i++) {
            EvvitraNewsDetail.NewsDetailBean.ContentBean contentBean = data.get(i);
            // Fresh params for each block: image blocks use them, with a 60-pixel bottom margin,
            // while text blocks get their spacing from padding instead.
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams blockParams = (LinearLayout.LayoutParams) params;
            blockParams.setMargins(0, 0, 0, 60);
            if (contentBean.getType().equals("img")) {
                AppUtil.log(TAG, "news：img" + " i=" + i);
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(params);
                // The block's value is loaded as an image source; Glide fills the view
                // asynchronously, so the height check below may count this block before its
                // picture arrives.
                Glide.with(this).load(contentBean.getValue()).into(imageView);
                ll_content.addView(imageView);
            } else if (contentBean.getType().equals("text")) {
                AppUtil.log(TAG, "news：text" + " i=" + i + "contentBean.getValue():" + contentBean.getValue());
                TextView textView = new TextView(this);
                // Padding of 30 pixels on each side and 60 below separates paragraphs.
                textView.setPadding(30, 0, 30, 60);
                // applySpacing sets the text itself; an empty value leaves this TextView empty,
                // but it is still added.
                applySpacing(textView, contentBean.getValue());
                // setTextSize with a single argument uses scaled pixels, so this is 18sp.
                textView.setTextSize(18);
                // 行间距
                textView.setLineSpacing(0, 1.3f);
                textView.setTextColor(getResources().getColor(R.color.evvitra_news_detial_title_color));
                ll_content.addView(textView);
            }
            // 正文超过一定高度后插入一次原生广告 (the header is not laid out yet: measured at the screen's width)
            ll_content.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Height is rechecked after each block; for example, if the first two blocks measure
            // 420 and the third brings it to 530, the ad container is inserted right after the
            // third block. Without a usable tag id nothing is added and nativebid stays false, so
            // every later block repeats the check to the same effect.
            if (ll_content.getMeasuredHeight() > 500 && !nativebid) {
                LinearLayout native_contain = new LinearLayout(this);
                native_contain.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                native_contain.setGravity(Gravity.CENTER);
                if (in_content_js == null || in_content_js.getAd() == null || in_content_js.getAd().getMap() == null || TextUtils.isEmpty(in_content_js.getAd().getMap().getTagid())) {
                    continue;
                }
                ll_content.addView(native_contain);
                loadNative(native_contain, in_content_js.getAd().getMap().getTagid(), in_content_js.getClk_tracking(), in_content_js.getImp_tracking());
                // Set only after an ad container is added, so at most one in-content native ad
                // appears per article.
                nativebid = true;
            }


        }

        // 页面自身广告的显示（页内广告）
        showAD(detail_ads);
        // 显示新闻详情需要设置的东西啊
        showDetailSettting(detailNews);


    }

    /**
     * Rebuilds the text with a non-breaking space between each pair of neighbouring characters
     * unless both are ASCII letters; for example, "ab中c" becomes "ab", a space, "中", a space, "c",
     * and "12" becomes "1", a space, "2".
     */
    private void applySpacing(TextView textView, String str) {

        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(str)) {   //字符串为空
            return;
        }

        // The loop appends each character and then decides whether a spacer follows it; the last
        // character never gets one, because it has no neighbour.
        StringBuilder sb = new StringBuilder();
        char ch;
        for (int i = 0; i < str.length(); ) {
            ch = str.charAt(i);
            sb.append(ch);

            if ((i + 1 < str.length())) {
                char nextCh = str.charAt(i + 1);
                //都是英文的时候不加空格
                if (!(isEnglish("" + ch) && isEnglish("" + nextCh))) {
                    // A non-breaking space also keeps the line breaker from splitting at the
                    // inserted gaps.
                    sb.append("\u00a0");
                }
            }
            i = i + 1;
        }

        SpannableString spannable = new SpannableString(sb.toString());
        int len = sb.toString().length();
        if (len > 1) {   //字符串长度大于1
            for (int i = 1; i < sb.toString().length(); i = i + 2) {
            }
        }
        // Set as SPANNABLE so the TextView keeps an editable span buffer for this text.
        textView.setText(spannable, TextView.BufferType.SPANNABLE);

    }

    /**
     * String.matches must match the whole input, so this is true only for strings made solely of
     * ASCII letters, including the empty string; "a" gives true, while "1" and "é" give false.
     */
    public static boolean isEnglish(String charaString) {
        return charaString.matches("^[a-zA-Z]*");
    }

    /**
     * Fills each page ad slot whose config has a non-empty tag id; slots without one are left as
     * they are, and a null detail_ads skips all of them.
     */
    private void showAD(EvvitraNewsDetail.DetailAdsBean detail_ads) {
        if (detail_ads == null) {
            return;
        }
        //信息流浮层广告（插屏）
        EvvitraNewsDetail.DetailAdsBean.InfoPopUpJsBean info_pop_up_js = detail_ads.getInfo_pop_up_js();
        // The pop-up slot needs no container; loadSpot gets the whole bean for its tracking URLs.
        if (info_pop_up_js != null && info_pop_up_js.getAd() != null && info_pop_up_js.getAd().getMap() != null && !TextUtils.isEmpty(info_pop_up_js.getAd().getMap().getTagid())) {
            loadSpot(info_pop_up_js.getAd().getMap().getTagid(), info_pop_up_js);
        }
        //正文上方广告
        EvvitraNewsDetail.DetailAdsBean.TopJsBean top_js = detail_ads.getTop_js();
        if (top_js != null && top_js.getAd() != null && top_js.getAd().getMap() != null && !TextUtils.isEmpty(top_js.getAd().getMap().getTagid())) {
            // The top, title-bottom, like, page-up and page-down containers are looked up in
            // headView, so they scroll with the article.
            LinearLayout top_js_view = headView.findViewById(R.id.ll_top_js);
            loadNative(top_js_view, top_js.getAd().getMap().getTagid(), top_js.getClk_tracking(), top_js.getImp_tracking());
        }
        // 标题下方广告
        EvvitraNewsDetail.DetailAdsBean.TitleBottomJsBean title_bottom_js = detail_ads.getTitle_bottom_js();
        if (title_bottom_js != null && title_bottom_js.getAd() != null && title_bottom_js.getAd().getMap() != null && !TextUtils.isEmpty(title_bottom_js.getAd().getMap().getTagid())) {
            LinearLayout bottom_js_view = headView.findViewById(R.id.ll_bottom_js);
            loadNative(bottom_js_view, title_bottom_js.getAd().getMap().getTagid(), title_bottom_js.getClk_tracking(), title_bottom_js.getImp_tracking());
        }
        //横幅广告
        EvvitraNewsDetail.DetailAdsBean.BannerJsBean banner_js = detail_ads.getBanner_js();
        if (banner_js != null && banner_js.getAd() != null && banner_js.getAd().getMap() != null && !TextUtils.isEmpty(banner_js.getAd().getMap().getTagid())) {
            // The banner container is looked up in the activity layout, not in the header, so it
            // does not scroll with the list.
            LinearLayout ll_banner_js = findViewById(R.id.ll_banner_js);
            loadBanner(ll_banner_js, banner_js.getAd().getMap().getTagid(), banner_js);
        }

        // 第一个推荐位原生广告
        EvvitraNewsDetail.DetailAdsBean.Like1JsBean like_1_js = detail_ads.getLike_1_js();
        if (like_1_js != null && like_1_js.getAd() != null && like_1_js.getAd().getMap() != null && !TextUtils.isEmpty(like_1_js.getAd().getMap().getTagid())) {
            LinearLayout likeOneView = headView.findViewById(R.id.ll_like_one);
            loadNative(likeOneView, like_1_js.getAd().getMap().getTagid(), like_1_js.getClk_tracking(), like_1_js.getImp_tracking());
        }
        // 第二个推荐位原生广告
        EvvitraNewsDetail.DetailAdsBean.Like2JsBean like_2_js = detail_ads.getLike_2_js();
        if (like_2_js != null && like_2_js.getAd() != null && like_2_js.getAd().getMap() != null && !TextUtils.isEmpty(like_2_js.getAd().getMap().getTagid())) {
            LinearLayout likeTwoView = headView.findViewById(R.id.ll_like_two);
            loadNative(likeTwoView, like_2_js.getAd().getMap().getTagid(), like_2_js.getClk_tracking(), like_2_js.getImp_tracking());
        }
        // 上翻页原生广告
        EvvitraNewsDetail.DetailAdsBean.PageUpJsBean page_up_js = detail_ads.getPage_up_js();
        if (page_up_js != null && page_up_js.getAd() != null && page_up_js.getAd().getMap() != null && !TextUtils.isEmpty(page_up_js.getAd().getMap().getTagid())) {
            LinearLayout pageUpView = headView.findViewById(R.id.ll_page_up);
            loadNative(pageUpView, page_up_js.getAd().getMap().getTagid(), page_up_js.getClk_tracking(), page_up_js.getImp_tracking());
        }

        // 下翻页原生广告
        EvvitraNewsDetail.DetailAdsBean.PageDownJsBean page_down_js = detail_ads.getPage_down_js();
        if (page_down_js != null && page_down_js.getAd() != null && page_down_js.getAd().getMap() != null && !TextUtils.isEmpty(page_down_js.getAd().getMap().getTagid())) {
            LinearLayout pageDownView = headView.findViewById(R.id.ll_page_down);
            loadNative(pageDownView, page_down_js.getAd().getMap().getTagid(), page_down_js.getClk_tracking(), page_down_js.getImp_tracking());
        }


    }


    /**
     * Reads the hot-news settings, installs the load-more scroll listener and requests the first
     * hot-news page; a missing category stops all of that.
     */
    private void showDetailSettting(EvvitraNewsDetail detailNews) {
        if (detailNews == null || detailNews.getNews_detail() == null || detailNews.getNews_detail().getCategory() == null) {
            return;
        }
        EvvitraNewsDetail.NewsDetailBean news_detail = detailNews.getNews_detail();
        EvvitraNewsDetail.DetailSettingBean detail_setting = detailNews.getDetail_setting();
        // Without a settings object, the previous values, or the defaults on first load, stay in
        // effect.
        if (detail_setting != null) {
            fixed_hotnews = detail_setting.getFixed_hotnews();
            if ("true".equals(fixed_hotnews)) {
                // Integer.parseInt throws NumberFormatException for a null or non-numeric count,
                // and nothing here catches it.
                fixed_hotnews_num = Integer.parseInt(detail_setting.getFixed_hotnews_num());
            }
        }
        // Kept in a field so scroll-triggered loads and adapter retries request the same category.
        category = news_detail.getCategory();
        // 处理资讯详情更多新闻的显示问题
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll step because the load decision is made only once
                // scrolling stops.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                AppUtil.log(TAG, "lastVisibleItem =" + lastVisibleItem);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Until the first non-empty page arrives there is no adapter, so scrolling cannot
                // trigger a load.
                if (adapter == null) {   //第一次没有数据
                    return;
                }
                AppUtil.log(TAG, "lastVisibleItem + 1=" + (lastVisibleItem + 1) + "adapter.getItemCount()=" + adapter.getItemCount());
                // A load is considered when the list comes to rest with its last item visible;
                // with 8 items, lastVisibleItem must be 7.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {  //滑动状态为停止状态，SCROLL_STATE_SETTLING为飞滑状态，SCROLL_STATE_DRAGGING为拖拽滑动
                    if ("true".equals(fixed_hotnews)) {  //是否固定一定数量的热点
                        // In fixed mode, loading continues only while the cap exceeds the item
                        // count; with a cap of 10, a count of 10 stops further requests. The
                        // isRequestNet check keeps a second request from starting while one is
                        // pending.
                        if (fixed_hotnews_num > adapter.getItemCount() && !adapter.isRequestNet()) {
                            adapter.isLoading();
                            // No request once the adapter has no more data (isLoading marks none then).
                            if (adapter.isRequestNet()) {
                                intiLoadData(category);  // 上拉自动加载更多
                            }
                        }
                    } else {
                        // Without the cap, the same pending-request guard is the only condition on
                        // loading another page.
                        if (!adapter.isRequestNet()) {
                            adapter.isLoading();
                            if (adapter.isRequestNet()) {
                                intiLoadData(category);  // 上拉自动加载更多
                            }
                        }
                    }

                }
            }

        });
        // The first page is requested at once; later pages come from the scroll listener or the
        // adapter's retry listener.
        intiLoadData(category);
    }

    /**
     * Requests the hot-news page numbered loadMorePage for the given category; the result either
     * creates the adapter or is appended to it.
     */
    private void intiLoadData(String mCategory) {
        AppUtil.log(TAG, "mediaString:intiLoadData     category():" + mCategory + "+++" + "newid=" + newid + "++++" + "refreshPage+" + loadMorePage);

        EvvitraNewsHttpUtil.getNewsHot(this, mediaString, mCategory, newid, sid, loadMorePage, new EvvitraNetCallBack() {

            @Override
            public void onSuccess(Object object) {
                // The response is cast to a list of EvvitraNewsList.
                showNewsList((List<EvvitraNewsList>) object);
            }

            @Override
            public void onFail(int code, String msg) {
                // 展示加载错误
                if (adapter != null) {

                    // With no adapter yet, a failed first page shows nothing and offers no retry;
                    // loadMorePage is left unchanged either way.
                    adapter.isLoadError();
                }
            }

            private void showNewsList(List<EvvitraNewsList> modelList) {
                // A null result changes nothing, not even the page number.
                if (modelList == null) {
                    return;
                }
                // An empty page marks the adapter as fully loaded and does not advance the page,
                // so a later retry asks for the same page.
                if (modelList.size() <= 0) {
                    if (adapter != null) {
                        adapter.isLoadAllData();
                    }
                    return;
                }
                // Advanced before the adapter is touched, so the next request asks for the
                // following page.
                loadMorePage++;

                if (adapter == null) {
                    // The first non-empty page creates the adapter; the header is attached before
                    // setAdapter, so the article and the first items are bound together.
                    adapter = new EvvitraFragmentTestAdapter(EvvitraNewsDetailTestActivity.this, modelList, mediaString);
                    adapter.addHeardView(headView);
                    // The error footers retry through this listener.
                    adapter.setListener(new EvvitraFragmentTestAdapter.OnListener() {
                        @Override
                        public void loadingMore() {
                            // A retry asks for the same page as the failed request, because
                            // loadMorePage advances only on success.
                            adapter.isLoading();
                            intiLoadData(category);
                        }
                    });
                    recyclerView.setAdapter(adapter);

                } else {
                    // Later pages are appended to the existing adapter, which keeps the header in
                    // place.
                    adapter.addDatafromDetail(modelList);
                }
            }

        });

    }


    /**
     * If EvvitraNewsManager has no banner callback, BannerManager renders into contentView.
     * Otherwise the callback's owner loads the banner and this class submits the impression and
     * click tracking URLs itself.
     */
    private void loadBanner(ViewGroup contentView, String adid, EvvitraNewsDetail.DetailAdsBean.BannerJsBean bannerJs) {
        if (EvvitraNewsManager.getInstance().getEvvitraAdBannerCallBack() == null) {
            // The accepted image size of 600 by 150 and the scaling model are passed to
            // BannerManager as they are; in this path the listener callbacks only log.
            BannerManager.initBanner()
                    .setImageAcceptedSize(600, 150)
                    .setAdScalingModel(4097)
                    .setBannerContainer(contentView)
                    .showBannerView(EvvitraNewsDetailTestActivity.this, adid, new EvvitraBannerViewListener() {
                        @Override
                        public void onBannerRequestSuccess(String adId, int width, int height) {
                            Log.e(TAG, "onBannerRequestSuccess: adId:" + adId + "," + width + "," + height);
                        }

                        @Override
                        public void onBannerRequestFailed(String adId, int code, String message) {
                            Log.e(TAG, "onBannerRequestFailed: adId:" + adId + "," + code + " : " + message);
                        }

                        @Override
                        public void onBannerShowSuccess(String adId) {
                            Log.e(TAG, "onBannerShowSuccess: adId:" + adId);
                        }

                        @Override
                        public void onBannerShowFailed(String adId, int code, String message) {
                            Log.e(TAG, "onBannerShowFailed: adId:" + adId + "," + code + "," + message);
                        }

                        @Override
                        public void onBannerClicked(String adId) {
                            Log.e(TAG, "onBannerClicked: adId:" + adId);
                        }

                        @Override
                        public void onBannerClose(String adId) {

                        }
                    });
        } else {
            // In this path the callback's owner puts the banner into contentView, and this class
            // only reports tracking.
            EvvitraNewsManager.getInstance().loadAdBanner(EvvitraNewsDetailTestActivity.this, contentView, adid, new EvvitraBannerAdCallBack() {
                @Override
                public void onBannerShowSuccess() {
                    if (bannerJs != null) {
                        // The impression-tracking list from the banner config is submitted as a
                        // whole when the banner shows.
                        EvvitraMultUtils.submitMulADBehavior(null, bannerJs.getImp_tracking());
                    }
                }

                @Override
                public void onBannerClicked() {
                    if (bannerJs != null) {
                        stringList.clear();
                    }
                    // The single click-tracking URL is wrapped into the shared list, because
                    // submitMulADBehavior takes a list.
                    stringList.add(bannerJs.getClk_tracking());
                    EvvitraMultUtils.submitMulADBehavior(null, stringList);
                }
            });
        }
    }


    /**
     * The container is emptied first so reloading a slot does not stack ads. The same two paths
     * apply as for banners; only the path that goes through EvvitraNewsManager submits imptracking
     * and the click list.
     */
    private void loadNative(ViewGroup nativeContent, String adid, String clktracking, List<String> imptracking) {
        // Emptying the slot at request time means a reload shows only the newest ad.
        nativeContent.removeAllViews();
        // One list per slot: each slot reports its own click tracking.
        List<String> nativeClktrackingList = new ArrayList<>();
        nativeClktrackingList.add(clktracking);
        // The path is chosen per call, so changing the callback on EvvitraNewsManager affects only
        // ads loaded afterwards.
        if (EvvitraNewsManager.getInstance().getEvvitraAdNativeDetailCallBack() == null) {
            NativeManager.initNative()
                    .showNativeView(EvvitraNewsDetailTestActivity.this, adid, new EvvitraNativeViewListener() {
                        @Override
                        public void onNativeRequestSuccess(String adId, Object object) {
                            // The response object is cast to NativeFeedsData before it is shown.
                            showNativeAd(adId, (NativeFeedsData) object);
                        }

                        private void showNativeAd(String adId, NativeFeedsData nativeAdData) {
                            AppUtil.log(TAG, "onNativeRequestSuccess 数据获取成功 adId:" + adId);
                            if (nativeAdData == null) {
                                return;
                            }
                            // A response without a view leaves the slot empty.
                            View nativeView = nativeAdData.getNativeView();
                            if (nativeView != null) {
                                // 先从原父布局中移除，再加入广告容器
                                if (nativeView.getParent() != null) {
                                    ViewGroup parent = (ViewGroup) nativeView.getParent();
                                    if (parent != null) {
                                        parent.removeView(nativeView);
                                    }
                                }
                                // Cleared again on arrival in case the slot received another view
                                // while this request was pending.
                                nativeContent.removeAllViews();
                                nativeContent.addView(nativeView);
                                // Exposure is reported right after the view is attached; the
                                // remaining callbacks in this listener only log.
                                nativeAdData.onExposured();
                            }
                        }

                        @Override
                        public void onNativeShowSuccess(String adId) {
                            AppUtil.log(TAG, "Native onNativeShowSuccess" + adId);
                        }

                        @Override
                        public void onNativeShowFailed(String adId, int code, String message) {
                            AppUtil.log(TAG, "Native  onNativeShowFailed" + adId + "++code=" + code + "++msg=" + message);
                        }

                        @Override
                        public void onNativeClicked(String adId) {
                            AppUtil.log(TAG, "onNativeClicked" + adId);
                        }

                        @Override
                        public void onNativeExposure(String adId) {
                            AppUtil.log(TAG, "onNativeExposure" + adId);
                        }

                        @Override
                        public void onNativeRequestFailed(String adId, int code, String message) {
                            AppUtil.log(TAG, "onNativeRequestFailed" + "数据加载失败" + " : " + "code = " + code + " , " + "message = " + message + ",adId:" + adId);
                        }
                    });
        } else {
            // Unlike the other two ad loaders, this call takes only the container, not the
            // activity.
            EvvitraNewsManager.getInstance().loadAdNativeDetail(nativeContent, adid, new EvvitraNativeAdCallBack() {
                @Override
                public void onNativeShowSuccess() {
                    // The whole impression list is submitted once per show.
                    EvvitraMultUtils.submitMulADBehavior(null, imptracking);
                }

                @Override
                public void onNativeClicked() {
                    // The click list is built once per slot before loading, so every click resends
                    // the same URL.
                    EvvitraMultUtils.submitMulADBehavior(null, nativeClktrackingList);
                }
            });
        }

    }

    /**
     * Pop-up ad with the same two paths: SpotManager when EvvitraNewsManager has no callback,
     * otherwise the callback's owner shows it and this class submits the tracking URLs.
     */
    private void loadSpot(String adid, EvvitraNewsDetail.DetailAdsBean.InfoPopUpJsBean infoPopUpJs) {
        if (EvvitraNewsManager.getInstance().getEvvitraAdCallBack() == null) {
            // The accepted image size of 600 by 600 and the scaling model go to SpotManager
            // unchanged; its callbacks only log.
            SpotManager.initSpot()
                    .setImageAcceptedSize(600, 600)
                    .setAdScalingModel(4097)
                    .showSpotView(EvvitraNewsDetailTestActivity.this, adid, new EvvitraSpotViewListener() {
                        @Override
                        public void onSpotRequestSuccess(String adId, int width, int height, int scalingModel) {
                            Log.e(TAG, "onSpotRequestSuccess: adId:" + adId + "," + width + "," + height);
                        }

                        @Override
                        public void onSpotRequestFailed(String id, int code, String message) {
                            Log.e(TAG, "onSpotRequestFailed: adId:" + id + "," + code + "," + message);
                        }

                        @Override
                        public void onSpotShowSuccess(String adId) {
                            Log.e(TAG, "onSpotShowSuccess: adId:" + adId);
                        }

                        @Override
                        public void onSpotShowFailed(String adId, int code, String message) {
                            Log.e(TAG, "onSpotShowFailed: adId:" + adId + "," + code + "," + message);
                        }

                        @Override
                        public void onSpotClicked(String adId) {
                            Log.e(TAG, "onSpotClicked: adId:" + adId);
                        }

                        @Override
                        public void onSpotClosed(String adId) {
                            Log.e(TAG, "onSpotClosed: adId:" + adId);
                        }
                    });
        } else {
            EvvitraNewsManager.getInstance().loadAdSpot(EvvitraNewsDetailTestActivity.this, adid, new EvvitraSpotAdCallBack() {
                @Override
                public void onSpotShowSuccess() {
                    // Impressions are taken from the pop-up bean captured when the ad was
                    // requested.
                    EvvitraMultUtils.submitMulADBehavior(null, infoPopUpJs.getImp_tracking());
                }

                @Override
                public void onSpotClicked() {
                    // The shared list is cleared first, so each click submits exactly one URL.
                    spotclickTrckList.clear();
                    spotclickTrckList.add(infoPopUpJs.getClk_tracking());
                    EvvitraMultUtils.submitMulADBehavior(null, spotclickTrckList);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is recycled and dropped when the activity ends, just as it is before a new
        // article loads.
        super.onDestroy();
        if (adapter != null) {
            adapter.recycle();
            adapter = null;
        }
    }
}
