/*
 * Feeds a RecyclerView with news rows and ad rows from one shared list, plus an optional header
 * row at the top and one footer row at the bottom. When a header view is set, every adapter
 * position is one higher than its list index. Callers append pages with addData, prepend with
 * isRefresh, and switch the footer between spinner, error, no-more-data and service-error states
 * with the isLoading, isLoadError, isLoadAllData and isServiceError methods; a tap on an error
 * footer calls OnListener.loadingMore. Impression and click tracking URLs go out through
 * submitBehaviors, at most once per item, guarded by flags stored on the item itself. After
 * recycle the list is null, so any later call that reads it throws a NullPointerException.
 */
package evvitra.cn.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.NativeExposuredCallback;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.natives.NativeManager;
import evvitra.cn.news.core.EvvitraNewsManager;
import evvitra.cn.news.interfaces.EvvitraNativeAdCallBack;
import evvitra.cn.news.javabean.LoadMethodBean;
import evvitra.cn.news.javabean.EvvitraNewsList;

public class EvvitraFragmentTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = EvvitraFragmentTestAdapter.class.getName();

    /**
     * View type ids; the header's 1001 keeps it apart from the small ids used by footers and rows.
     */
    private final static int TYPE_HEADER = 1001;
    private final static int TYPE_FOOTER = 1;
    private final static int TYPE_FOOTER_ERROR = 2;
    private final static int TYPE_FOOTER_ALL = 3;
    private final static int TYPE_TEXT_NEWS = 4;
    private final static int TYPE_NEWS = 5;
    private final static int TYPE_IMAGE = 6;
    private final static int TYPE_BIG = 7;
    private final static int TYPE_FOOTER_SERVICE_ERROR = 8;
    private final static int TYPE_AD = 9;
    private final static int TYPE_UNKNOWN = -1;//未知类型

    private LayoutInflater inflater;
    /**
     * Footer state flags; getItemViewType checks them in the order isLoading, isError, isNoData,
     * isServiceError, so an earlier flag that is still true hides the later ones.
     */
    private boolean isLoading = false;
    private boolean isError = false;
    private boolean isNoData = false;
    private boolean isServiceError = false;// 服务端错误显示
    private boolean isCollectedSucceed = false;
    /**
     * True only between isLoading() and the next data or footer-state call; isRequestNet exposes
     * it so callers can see that a request is in flight.
     */
    private boolean isLoadNet = false;
    /**
     * Owned and changed in place by addData and addDatafromDetail; isRefresh swaps in the caller's
     * list instead.
     */
    private List<EvvitraNewsList> list;
    private Context mAppContext;
    private Activity activity;
    private OnListener onListener;
    /**
     * Starts at construction time, so a row tap in the first second after the adapter is built is
     * ignored by isFastDoubleClick.
     */
    private long lastClickTime = System.currentTimeMillis();

    /**
     * When non-null, position 0 shows this view and every data index is position minus one.
     */
    private View headView;
    /**
     * Passed unchanged to the native detail screen as the "mediaString" extra.
     */
    private String mediaString;
    /**
     * Holds only the manager from the most recent ad request in showAd; recycle destroys just this
     * one.
     */
    private NativeManager nativeManager;

    public EvvitraFragmentTestAdapter(Activity activity, List<EvvitraNewsList> list, String mediaString) {
        // The footer starts as the loading spinner before the first page arrives.
        this.isLoading = true;
        this.list = list;
        this.activity = activity;
        this.mediaString = mediaString;
        mAppContext = activity.getApplicationContext();
        inflater = LayoutInflater.from(activity);

    }


    /**
     * Sends no change notification, yet every position calculation reads headView, so setting it
     * shifts all rows down by one.
     */
    public void addHeardView(View view) {
        this.headView = view;
    }


    public void addData(List<EvvitraNewsList> list) {
        this.list.addAll(list);
        this.isLoadNet = false;
        this.isLoading = true;
        this.isNoData = false;
        this.isError = false;
        // The appended rows are inserted and the footer below them changes. Growing from 10 to 15
        // items inserts rows 10 to 14 and changes the footer at 15, one row lower under a header.
        notifyItemRangeInserted(getFooterPosition() - list.size(), list.size());
        notifyItemChanged(getFooterPosition());
    }


    public void addDatafromDetail(List<EvvitraNewsList> list) {
        this.list.addAll(list);
        this.isLoadNet = false;
        this.isLoading = true;
        this.isNoData = false;
        this.isError = false;
        // Same as addData.
        notifyItemRangeInserted(getFooterPosition() - list.size(), list.size());
        notifyItemChanged(getFooterPosition());
    }


    /**
     * The incoming list gets the current items appended behind it and then becomes the adapter's
     * list, so new items show on top and the caller's list object is now shared. Positions all
     * move, so the whole set is redrawn.
     */
    public void isRefresh(List<EvvitraNewsList> list) {
        list.addAll(this.list);
        this.list = list;
        this.isLoadNet = false;
        this.isLoading = true;
        this.isNoData = false;
        this.isError = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, hiding even the header and footer; otherwise 10 items
        // give 12 rows with a header and 11 without.
        if (headView != null) {
            return list.size() == 0 ? 0 : list.size() + 2;
        } else {
            return list.size() == 0 ? 0 : list.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header first, then the footer at the last position, then a row type chosen from the
        // item.
        if (headView != null) {
            if (headView != null && position == 0) {
                return TYPE_HEADER;
            }
        }
        // The constructor and the data methods leave isLoading true, so the spinner wins until a
        // footer-state method clears it; with all four flags false the footer reports
        // TYPE_UNKNOWN.
        if (position == getItemCount() - 1) {
            if (isLoading) {
                return TYPE_FOOTER;
            } else if (isError) {
                return TYPE_FOOTER_ERROR;
            } else if (isNoData) {
                return TYPE_FOOTER_ALL;
            } else if (isServiceError) {
                return TYPE_FOOTER_SERVICE_ERROR;
            } else {
                return TYPE_UNKNOWN;
            }
        } else {
            // An ad flag decides before images; then 1 or 2 images give TYPE_NEWS, 3 or more
            // TYPE_IMAGE, and null or no images TYPE_TEXT_NEWS.
            EvvitraNewsList newsData = list.get(headView != null ? position - 1 : position);
            if (newsData == null) {
                return TYPE_UNKNOWN;
            } else if (newsData.isIs_ad()) {//广告类型
                return TYPE_AD;
            }
            List<EvvitraNewsList.ImagesBean> images = newsData.getImages();
            if (images != null && images.size() > 0) {
                if (images.size() < 3) {
                    return TYPE_NEWS;
                } else {
                    return TYPE_IMAGE;
                }
            } else {
                return TYPE_TEXT_NEWS;
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder == null) {
            return;
        }
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The header view arrives ready-made from addHeardView, so it has nothing to bind.
        if (headView != null && position == 0) {
        } else {
            if (position == getItemCount() - 1) {
                // The footer is dispatched on the holder's class, which onCreateViewHolder chose
                // from the same footer flags.
                if (holder instanceof LoadingHolder) {
                    LoadingHolder loadingHolder = (LoadingHolder) holder;

                    if (isLoading) {
                        loadingHolder.loadingView.setVisibility(View.VISIBLE);
                    } else {
                        loadingHolder.loadingView.setVisibility(View.GONE);
                    }
                } else if (holder instanceof ErrorHolder) {
                    ErrorHolder errorHolder = (ErrorHolder) holder;
                    errorHolder.errorText.setText(activity.getResources().getString(R.string.evvitra_loading_error));
                    // A new listener is attached on each bind, so a reused footer always calls the
                    // current onListener.
                    errorHolder.errorText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onListener != null) {
                                onListener.loadingMore();
                            }
                        }
                    });
                } else if (holder instanceof AllDataHolder) {
                    AllDataHolder allDataHolder = (AllDataHolder) holder;
                    allDataHolder.allDataText.setText(R.string.evvitra_no_more_data);
                } else if (holder instanceof ServiceErrorHolder) {
                    ServiceErrorHolder serviceErrorHolder = (ServiceErrorHolder) holder;
                    serviceErrorHolder.serviceErrorText.setText(activity.getResources().getString(R.string.evvitra_service_loading_isdown_error));
                    serviceErrorHolder.serviceErrorText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onListener != null) {
                                onListener.loadingMore();
                                // The service error flag is cleared only when a listener exists to
                                // start the retry.
                                isServiceError = false;
                            }
                        }
                    });
                }
            } else {
                Log.e("fang", "onBindViewHolder: " + position);
                // The three news holder classes go through showNewsItem, which picks the layout
                // again from getItemViewType.
                if ((holder instanceof TitleNewsHolder) || (holder instanceof MultiImageHolder) || (holder instanceof BigImageHolder)) {
                    showNewsItem(holder, position);
                }

                if (holder instanceof ItemViewAD) {
                    ItemViewAD adHolder = (ItemViewAD) holder;
                    showAd(adHolder, position);
                }
            }
        }
    }

    private void showAd(final ItemViewAD adHolder, final int position) {
        // The loaded ad is kept on the item, so a row that scrolls back in reuses it without a new
        // request.
        final EvvitraNewsList evvitraNewsList = list.get(headView != null ? position - 1 : position);
        if (evvitraNewsList.getData() != null) {
            adHolder.addAdData(evvitraNewsList.getData());
        } else {
            // Empties the container first, so a reused row does not keep the previous item's ad
            // while this one loads.
            adHolder.clear();
            AppUtil.log(TAG, "evvitraNewsList.getAd().getMap().getTagid():" + evvitraNewsList.getAd().getMap().getTagid());
            // Two ways to load: without a list callback on the news manager, NativeManager
            // requests and renders the ad itself; with one, the manager's own list loader fills a
            // data object.
            if (EvvitraNewsManager.getInstance().getEvvitraAdNativeListCallBack() == null) {
                // Requests images as wide as the ad container and 257 high; a container not yet
                // laid out reports width 0.
                nativeManager = NativeManager.initNative().setImageAcceptedSize(adHolder.nativeLayout_other.getWidth(), 257)//设置图片的宽高
                        .showNativeView(activity, evvitraNewsList.getAd().getMap().getTagid(), new EvvitraNativeViewListener() {
                    @Override
                    public void onNativeRequestSuccess(String adId, Object data) {
                        final NativeFeedsData nativeData = (NativeFeedsData) data;
                        AppUtil.log(TAG, "onNativeRequestSuccess" + adId);
                        // Stored on the item even when the row has been reused, so the next bind
                        // of this item shows it at once.
                        evvitraNewsList.setData(nativeData);
                        // A row reused meanwhile for another item gets the ad when this item binds again.
                        if (adHolder.getLayoutPosition() == position) {
                            adHolder.addAdData(nativeData);
                        }
                    }

                    @Override
                    public void onNativeShowSuccess(String adId) {
                        AppUtil.log(TAG, "onNativeShowSuccess" + adId);
                        // The per-item flag stops a second impression report when the ad shows
                        // again after scrolling.
                        if (!evvitraNewsList.isAlreadyImp_tracking()) {
                            submitBehaviors(evvitraNewsList.getImp_tracking());//imp监测
                            evvitraNewsList.setAlreadyImp_tracking(true);
                        }
                    }

                    @Override
                    public void onNativeShowFailed(String adId, int code, String message) {
                        AppUtil.log(TAG, "onNativeShowFailed" + adId);
                    }

                    @Override
                    public void onNativeClicked(String adId) {
                        // The single click URL is wrapped in a one-element list to reuse
                        // submitBehaviors, and the flag limits it to one report per item.
                        if (!evvitraNewsList.isAlreadyClk_url()) {
                            List<String> clk_url_list = new ArrayList<>();;
                            clk_url_list.add(evvitraNewsList.getClk_url());
                            submitBehaviors(clk_url_list);
                            evvitraNewsList.setAlreadyClk_url(true);
                            AppUtil.log(TAG, "onNativeClicked" + adId);
                        }
                    }

                    @Override
                    public void onNativeExposure(String adId) {
                        AppUtil.log(TAG, "onNativeExposure" + adId);
                    }

                    @Override
                    public void onNativeRequestFailed(String adId, int code, String message) {
                        AppUtil.log(TAG, "数据加载失败 : code = " + code + " , message = " + message + ",adId:" + adId);
                    }
                });
            } else {
                // The empty data object is stored on the item before loading, so later binds take
                // the cached branch and call addAdData with it.
                final NativeFeedsData data = new NativeFeedsData();
                evvitraNewsList.setData(data);
                data.setNativeExposuredCallback(new NativeExposuredCallback() {//曝光的时候才去加载
                    @Override
                    public void onNativeExposured() {
                        View convertView = data.getNativeView();
                        AppUtil.log(TAG, "onNativeExposured: " + convertView);
                        if (convertView != null) {
                            // Skips re-adding when this same native view is already the
                            // container's first child.
                            if (convertView != adHolder.nativeLayout_other.getChildAt(0)) {//优化 防止重复加载
                                adHolder.addAdData(data);
                            }
                        }
                    }
                });
                // Impression and click reporting here follow the same once-per-item flags as the
                // other branch.
                EvvitraNewsManager.getInstance().loadAdNativeList(data, evvitraNewsList.getAd().getMap().getTagid(), new EvvitraNativeAdCallBack() {
                    /**
                     * 广告展示
                     */
                    @Override
                    public void onNativeShowSuccess() {

                        if (!evvitraNewsList.isAlreadyImp_tracking()) {
                            submitBehaviors(evvitraNewsList.getImp_tracking());//imp监测
                            evvitraNewsList.setAlreadyImp_tracking(true);
                        }
                    }

                    /**
                     * 广告点击
                     */
                    @Override
                    public void onNativeClicked() {
                        if (!evvitraNewsList.isAlreadyClk_url()) {
                            List<String> clk_url_list = new ArrayList<>();
                            clk_url_list.add(evvitraNewsList.getClk_url());
                            submitBehaviors(clk_url_list);
                            evvitraNewsList.setAlreadyClk_url(true);
                        }
                    }
                });
            }
        }
    }

    private void showNewsItem(RecyclerView.ViewHolder holder, int position) {
        // Read again here because TYPE_NEWS and TYPE_TEXT_NEWS share one holder class and differ
        // only in image handling.
        int viewType = getItemViewType(position);
        final EvvitraNewsList newsData = list.get(headView != null ? position - 1 : position);
        if (newsData == null) {
            return;
        }
        final List<EvvitraNewsList.ImagesBean> images = newsData.getImages();
        final String title = newsData.getTitle();
        final String date = newsData.getUpdate_time();
        final String source = newsData.getSource();
        final String clk_url = newsData.getClk_url();

        // Shared by every image in the row: the default drawable stands in while loading and on
        // failure, both original and transformed images are cached on disk, and corners are
        // rounded by 10 pixels.
        RequestOptions options = new RequestOptions();
        options.fitCenter();//图片显示全图
        options.error(R.drawable.evvitra_default_image);
        options.placeholder(R.drawable.evvitra_default_image);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.circleCropTransform();
        options.transforms(new RoundedCorners(10));
        switch (viewType) {

            case TYPE_IMAGE:
                MultiImageHolder imageHolder = (MultiImageHolder) holder;

                TextView tv_title = imageHolder.title;
                TextView tv_time = imageHolder.publishTime;
                TextView tv_publisher = imageHolder.publishSource;
                ImageView iv_imageOne = imageHolder.imageOne;
                ImageView iv_imageTwo = imageHolder.imageTwo;
                ImageView iv_imageThree = imageHolder.imageThree;
                // TYPE_IMAGE is chosen only for 3 or more images, so the first three fill the
                // three slots and any extras are ignored.
                if (images != null && images.size() >= 3) {
                    Glide.with(activity).load(images.get(0).getUrl()).apply(options).into(iv_imageOne);
                    Glide.with(activity).load(images.get(1).getUrl()).apply(options).into(iv_imageTwo);
                    Glide.with(activity).load(images.get(2).getUrl()).apply(options).into(iv_imageThree);
                }

                if (title != null) {
                    tv_title.setText(title);
                } else {
                    tv_title.setText("");
                }

                // The time text is random, so it is stored on the item the first time; later binds
                // of the same item show the same text.
                if (newsData.getSource_time() == null) {
                    newsData.setSource_time(getPublishTime(position, date));
                }
                tv_time.setText(newsData.getSource_time());

                if (source != null) {
                    tv_publisher.setText(source);
                } else {
                    tv_publisher.setText("");
                }

                // The impression is reported on the first bind of each item and the flag blocks
                // repeats on scroll-back.
                if (!newsData.isAlreadyImp_tracking()) {
                    submitBehaviors(newsData.getImp_tracking());//imp监测
                    newsData.setAlreadyImp_tracking(true);
                }
                break;

            case TYPE_NEWS:
            case TYPE_TEXT_NEWS:
                TitleNewsHolder newsHolder = (TitleNewsHolder) holder;
                TextView titleView = newsHolder.title;
                TextView timeView = newsHolder.publishTime;
                TextView publisherView = newsHolder.publishSource;
                ImageView imageView = newsHolder.image;

                // The shared layout hides its image for text-only items and shows the first image
                // otherwise.
                if (viewType == TYPE_NEWS) {
                    imageView.setVisibility(View.VISIBLE);
                    if (images != null && images.size() > 0) {
                        Glide.with(activity).load(images.get(0).getUrl()).apply(options).into(imageView);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                }
                if (title != null) {
                    titleView.setText(title);
                } else {
                    titleView.setText("");
                }

                if (newsData.getSource_time() == null) {
                    newsData.setSource_time(getPublishTime(position, date));
                }
                timeView.setText(newsData.getSource_time());

                if (source != null) {
                    publisherView.setText(source);
                } else {
                    publisherView.setText("");
                }
                if (!newsData.isAlreadyImp_tracking()) {
                    submitBehaviors(newsData.getImp_tracking());//imp监测
                    newsData.setAlreadyImp_tracking(true);
                }
                break;

            // Any other type leaves the row unbound and without a click listener.
            default:
                return;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.log(TAG, "mediaString:setOnClickListener " + mediaString
                        + "sid=" + newsData.getSource_id() + "newid=" + newsData.getId());
                // Taps within 1000 ms of the last accepted tap are dropped before any screen is
                // opened.
                if (isFastDoubleClick()) {
                    return;
                }

                // Without the manager's loaded settings, the tap does nothing.
                LoadMethodBean data = EvvitraNewsManager.getInstance().getData();
                if (data == null || data.getData() == null) {
                    return;
                }
                String detail = data.getData().getDetail();//native：原生详情，其他：网页
                // The "native" setting opens the in-app detail screen with the source id and news
                // id; any other value opens the click URL in a web screen.
                if ("native".equals(detail)) {
                    activity.startActivity(new Intent(activity, EvvitraNewsDetailTestActivity.class)
                            .putExtra("mediaString", mediaString)
                            .putExtra("sid", newsData.getSource_id()).putExtra("newid", newsData.getId()));
                    // When this list sits inside a detail screen, that screen is finished so
                    // detail screens do not stack up.
                    if (activity instanceof EvvitraNewsDetailTestActivity) {
                        activity.finish();
                    }
                } else {
                    Intent intent = new Intent(activity, WebNativeActivity.class);
                    intent.putExtra("url", newsData.getClk_url());
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取发布时间
     */
    public String getPublishTime(int position, String date) {
        String time;
        // The time text is made up from a random minute count, not from the date argument.
        // Positions below 20 draw 0 to 29 minutes, later ones 0 to 58; for example a random 0.5 at
        // position 5 gives (int)(0.5 * 30) = 15.
        double idx = Math.random();
        int ranMinute = 0;
        if (position < 20) {
            ranMinute = 0 + (int) (idx * 30);
        } else {
            ranMinute = 0 + (int) (idx * 59);
        }

        // Counts above 2 give the number followed by a fixed suffix; 0, 1 and 2 give a fixed text
        // instead.
        if (ranMinute > 2) {
            time = ranMinute + "" + "分钟前";
        } else {
            time = "刚刚";
        }
        return time;
    }

    /**
     * Sets the title and description colors to the clicked color or back to the normal colors; the
     * one-argument overload below does the same for a title alone.
     */
    private void setClick(boolean click, TextView title, TextView description) {
        if (click) {
            title.setTextColor(mAppContext.getResources().getColor(R.color.evvitra_news_click_color));
            description.setTextColor(mAppContext.getResources().getColor(R.color.evvitra_news_click_color));
        } else {
            title.setTextColor(mAppContext.getResources().getColor(R.color.evvitra_news_item_title_color));
            description.setTextColor(mAppContext.getResources().getColor(R.color.evvitra_news_item_description_color));
        }
    }

    private void setClick(boolean click, TextView title) {
        if (click) {
            title.setTextColor(mAppContext.getResources().getColor(R.color.evvitra_news_click_color));
        } else {
            title.setTextColor(mAppContext.getResources().getColor(R.color.evvitra_news_item_title_color));
        }
    }

    // 创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 进行判断显示类型，来创建返回不同的View
        AppUtil.log(TAG, "onCreateViewHolder:viewType：  " + viewType);
        // Each view type maps to its own layout and holder class; the two footer error types keep
        // separate layouts and texts.
        switch (viewType) {
            case TYPE_HEADER:
                // Wraps the caller's header view directly instead of inflating a layout.
                return new MyHolder(headView);
            case TYPE_FOOTER:
                View footerView = inflater.inflate(R.layout.evvitra_loading_view, parent, false);
                return new LoadingHolder(footerView);
            case TYPE_FOOTER_ERROR:
                View errorView = inflater.inflate(R.layout.evvitra_error_view, parent, false);
                return new ErrorHolder(errorView);
            case TYPE_FOOTER_ALL:
                View allDataView = inflater.inflate(R.layout.evvitra_load_all_data_view, parent, false);
                return new AllDataHolder(allDataView);
            case TYPE_FOOTER_SERVICE_ERROR:
                View serviceError = inflater.inflate(R.layout.evvitra_service_error_view, parent, false);
                return new ServiceErrorHolder(serviceError);
            // Text news and one-or-two-image news share one layout; showNewsItem hides the image
            // for text news.
            case TYPE_TEXT_NEWS:
            case TYPE_NEWS:
                View titleNewsView = inflater.inflate(R.layout.evvitra_item_news_title_left, parent, false);
                return new TitleNewsHolder(titleNewsView);
            case TYPE_IMAGE:
                View imageView = inflater.inflate(R.layout.evvitra_item_multi_image, parent, false);
                return new MultiImageHolder(imageView);
            case TYPE_BIG:
                View bigImageView = inflater.inflate(R.layout.evvitra_item_big_image_news, parent, false);
                return new BigImageHolder(bigImageView);
            // No holder is built for the unknown type.
            case TYPE_UNKNOWN:
                return null;
            case TYPE_AD:
                View adView =  inflater.inflate(R.layout.evvitra_native_ad_item, parent, false);
                return new ItemViewAD(adView);
        }
        return null;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(View itemView) {
            super(itemView);
        }
    }

    public void isLoading() {
        // Once the all-loaded state is set, loading requests are ignored until addData or
        // isRefresh clears isNoData.
        if (!isNoData) {//防止无数据时依然有加载动画
            this.isLoadNet = true;
            this.isLoading = true;
            this.isError = false;
            notifyItemChanged(getFooterPosition());
        }
    }

    /**
     * The footer's adapter position: after the rows, and after the header when one is set.
     */
    private int getFooterPosition() {
        return headView == null ? list.size() : list.size() + 1;
    }

    /**
     * True from isLoading() until data arrives or a footer-state method runs.
     */
    public boolean isRequestNet() {
        return isLoadNet;
    }

    //数据加载完毕
    public void isLoadAllData() {
        // The isNoData footer shows only because isLoading and isError are cleared here; both are
        // checked before it.
        this.isLoadNet = false;
        this.isLoading = false;
        this.isNoData = true;
        this.isError = false;
        notifyItemChanged(getFooterPosition());
    }

    /**
     * Shows the retry footer; its tap calls loadingMore through the listener.
     */
    public void isLoadError() {
        this.isLoadNet = false;
        this.isLoading = false;
        this.isNoData = false;
        this.isError = true;
        notifyItemChanged(getFooterPosition());
    }

    /**
     * This method shares its name with the flag it sets. The service-error footer is checked last,
     * so it shows only because the three earlier flags are cleared here; it stays set until its
     * retry tap clears it.
     */
    public void isServiceError() {
        this.isLoadNet = false;
        this.isLoading = false;
        this.isNoData = false;
        this.isError = false;
        this.isServiceError = true;
        notifyItemChanged(getFooterPosition());
    }

    /**
     * Returns the live list, so changes made by the caller skip the adapter's notifications.
     */
    public List<EvvitraNewsList> getList() {
        return list;
    }

    /**
     * 底部加载更多
     */
    private class LoadingHolder extends RecyclerView.ViewHolder {
        /**
         * The footer's spinner, shown or hidden from isLoading on each bind.
         */
        EvvitraLoadingView loadingView;

        public LoadingHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.point_loading);
        }
    }

    private class AllDataHolder extends RecyclerView.ViewHolder {
        TextView allDataText;

        public AllDataHolder(View itemView) {
            super(itemView);
            allDataText = itemView.findViewById(R.id.tv_add_all);
        }
    }

    private class ErrorHolder extends RecyclerView.ViewHolder {

        TextView errorText;

        public ErrorHolder(View itemView) {
            super(itemView);
            errorText = itemView.findViewById(R.id.tv_add_error);
        }
    }

    private class ServiceErrorHolder extends RecyclerView.ViewHolder {
        TextView serviceErrorText;

        public ServiceErrorHolder(View itemView) {
            super(itemView);
            serviceErrorText = itemView.findViewById(R.id.tv_service_error);
        }
    }

    /**
     * 新闻标题显示
     */
    private class TitleNewsHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView title;
        TextView publishTime;
        TextView publishSource;
        ImageView image;

        public TitleNewsHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_news_item);
            title = itemView.findViewById(R.id.tv_news_title);
            image = itemView.findViewById(R.id.iv_news_image);
            publishTime = itemView.findViewById(R.id.tv_news_publisher_time);
            publishSource = itemView.findViewById(R.id.tv_news_publisher_source);
        }
    }

    /**
     * 多图显示
     */
    private class MultiImageHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView title;
        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
        TextView publishTime;
        TextView publishSource;

        public MultiImageHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_news_item);
            title = itemView.findViewById(R.id.tv_imagenews_title);
            imageOne = itemView.findViewById(R.id.iv_imagenews_one);
            imageTwo = itemView.findViewById(R.id.iv_imagenews_two);
            imageThree = itemView.findViewById(R.id.iv_imagenews_three);
            publishTime = itemView.findViewById(R.id.tv_news_publisher_time);
            publishSource = itemView.findViewById(R.id.tv_news_publisher_source);
        }
    }


    /**
     * 大图显示
     */
    private class BigImageHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView title;
        ImageView image;

        public BigImageHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_news_item);
            title = itemView.findViewById(R.id.tv_big_title);
            image = itemView.findViewById(R.id.iv_big_image);
        }
    }


    /**
     * Implemented by the screen that owns the list; the error and service-error footers call it to
     * fetch the next page again.
     */
    public interface OnListener {
        void loadingMore();
    }

    public void setListener(OnListener onListener) {
        this.onListener = onListener;
    }


    /**
     * 埋点监控
     */
    private void submitBehaviors(List<String> urlList) {
        // Null or empty lists send nothing; otherwise each URL is sent in list order through
        // EvvitraHttpUtil.
        if (urlList == null || urlList.size() <= 0) {
            return;
        }
        for (int j = 0; j < urlList.size(); j++) {
            EvvitraHttpUtil.submitNewsBehavior(urlList.get(j));
        }

    }


    public void recycle() {
        // Cleared before being dropped, so a caller holding the same list from getList or
        // isRefresh also sees it empty.
        if (list != null) {
            list.clear();
            list = null;
        }
        // Only the manager from the last native ad request is destroyed here.
        if (nativeManager != null) {
            nativeManager.onDestroy();
        }

    }

    /**
     * Only accepted taps move lastClickTime, so steady tapping at 500 ms intervals after one
     * accepted tap is dropped until 1000 ms have passed since that accepted tap.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A negative gap, from the clock moving backwards, counts as a new tap.
        if (0 <= timeD && timeD <= 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public class ItemViewAD extends RecyclerView.ViewHolder {
        /**
         * Container that receives the native ad view; showAd also reads its width to size the ad
         * images.
         */
        private LinearLayout nativeLayout_other;

        public ItemViewAD(View itemView) {
            super(itemView);
            nativeLayout_other = itemView.findViewById(R.id.nativeLayout_other);
        }

        /**
         * 添加广告
         *
         * @param nativeFeedsData 广告数据
         */
        private void addAdData(NativeFeedsData nativeFeedsData) {
            // A null object leaves the row unchanged; a non-null one makes the container visible
            // even before its native view exists.
            if (nativeFeedsData == null) {
                return;
            }
            nativeLayout_other.setVisibility(View.VISIBLE);
            View nativeView = nativeFeedsData.getNativeView();
            if (nativeView != null) {
                // A view can have only one parent, so the ad view is detached from a previous row
                // before it is added here.
                if (nativeView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) nativeView.getParent();
                    if (parent != null) {
                        parent.removeView(nativeView);
                    }
                }
                // Empties the container so it holds only this ad.
                nativeLayout_other.removeAllViews();
                nativeLayout_other.addView(nativeView);
                // Called after the view is attached, on every call, including repeat binds of the
                // same item.
                nativeFeedsData.onExposured();
            }
        }

        /*****
         * 清除
         */
        public void clear() {
            // Removes the ad view but leaves the container's visibility as it was.
            if (nativeLayout_other != null) {
                nativeLayout_other.removeAllViews();
            }
        }
    }
}
