/*
 * Shows one news article and, below it, a paged list of hot news, with ad slots placed through the
 * page. The article is chosen by the mediaString, sid and newid extras of the launching or newly
 * delivered intent. Control runs intView → getTitleDetail → showView, which fills the header view
 * and then calls showAD and showDetailSettting; the latter starts intiLoadData, and a scroll
 * listener asks for further pages. The header only reaches the screen once the first non-empty
 * hot-news page creates the adapter, which takes the header as its first item. Each ad slot goes
 * either to a callback the host registered with EvvitraNewsManager, with tracking sent from here,
 * or to the built-in Banner, Native and Spot managers.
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
import android.view.MotionEvent;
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

public class EvvitraNewsDetailActivity extends Activity {
    /**
     * Animated loading indicator. It stays visible until a hot-news response arrives or the detail
     * request fails; a failed hot-news request does not hide it.
     */
    private ImageView load_data_hint;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    private EvvitraFragmentAdapter adapter;
    /**
     * Inflated once in onCreate and kept for the activity's life. It holds the title, the content
     * blocks in ll_content and most ad slot containers, and it is handed to the adapter as its
     * header.
     */
    private View headView;
    private RequestOptions options;
    private TextView tv_title, tv_hot_title, tv_news_time, tv_news_publisher_source;
    private LinearLayout ll_content;
    /**
     * The first three come from intent extras and are sent unchanged to both requests. category
     * comes from the detail response and is needed before any hot-news page can be requested.
     */
    private String mediaString, sid, newid, category;
    private RelativeLayout evvitra_back_container;
    private static final String TAG = EvvitraNewsDetailActivity.class.getName();
    /**
     * Page number for the next hot-news request. It starts at 1 and rises only when a response has
     * at least one item, so an empty or failed page is asked for again. onNewIntent resets it to
     * 1.
     */
    private int loadMorePage = 1;
    /**
     * Refreshed on every scroll event and read when scrolling stops, to tell whether the list's
     * last item is on screen.
     */
    private int lastVisibleItem;
    private BannerManager bannerManager;
    /**
     * Both lists are reused for click tracking, the first for banner clicks and the second for
     * pop-up clicks, and are cleared before the current URL is added.
     */
    private List<String> stringList = new ArrayList<>();
    private List<String> spotclickTrckList = new ArrayList<>();
    private DragViewGroup evvitra_time_container;
    private RelativeLayout evvitra_container_anim;
    /**
     * Turns on the hot-news cap only when it equals the string "true"; null or any other value
     * means no cap.
     */
    private String fixed_hotnews = "false";
    // 固定热点条数
    private int fixed_hotnews_num = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evvitra_activity_news_details);
        // The header and its child views must exist before intView at the end of onCreate starts
        // the detail request, because the response is written into them.
        headView = LayoutInflater.from(this).inflate(R.layout.evvitra_detail_head_layout, null);
        evvitra_time_container = findViewById(R.id.evvitra_time_container);
        // 设置进入详情
        EvvitraNewsManager.getInstance().setEvvitraInComeDetail(true);
        options = new RequestOptions();
        RequestOptions.circleCropTransform();
        options.transforms(new RoundedCorners(10));
        tv_title = headView.findViewById(R.id.tv_title);
        ll_content = headView.findViewById(R.id.ll_content);
        load_data_hint = findViewById(R.id.load_data_hint);
        tv_hot_title = headView.findViewById(R.id.tv_hot_title);
        evvitra_container_anim = findViewById(R.id.evvitra_container_anim);
        tv_news_time = headView.findViewById(R.id.tv_news_time);
        tv_news_publisher_source = headView.findViewById(R.id.tv_news_publisher_source);
        evvitra_back_container = findViewById(R.id.evvitra_back_container);
        // 设置标题栏
        EvvitraNewsManager.getInstance().setEvvitraTitleBar(evvitra_back_container);
        // The GIF keeps playing in load_data_hint until the view is hidden.
        Glide.with(this).asGif().load(R.drawable.see_today).into(load_data_hint);
        AppUtil.log(TAG, "mediaString：=" + "onCreate");
        intView(getIntent());
        // 设置悬浮时间容器的显示
        if (EvvitraNewsManager.getInstance().isShowContainer()) {
            evvitra_time_container.setVisibility(View.VISIBLE);
        } else {
            evvitra_time_container.setVisibility(View.GONE);
        }
        EvvitraNewsManager.getInstance().setEvvitraDownTimeContainer(evvitra_time_container, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this instance. The old adapter is recycled and dropped so the next
        // non-empty hot-news page builds a fresh one with the header. Paging restarts at 1, and
        // the previous article's content blocks are removed so they don't pile up under the new
        // ones.
        if (null != adapter) {
            adapter.recycle();
            adapter = null;
        }
        loadMorePage = 1;
        if (recyclerView != null) {
            recyclerView.removeAllViews();

        }
        AppUtil.log(TAG, "mediaString：=" + "onNewIntent");
        ll_content.removeAllViews();
        intView(intent);
    }

    /**
     * Runs on each onCreate and onNewIntent. It wires the back button, installs a new
     * LinearLayoutManager, reads the extras and starts the detail request. The scroll listener
     * reads mLayoutManager, so that field always refers to the manager set here.
     */
    private void intView(Intent intent) {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EvvitraNewsDetailActivity.this.finish();
            }
        });
        recyclerView = findViewById(R.id.rv_hot_news);
        recyclerView.setFocusable(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Extras that are absent come back as null and are passed on as they are.
        if (intent != null) {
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
        getTitleDetail();
        // Each touch on the list is forwarded to the manager. Returning false leaves the event
        // unconsumed, so the RecyclerView still scrolls.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                EvvitraNewsManager.getInstance().setEvvitraGameAction(motionEvent);
                return false;
            }
        });
        // 监听动画容器的布局变化
        evvitra_container_anim.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // When the floating container has been dragged, its saved bounds are applied again
                // after each layout of the animation container. This keeps it at the dragged spot
                // instead of where the layout pass would put it.
                if (evvitra_time_container.isTouch) {
                    // 按拖动后的位置重新布局悬浮时间容器
                    evvitra_time_container.layout(evvitra_time_container.left, evvitra_time_container.top, evvitra_time_container.right,
                            evvitra_time_container.bottom);
                }
            }
        });
    }


    // 获取资讯详情
    private void getTitleDetail() {

        // On failure the loading hint gives way to the error message; otherwise a hot-news response
        // hides it.
        EvvitraNewsHttpUtil.getNewsDetail(this, mediaString, sid, newid, EvvitraNewsDetail.class, new EvvitraNetCallBack() {
            // A null detail leaves the screen untouched with the loading indicator still showing.
            // The manager's flag is cleared only after the article has been rendered.
            public void onDetailLoaded(EvvitraNewsDetail newsDetail) {
                if (newsDetail == null) {
                    return;
                }
                showView(newsDetail);
                EvvitraNewsManager.getInstance().setIntoNewDetail(false);
            }

            @Override
            public void onSuccess(Object result) {
                // The response is parsed into the class passed above, so the result is cast to
                // EvvitraNewsDetail.
                onDetailLoaded((EvvitraNewsDetail) result);
            }

            @Override
            public void onFail(int status, String msg) {
                load_data_hint.setVisibility(View.GONE);
                Toast.makeText(EvvitraNewsDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the article into ll_content and then starts the ads and hot news. If there is no
     * detail bean or the content list is empty, it returns before showAD and showDetailSettting
     * run, so no ads load and no hot-news request is made.
     */
    private void showView(EvvitraNewsDetail newsDetail) {
        EvvitraNewsDetail.NewsDetailBean detailBean = newsDetail.getNews_detail();
        if (detailBean == null || ll_content == null) {
            return;
        }
        EvvitraNewsDetail.DetailAdsBean detailAdsBean = newsDetail.getDetail_ads();
        if (!TextUtils.isEmpty(detailBean.getTitle())) {
            AppUtil.log(TAG, "mediaString：=" + "title=" + newsDetail.getNews_detail().getTitle());
            tv_title.setText(newsDetail.getNews_detail().getTitle());
        }
        // Time and source are shown only as a pair; if either is empty, both keep their layout
        // defaults.
        if (!TextUtils.isEmpty(detailBean.getUpdate_time()) && (!TextUtils.isEmpty(detailBean.getSource()))) {
            tv_news_time.setText(detailBean.getUpdate_time());
            tv_news_publisher_source.setText(detailBean.getSource());
        }
        List<EvvitraNewsDetail.NewsDetailBean.ContentBean> mList = detailBean.getContent();
        if (mList == null || mList.size() <= 0) {
            return;
        }
        EvvitraNewsDetail.DetailAdsBean.InContentJsBean inContentJsBean = detailAdsBean != null ? detailAdsBean.getIn_content_js() : null;
        //设置margin
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 2, 0, 2);
        boolean isShowAD = false;
        //需要在这里判断 填充中间广告
        for (int i = 0; i < mList.size(); i++) {
            EvvitraNewsDetail.NewsDetailBean.ContentBean contentBean = mList.get(i);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imageParams.setMargins(0, 0, 0, 60);
            // getType() must be non-null here. Blocks whose type is neither "img" nor "text" add
            // no view, yet still trigger the height check below.
            if (contentBean.getType().equals("img")) {
                AppUtil.log(TAG, "news：img i=" + i);
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(imageParams);
                // The block's value is handed to Glide as the image source; the view wraps its
                // height to the loaded image.
                Glide.with(EvvitraNewsDetailActivity.this).load(contentBean.getValue()).into(imageView);
                ll_content.addView(imageView);
            } else if (contentBean.getType().equals("text")) {
                AppUtil.log(TAG, "news：text i=" + i + "contentBean.getValue():" + contentBean.getValue());
                TextView textView = new TextView(this);
                // Padding and the 60 bottom margin above are raw pixels. Text size 18 is in sp,
                // and the 1.3 line-spacing multiplier adds 30% leading.
                textView.setPadding(30, 0, 30, 60);
                applySpacing(textView, contentBean.getValue());
                textView.setTextSize(18f);
                textView.setLineSpacing(0.0f, 1.3f);
                textView.setTextColor(getResources().getColor(R.color.evvitra_news_detial_title_color));
                ll_content.addView(textView);
            }
            // At most one in-content native slot is added per call. isShowAD only turns true once
            // a tag id exists. Without one, this check runs again for each later entry and adds
            // nothing. The header is not laid out yet, so the content is measured at the screen's width.
            ll_content.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Example: if the first text block measures 320 px and the second brings ll_content to
            // 640 px, the slot is inserted right after the second block. Later blocks then follow
            // the ad.
            if (ll_content.getMeasuredHeight() > 500 && !isShowAD) {
                LinearLayout evvitraAdParent = new LinearLayout(EvvitraNewsDetailActivity.this);
                evvitraAdParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                evvitraAdParent.setGravity(Gravity.CENTER);
                if (inContentJsBean != null) {
                    if (inContentJsBean.getAd() != null && inContentJsBean.getAd().getMap() != null) {
                        if (!TextUtils.isEmpty(inContentJsBean.getAd().getMap().getTagid())) {
                            isShowAD = true;
                            // The slot is attached to ll_content before loadNative runs, so the
                            // native view it later adds shows up in place.
                            ll_content.addView(evvitraAdParent);
                            loadNative(evvitraAdParent, inContentJsBean.getAd().getMap().getTagid(), inContentJsBean.getClk_tracking(),
                                    inContentJsBean.getImp_tracking());
                        }
                    }
                }
            }
        }
        // Called after the loop, so the in-content native request is already under way when the
        // header, banner and pop-up slots are requested.
        showAD(detailAdsBean);
        showDetailSettting(newsDetail);
    }

    /**
     * Puts a no-break space between every two neighbouring characters unless both are ASCII
     * letters, so English words stay whole while other characters are spread apart. Example:
     * "Hi你好" becomes "Hi", no-break space, "你", no-break space, "好". Digits and spaces also count
     * as non-letters, so "12" becomes "1", no-break space, "2".
     */
    private void applySpacing(TextView textView, String sourceText) {
        if (textView != null && !TextUtils.isEmpty(sourceText)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < sourceText.length(); i++) {
                stringBuilder.append(sourceText.charAt(i));
                if (i + 1 < sourceText.length()) {
                    if (!isEnglish("" + sourceText.charAt(i)) || !isEnglish("" + sourceText.charAt(i + 1))) {
                        stringBuilder.append("\u00A0");
                    }
                }
            }
            // The text is set with BufferType.SPANNABLE, so the TextView keeps a spannable copy.
            SpannableString spannableString = new SpannableString(stringBuilder.toString());
            if (stringBuilder.toString().length() > 1) {
                for (int i = 1; i < stringBuilder.toString().length(); i = i + 2) {
                }
            }
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }


    /**
     * matches() must cover the whole string, so the result is true only when every character is an
     * ASCII letter; letters such as é give false. applySpacing always passes exactly one
     * character.
     */
    public static boolean isEnglish(String charaString) {
        return charaString.matches("^[a-zA-Z]*");
    }

    // 详情页广告展示
    private void showAD(EvvitraNewsDetail.DetailAdsBean detailAdsBean) {
        if (detailAdsBean == null) {
            return;
        }
        // 插屏 info_pop_up_js
        EvvitraNewsDetail.DetailAdsBean.InfoPopUpJsBean infoPopUpJsBean = detailAdsBean.getInfo_pop_up_js();
        if (infoPopUpJsBean != null) {
            if (infoPopUpJsBean.getAd() != null && infoPopUpJsBean.getAd().getMap() != null) {
                if (!TextUtils.isEmpty(infoPopUpJsBean.getAd().getMap().getTagid())) {
                    loadSpot(infoPopUpJsBean.getAd().getMap().getTagid(), infoPopUpJsBean);
                }
            }
        }
        //top_js
        EvvitraNewsDetail.DetailAdsBean.TopJsBean topJsBean = detailAdsBean.getTop_js();
        if (topJsBean != null) {
            if (topJsBean.getAd() != null && topJsBean.getAd().getMap() != null) {
                if (!TextUtils.isEmpty(topJsBean.getAd().getMap().getTagid())) {
                    // Header slots scroll with the list, because the header is the adapter's first
                    // item.
                    LinearLayout ll_top_js = headView.findViewById(R.id.ll_top_js);
                    loadNative(ll_top_js, topJsBean.getAd().getMap().getTagid(), topJsBean.getClk_tracking(),
                            topJsBean.getImp_tracking());
                }
            }
        }
        // title_bottom_js
        EvvitraNewsDetail.DetailAdsBean.TitleBottomJsBean titleBottomJsBean = detailAdsBean.getTitle_bottom_js();
        if (titleBottomJsBean != null) {
            if (titleBottomJsBean.getAd() != null && titleBottomJsBean.getAd().getMap() != null) {
                if (!TextUtils.isEmpty(titleBottomJsBean.getAd().getMap().getTagid())) {
                    LinearLayout ll_bottom_js = headView.findViewById(R.id.ll_bottom_js);
                    loadNative(ll_bottom_js, titleBottomJsBean.getAd().getMap().getTagid(), titleBottomJsBean.getClk_tracking(),
                            titleBottomJsBean.getImp_tracking());
                }
            }
        }
        //banner_js
        EvvitraNewsDetail.DetailAdsBean.BannerJsBean bannerJsBean = detailAdsBean.getBanner_js();
        if (bannerJsBean != null) {
            if (bannerJsBean.getAd() != null && bannerJsBean.getAd().getMap() != null) {
                if (!TextUtils.isEmpty(bannerJsBean.getAd().getMap().getTagid())) {
                    // Unlike the other slots, the banner container is looked up in the activity
                    // layout rather than the header, so it stays outside the scrolling list.
                    LinearLayout ll_Banner_container = findViewById(R.id.ll_banner_js);
                    loadBanner(ll_Banner_container, bannerJsBean.getAd().getMap().getTagid(), bannerJsBean);
                }
            }
        }
        // like_1_js
        EvvitraNewsDetail.DetailAdsBean.Like1JsBean like1JsBean = detailAdsBean.getLike_1_js();
        if (like1JsBean != null) {
            if (like1JsBean.getAd() != null && like1JsBean.getAd().getMap() != null) {
                if (!TextUtils.isEmpty(like1JsBean.getAd().getMap().getTagid())) {
                    LinearLayout ll_like_one = headView.findViewById(R.id.ll_like_one);
                    loadNative(ll_like_one, like1JsBean.getAd().getMap().getTagid(), like1JsBean.getClk_tracking(),
                            like1JsBean.getImp_tracking());
                }
            }
        }
        //like_2_js
        EvvitraNewsDetail.DetailAdsBean.Like2JsBean like2JsBean = detailAdsBean.getLike_2_js();
        if (like2JsBean != null) {
            if (like2JsBean.getAd() != null && like2JsBean.getAd().getMap() != null) {
                if (!TextUtils.isEmpty(like2JsBean.getAd().getMap().getTagid())) {
                    LinearLayout ll_like_two = headView.findViewById(R.id.ll_like_two);
                    loadNative(ll_like_two, like2JsBean.getAd().getMap().getTagid(), like2JsBean.getClk_tracking(),
                            like2JsBean.getImp_tracking());
                }
            }
        }
        // page_up_js
        EvvitraNewsDetail.DetailAdsBean.PageUpJsBean pageUpJsBean = detailAdsBean.getPage_up_js();
        if (pageUpJsBean != null) {
            if (pageUpJsBean.getAd() != null && pageUpJsBean.getAd().getMap() != null) {
                if (!TextUtils.isEmpty(pageUpJsBean.getAd().getMap().getTagid())) {
                    LinearLayout ll_page_up = headView.findViewById(R.id.ll_page_up);
                    loadNative(ll_page_up, pageUpJsBean.getAd().getMap().getTagid(), pageUpJsBean.getClk_tracking(),
                            pageUpJsBean.getImp_tracking());
                }
            }
        }
        // page_down_js
        EvvitraNewsDetail.DetailAdsBean.PageDownJsBean pageDownJsBean = detailAdsBean.getPage_down_js();
        if (pageDownJsBean != null) {
            if (pageDownJsBean.getAd() != null && pageDownJsBean.getAd().getMap() != null) {
                if (!TextUtils.isEmpty(pageDownJsBean.getAd().getMap().getTagid())) {
                    LinearLayout ll_page_down = headView.findViewById(R.id.ll_page_down);
                    loadNative(ll_page_down, pageDownJsBean.getAd().getMap().getTagid(), pageDownJsBean.getClk_tracking(),
                            pageDownJsBean.getImp_tracking());
                }
            }
        }
    }

    // 详情设置控制相关信息
    private void showDetailSettting(EvvitraNewsDetail newsDetail) {
        // Returns before the scroll listener is added and before the first hot-news request when
        // the detail or its category is missing, so no list is shown in that case.
        if (newsDetail == null || newsDetail.getNews_detail() == null) {
            return;
        }
        if (newsDetail.getNews_detail().getCategory() == null) {
            return;
        }
        EvvitraNewsDetail.NewsDetailBean detailBean = newsDetail.getNews_detail();
        EvvitraNewsDetail.DetailSettingBean detailSettingBean = newsDetail.getDetail_setting();
        if (detailSettingBean != null) {
            fixed_hotnews = detailSettingBean.getFixed_hotnews();
            if ("true".equals(fixed_hotnews)) {
                // When the flag is "true", the setting must be a decimal integer string; otherwise
                // parseInt throws NumberFormatException. Without settings, the cap keeps its
                // default of 10 but is only applied when the flag is "true".
                fixed_hotnews_num = Integer.parseInt(detailSettingBean.getFixed_hotnews_num());
            }
        }
        category = detailBean.getCategory();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition returns an adapter position. The header added to the
                // adapter takes up positions too.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                AppUtil.log(TAG, "lastVisibleItem =" + lastVisibleItem);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动到底部时加载更多
                if (adapter == null) {
                    return;
                }
                AppUtil.log(TAG, "lastVisibleItem + 1=" + (lastVisibleItem + 1) + "adapter.getItemCount()=" + adapter.getItemCount());
                // Loading starts only when scrolling has stopped and the last visible position is
                // the adapter's final one. Example: with 12 items, positions run 0–11, so
                // lastVisibleItem 11 qualifies.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if ("true".equals(fixed_hotnews)) {
                        // 需要判断热点的固定数目
                        if (fixed_hotnews_num > adapter.getItemCount()) {
                            // A request is made only while none is pending. isLoading is called
                            // first, and its effect on isRequestNet decides whether the request
                            // goes out.
                            if (!adapter.isRequestNet()) {
                                adapter.isLoading();
                                // No request once the adapter has no more data (isLoading marks none then).
                                if (adapter.isRequestNet()) {
                                    intiLoadData(category);
                                }
                            }
                        } else {
                            // 到达设置上限
                            if (null != adapter) {
                                adapter.isLoadAllData();
                            }
                        }
                    } else {
                        // 不限制热点条数
                        if (!adapter.isRequestNet()) {
                            adapter.isLoading();
                            if (adapter.isRequestNet()) {
                                intiLoadData(category);
                            }
                        }
                    }


                }
            }
        });
        // The first page is requested right after the listener is added. Each later page comes
        // from that listener or from the adapter's retry.
        intiLoadData(category);
    }

    /**
     * Fetches page loadMorePage of hot news for the category, excluding or relating to newid as
     * the server decides. The same callback serves the first load, load-more and retry.
     */
    private void intiLoadData(String category) {
        AppUtil.log(TAG, "mediaString:" + "intiLoadData     category():" + category + "+++newid=" + newid + "++++refreshPage+" + loadMorePage);
        EvvitraNewsHttpUtil.getNewsHot(this, mediaString, category, newid, sid, loadMorePage, new EvvitraNetCallBack() {
            public void onHotNewsLoaded(List<EvvitraNewsList> hotNewsList) {
                load_data_hint.setVisibility(View.GONE);
                // A null list hides the indicator but changes nothing else, so the page number
                // stays put.
                if (hotNewsList == null) {
                    return;
                }
                if (hotNewsList.size() > 0) {
                    loadMorePage++;
                } else {
                    //没有更多数据了
                    if (null != adapter) {
                        // If the very first page is empty there is no adapter yet. The header, and
                        // so the article, then never reaches the RecyclerView.
                        adapter.isLoadAllData();
                    }
                    return;
                }
                if (adapter == null) {
                    // Built from the first non-empty page, with the header added before setAdapter
                    // so it is present on the first layout. Later pages are appended to this
                    // adapter.
                    adapter = new EvvitraFragmentAdapter(EvvitraNewsDetailActivity.this, hotNewsList, mediaString);
                    adapter.addHeardView(headView);
                    // The error footers retry through this listener.
                    adapter.setListener(new EvvitraFragmentAdapter.OnListener() {
                        @Override
                        public void loadingMore() {
                            // Retries the page that failed, because loadMorePage only advances on
                            // a non-empty response.
                            adapter.isLoading();
                            intiLoadData(category);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.addData(hotNewsList);
                }
            }

            @Override
            public void onSuccess(Object result) {
                // Unchecked cast: the hot-news request is expected to deliver a list of
                // EvvitraNewsList.
                onHotNewsLoaded((List<EvvitraNewsList>) result);
            }

            @Override
            public void onFail(int status, String msg) {
                if (null != adapter) {
                    // Before an adapter exists, a failure changes nothing visible and the loading
                    // indicator keeps showing.
                    adapter.isLoadError();
                }
            }
        });
    }

    /**
     * If the host has registered a banner callback with EvvitraNewsManager, rendering goes to the
     * host and this class submits the impression and click tracking itself. Otherwise
     * BannerManager renders the banner and no tracking is submitted here.
     */
    private void loadBanner(ViewGroup ll_Banner_container, String tagId, EvvitraNewsDetail.DetailAdsBean.BannerJsBean bannerJsBean) {
        // Any earlier banner is removed first, so the container holds at most this one.
        ll_Banner_container.removeAllViews();
        if (null == EvvitraNewsManager.getInstance().getEvvitraAdBannerCallBack()) {
            bannerManager = BannerManager.initBanner();
            // The requested size is the container's current width and a quarter of it. Example:
            // 1080 px wide gives 1080×270. A container not yet laid out reports width 0.
            bannerManager.setImageAcceptedSize(ll_Banner_container.getWidth(), ll_Banner_container.getWidth() / 4)
                    .setAdScalingModel(4097).setBannerContainer(ll_Banner_container).showBannerView(this, tagId
                    , new EvvitraBannerViewListener() {
                        @Override
                        public void onBannerRequestSuccess(String placementId, int width, int height) {
                            Log.e(TAG, "onBannerRequestSuccess: adId:" + placementId + "," + width + "," + height);
                        }

                        @Override
                        public void onBannerRequestFailed(String placementId, int code, String errorMsg) {
                            Log.e(TAG, "onBannerRequestFailed: adId:" + placementId + "," + code + " : " + errorMsg);
                        }

                        @Override
                        public void onBannerShowSuccess(String placementId) {
                            Log.e(TAG, "onBannerShowSuccess: adId:" + placementId);
                        }

                        @Override
                        public void onBannerShowFailed(String placementId, int code, String errorMsg) {
                            Log.e(TAG, "onBannerShowFailed: adId:" + placementId + "," + code + "," + errorMsg);
                        }

                        @Override
                        public void onBannerClicked(String placementId) {
                            Log.e(TAG, "onBannerClicked: adId:" + placementId);
                        }

                        @Override
                        public void onBannerClose(String adId) {

                        }

                    });
        } else {
            EvvitraNewsManager.getInstance().loadAdBanner(this, ll_Banner_container, tagId, new EvvitraBannerAdCallBack() {
                @Override
                public void onBannerShowSuccess() {
                    if (null != bannerJsBean) {
                        // The whole impression list from the response is sent when the host
                        // reports the banner shown.
                        EvvitraMultUtils.submitMulADBehavior(null, bannerJsBean.getImp_tracking());
                    }
                }

                @Override
                public void onBannerClicked() {
                    if (null != bannerJsBean) {
                        stringList.clear();
                    }
                    stringList.add(bannerJsBean.getClk_tracking());
                    EvvitraMultUtils.submitMulADBehavior(null, stringList);
                }
            });
        }

    }

    // 加载原生广告
    private void loadNative(ViewGroup ll_Native_container, String tagId, String clkTracking, List<String> impTracking) {
        // Clears the slot so a reload replaces its content instead of adding to it. The click URL
        // is wrapped in a list because submitMulADBehavior takes lists.
        ll_Native_container.removeAllViews();
        // One list per slot: each slot reports its own click tracking.
        List<String> nativeClktrackingList = new ArrayList<>();
        nativeClktrackingList.add(clkTracking);
        if (null == EvvitraNewsManager.getInstance().getEvvitraAdNativeDetailCallBack()) {
            NativeManager.initNative()
                    .showNativeView(this, tagId,
                            new EvvitraNativeViewListener() {
                                @Override
                                public void onNativeRequestSuccess(String placementId, Object data) {
                                    showNativeData(placementId, (NativeFeedsData) data);
                                }

                                /**
                                 * 加载原生信息
                                 * @param placementId 原生id
                                 * @param bean  数据
                                 */
                                public void showNativeData(String placementId, NativeFeedsData bean) {
                                    AppUtil.log(TAG, "onNativeRequestSuccess 数据获取成功 adId:" + placementId);
                                    if (bean == null) {
                                        return;
                                    }
                                    View nativeFeedsView = bean.getNativeView();
                                    if (nativeFeedsView != null) {
                                        // A View can have only one parent, and addView throws
                                        // IllegalStateException otherwise, so the native view is
                                        // detached from any earlier container first.
                                        if (nativeFeedsView.getParent() != null) {
                                            ViewGroup viewGroup = (ViewGroup) nativeFeedsView.getParent();
                                            if (viewGroup != null) {
                                                viewGroup.removeView(nativeFeedsView);
                                            }
                                        }
                                        ll_Native_container.removeAllViews();
                                        ll_Native_container.addView(nativeFeedsView);
                                        // Exposure is reported only after the view has been added
                                        // to the slot.
                                        bean.onExposured();
                                    }
                                }

                                @Override
                                public void onNativeShowSuccess(String placementId) {
                                    AppUtil.log(TAG, "Native onNativeShowSuccess" + placementId);
                                }

                                @Override
                                public void onNativeShowFailed(String placementId, int code, String msg) {
                                    AppUtil.log(TAG, "Native  onNativeShowFailed" + placementId + "++code=" + code + "++msg=" + msg);
                                }

                                @Override
                                public void onNativeClicked(String placementId) {
                                    AppUtil.log(TAG, "onNativeClicked" + placementId);
                                }

                                @Override
                                public void onNativeExposure(String placementId) {
                                    AppUtil.log(TAG, "onNativeExposure" + placementId);
                                }

                                @Override
                                public void onNativeRequestFailed(String placementId, int code, String message) {
                                    AppUtil.log(TAG, "onNativeRequestFailed数据加载失败 : code = " + code + " , message = " + message + ",adId:" + placementId);
                                }
                            });
        } else {
            // On the host path, the host renders into the slot and this code sends the slot's
            // impression list on show and its click list on click.
            EvvitraNewsManager.getInstance().loadAdNativeDetail(ll_Native_container, tagId, new EvvitraNativeAdCallBack() {
                @Override
                public void onNativeShowSuccess() {
                    EvvitraMultUtils.submitMulADBehavior(null, impTracking);
                }

                @Override
                public void onNativeClicked() {
                    EvvitraMultUtils.submitMulADBehavior(null, nativeClktrackingList);
                }
            });
        }
    }

    // 插屏广告
    private void loadSpot(String tagId, EvvitraNewsDetail.DetailAdsBean.InfoPopUpJsBean infoPopUpJsBean) {
        if (null == EvvitraNewsManager.getInstance().getEvvitraAdCallBack()) {
            // The pop-up asks for a 600×600 image. Events on the built-in path are only logged.
            SpotManager.initSpot().setImageAcceptedSize(600, 600).setAdScalingModel(4097)
                    .showSpotView(this, tagId, new EvvitraSpotViewListener() {
                        @Override
                        public void onSpotRequestSuccess(String placementId, int width, int height, int scalingModel) {
                            Log.e(TAG, "onSpotRequestSuccess: adId:" + placementId + "," + width + "," + height);
                        }

                        @Override
                        public void onSpotRequestFailed(String placementId, int code, String errorMsg) {
                            Log.e(TAG, "onSpotRequestFailed: adId:" + placementId + "," + code + "," + errorMsg);
                        }

                        @Override
                        public void onSpotShowSuccess(String placementId) {
                            Log.e(TAG, "onSpotShowSuccess: adId:" + placementId);
                        }

                        @Override
                        public void onSpotShowFailed(String placementId, int code, String errorMsg) {
                            Log.e(TAG, "onSpotShowFailed: adId:" + placementId + "," + code + "," + errorMsg);
                        }

                        @Override
                        public void onSpotClicked(String placementId) {
                            Log.e(TAG, "onSpotClicked: adId:" + placementId);
                        }

                        @Override
                        public void onSpotClosed(String adId) {
                            Log.e(TAG, "onSpotClosed: adId:" + adId);
                        }
                    });
        } else {
            EvvitraNewsManager.getInstance().loadAdSpot(this, tagId, new EvvitraSpotAdCallBack() {
                @Override
                public void onSpotShowSuccess() {
                    // The impression list comes from the pop-up bean captured when loadSpot was
                    // called.
                    EvvitraMultUtils.submitMulADBehavior(null, infoPopUpJsBean.getImp_tracking());
                }

                @Override
                public void onSpotClicked() {
                    // Cleared first so each click sends only the pop-up's click URL, not those of
                    // earlier clicks.
                    spotclickTrckList.clear();
                    spotclickTrckList.add(infoPopUpJsBean.getClk_tracking());
                    EvvitraMultUtils.submitMulADBehavior(null, spotclickTrckList);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bannerManager is set only on the built-in banner path, so it stays null when the host
        // renders the banner. The adapter is recycled last, as in onNewIntent.
        if (null != bannerManager) {
            bannerManager.onDestroy();
        }
        if (adapter != null) {
            adapter.recycle();
            adapter = null;
        }
    }
}
