/*
 * Feeds a RecyclerView with a news list that mixes article rows and ad rows, plus an optional
 * header view and a footer whose look follows the load state. The owner passes in the live list
 * and grows it with addData, addDatafromList or isRefresh. It sets the footer through isLoading,
 * isLoadAllData, isLoadError and isServiceError, and getItemViewType turns each position into a
 * row type that onCreateViewHolder and onBindViewHolder act on. Article rows bind text and images,
 * report impression URLs once per item and open a detail or web screen on tap. Ad rows reuse ad
 * data already stored in the item, or start a chain in which getAdData walks a slot list from the
 * server, may fetch a second list through getMammut, and hands off to showAdIsSelfRender and the
 * ItemViewAD holder, with dataBeens, dataBeensMammut and isMammut shared by every ad row.
 */
package evvitra.cn.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.NativeExposuredCallback;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.natives.NativeManager;
import evvitra.cn.manager.natives.NativeManagerSelfRender;
import evvitra.cn.news.core.EvvitraNewsManager;
import evvitra.cn.news.interfaces.EvvitraNativeAdCallBack;
import evvitra.cn.news.javabean.LoadMethodBean;
import evvitra.cn.news.javabean.EvvitraNewsList;

public class EvvitraFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag for every AppUtil.log call in this adapter.
     */
    private static final String TAG = EvvitraFragmentAdapter.class.getCanonicalName();
    private LayoutInflater inflater;
    /**
     * Article row types: TYPE_NEWS for one or two images, TYPE_IMAGE for three or more,
     * TYPE_TEXT_NEWS for none. getItemViewType and onCreateViewHolder compare the values directly,
     * so each type constant here must differ from every other one.
     */
    private static final int TYPE_NEWS = 5;
    private static final int TYPE_IMAGE = 6;
    private static final int TYPE_BIG = 7;
    private static final int TYPE_TEXT_NEWS = 4;
    /**
     * Ad rows get this type whenever the item's is_ad flag is set, ahead of any image check.
     */
    private static final int TYPE_AD = 9;
    /**
     * Footer types, one per load state: loading, network error, no more data and server error.
     * getItemViewType tests their flags in that order of priority.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_FOOTER_ERROR = 2;
    private static final int TYPE_FOOTER_ALL = 3;
    private static final int TYPE_FOOTER_SERVICE_ERROR = 8;
    /**
     * Footer state flags, read by getItemViewType. Each state method below sets its own flag and
     * clears the others it touches. addData, addDatafromList and isRefresh return to loading
     * without clearing isServiceError, which loses to isLoading in any case.
     */
    private boolean isLoading = false;
    private boolean isError = false;
    private boolean isNoData = false;
    private boolean isServiceError = false;
    private boolean isCollectedSucceed = false;
    /**
     * The hosting Activity, used to inflate rows, load images with Glide, read strings and start
     * screens.
     */
    private Activity activity;
    /**
     * Application context, used for color lookups and as the context of the ad-list requests.
     */
    private Context mAppContext;
    /**
     * The live list the owner passed in. Rows index into it directly, so the owner and this
     * adapter see every change, and getList hands back this same object.
     */
    private List<EvvitraNewsList> list;
    /**
     * Returned for a null item, or for a footer with none of the four flags set.
     */
    private static final int TYPE_UNKNOWN = -1;
    /**
     * Called by the error and service-error footers on tap without a null check, so it must be set
     * through setListener before such a footer can be tapped.
     */
    private OnListener onListener;
    private static final int TYPE_HEADER = 1001;
    /**
     * Optional header at position 0. While it is set, every list index is the adapter position
     * minus one.
     */
    private View headView;
    /**
     * True from isLoading() until the next data, no-more-data or error call. isRequestNet exposes
     * it so the owner can avoid starting a second load-more request.
     */
    private boolean isLoadNet = false;
    /**
     * Passed to the detail screen as the "mediaString" extra and written to the click log.
     */
    private String mediaString;
    /**
     * Only the managers from the latest showAdIsSelfRender call are kept, and recycle destroys
     * only nativeManager.
     */
    private NativeManager nativeManager;
    private NativeManagerSelfRender nativeManagerSelfRender;
    /**
     * Slot lists from the two ad requests: dataBeens comes from getNativeData and dataBeensMammut
     * from a successful getMammut. They are adapter fields, so every ad row's request chain reads
     * and overwrites the same lists.
     */
    private List<MulAdData.DataBean> dataBeens, dataBeensMammut;
    /**
     * Set once a mammut list has loaded. From then on getAdData reads dataBeensMammut and its
     * sdkid field for every ad row, and nothing in this class sets it back to false.
     */
    private boolean isMammut = false;

    public EvvitraFragmentAdapter(Activity activity, List<EvvitraNewsList> list, String mediaString) {
        // Starts in the loading state, so the first footer shown is the spinner.
        isLoading = true;
        this.list = list;
        this.activity = activity;
        this.mediaString = mediaString;
        // Kept apart from activity and used for resource colors and requests.
        mAppContext = activity.getApplicationContext();
        inflater = LayoutInflater.from(activity);
    }

    /**
     * 添加取头布局
     */
    public void addHeardView(View headView) {
        // Only stores the view, with no notify call. getItemCount and getItemViewType read
        // headView on every call, so every later position shifts by one.
        this.headView = headView;
    }

    /**
     * 外部添加数据
     */
    public void addData(List<EvvitraNewsList> targetList) {
        // New items are appended and the footer goes back to loading. Example: 10 items plus 5 new
        // ones give size 15, so rows 10 to 14 are inserted and the footer at 15 changes when there
        // is no head view; a head view moves both one row down.
        list.addAll(targetList);
        // Clearing isLoadNet lets isRequestNet report false, so the owner may ask for the next
        // page.
        isLoadNet = false;
        isLoading = true;
        isNoData = false;
        isError = false;
        notifyItemRangeInserted(getFooterPosition() - targetList.size(), targetList.size());
        notifyItemChanged(getFooterPosition());
    }

    /**
     * 外部添加数据
     */
    public void addDatafromList(List<EvvitraNewsList> targetList) {
        // Same as addData: the new rows are inserted and the footer below them changes.
        list.addAll(targetList);
        isLoadNet = false;
        isLoading = true;
        isNoData = false;
        isError = false;
        notifyItemRangeInserted(getFooterPosition() - targetList.size(), targetList.size());
        notifyItemChanged(getFooterPosition());
    }

    /**
     * 是否是下拉刷
     */
    public void isRefresh(List<EvvitraNewsList> targetList) {
        // The new items go first: the current rows are appended to targetList, which then becomes
        // the adapter's list. Example: 5 fresh items and 10 old ones give 15 items, with the fresh
        // ones at indexes 0 to 4. From here on the caller's targetList is the live list.
        targetList.addAll(list);
        list = targetList;
        isLoadNet = false;
        isLoading = true;
        isNoData = false;
        isError = false;
        // The whole data set is reported as changed, because every old row has moved down by
        // targetList's original size.
        notifyDataSetChanged();
    }

    /**
     * 获取数据条目
     */
    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, so neither the header nor the footer shows.
        // Example: 10 items with a head view give 12 rows: header at 0, items at 1 to 10 and
        // footer at 11.
        if (headView != null) {
            return list.size() == 0 ? 0 : list.size() + 2;// +2 为recycleview headView和底部footView
        } else {
            return list.size() == 0 ? 0 : list.size() + 1;// +1 为recycleview footView
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (headView != null && position == 0) {
            return TYPE_HEADER;
        }

        // The last position is always the footer. Loading wins over error, error over no data, and
        // no data over server error.
        if (position + 1 == getItemCount()) {
            if (isLoading) {
                return TYPE_FOOTER;
            }

            if (isError) {
                return TYPE_FOOTER_ERROR;
            }

            if (isNoData) {
                return TYPE_FOOTER_ALL;
            }

            if (isServiceError) {
                return TYPE_FOOTER_SERVICE_ERROR;
            }

            return TYPE_UNKNOWN;
        }

        // Past the header, the list index is the position minus one when a head view exists.
        // Example: with a head view, position 3 reads list index 2.
        EvvitraNewsList evvitraNewsList = null;
        if (headView == null) {
            evvitraNewsList = list.get(position);
        } else {
            evvitraNewsList = list.get(position - 1);
        }
        if (evvitraNewsList == null) {
            return TYPE_UNKNOWN;
        }

        // is_ad is tested before images, so an ad item that has images still renders as an ad.
        if (evvitraNewsList.isIs_ad()) {
            return TYPE_AD;
        }

        // Example: 2 images give TYPE_NEWS, 3 or more give TYPE_IMAGE, and an empty or null image
        // list gives TYPE_TEXT_NEWS.
        List<EvvitraNewsList.ImagesBean> imagesBeans = evvitraNewsList.getImages();
        //图集
        if (imagesBeans != null && imagesBeans.size() > 0) {
            if (imagesBeans.size() < 3) {
                return TYPE_NEWS;
            }
            return TYPE_IMAGE;
        } else {
            return TYPE_TEXT_NEWS;
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder == null) {
            return;
        }
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The header view comes whole from the owner, so there is nothing to bind.
        if (position == 0 && headView != null) {
            return;
        }

        // The footer is filled according to the class of holder created for its current type. The
        // loading holder also hides its spinner when isLoading is false.
        if (position == getItemCount() - 1) {
            if (holder instanceof LoadingHolder) {
                LoadingHolder loadingHolder = (LoadingHolder) holder;
                if (isLoading) {
                    loadingHolder.loadingView.setVisibility(View.VISIBLE);

                } else {
                    loadingHolder.loadingView.setVisibility(View.GONE);
                }
            } else if (holder instanceof ErrorHolder) {
                ErrorHolder errorHolder = (ErrorHolder) holder;
                errorHolder.addErrorText.setText(activity.getResources()
                                                         .getString(R.string.evvitra_loading_error));
                // Each bind sets a new click listener that asks the owner for more data through
                // onListener.
                errorHolder.addErrorText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onListener.loadingMore();
                    }
                });
            } else if (holder instanceof ServiceErrorHolder) {
                ServiceErrorHolder serviceErrorHolder = (ServiceErrorHolder) holder;
                serviceErrorHolder.serviceErrorText.setText(activity.getResources()
                                                                    .getString(R.string.evvitra_service_loading_isdown_error));
                serviceErrorHolder.serviceErrorText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The flag is cleared after the request is asked for. The footer only
                        // changes when one of the state methods notifies its position.
                        onListener.loadingMore();
                        isServiceError = false;
                    }
                });
            } else if (holder instanceof LoadAllHolder) {
                LoadAllHolder loadAllHolder = (LoadAllHolder) holder;
                loadAllHolder.loadAllText.setText(R.string.evvitra_no_more_data);
            }

        } else {

            // Article and ad holders are told apart by class. Header and footer positions never
            // reach this branch.
            if (holder instanceof TextNewsHolder || holder instanceof MultiImageHolder || holder instanceof BigImageHolder) {
                showNewsItem(holder, position);
            }

            if (holder instanceof ItemViewAD) {
                showAd((ItemViewAD) holder, position);
            }
        }
    }

    /**
     * Fills one ad row, either from ad data already stored in the item or by starting a load for
     * the item's tag id.
     */
    private void showAd(ItemViewAD holder, int position) {
        EvvitraNewsList evvitraNewsList = null;
        if (headView == null) {
            evvitraNewsList = list.get(position);
        } else {
            evvitraNewsList = list.get(position - 1);
        }
        // Stored ad data means the item loaded before, so it is shown again without a request. A
        // source SDK, set only by the gdt and ks paths of showAdIsSelfRender, selects the
        // self-render form; otherwise the ready-made ad view is attached.
        if (evvitraNewsList.getData() != null) {
            if (evvitraNewsList.getSourceSDK() != null) {
                holder.addAdData(evvitraNewsList.getData(), position, evvitraNewsList, evvitraNewsList.getSourceSDK());
            } else {
                holder.addAdData(evvitraNewsList.getData());
            }
        } else {
            // On this path getAd() and its map must be non-null, because both the log line and the
            // request read the tag id.
            AppUtil.log(TAG, "evvitraNewsList.getAd().getMap().getTagid():" + evvitraNewsList.getAd()
                                                                                          .getMap()
                                                                                          .getTagid());
            // When no list callback is registered on EvvitraNewsManager, this adapter requests the
            // ads itself through getNativeData. Otherwise the manager loads into a NativeFeedsData
            // object.
            if (EvvitraNewsManager.getInstance().getEvvitraAdNativeListCallBack() == null) {
                if (!TextUtils.isEmpty(evvitraNewsList.getAd().getMap().getTagid())) {
                    getNativeData(evvitraNewsList.getAd()
                                          .getMap()
                                          .getTagid(), evvitraNewsList, holder, position);

                } else {
                    AppUtil.log(TAG, "ErrorMessage:广告位ID无效");
                }
            } else {
                NativeFeedsData nativeFeedsData = new NativeFeedsData();
                // The data object is stored on the item before loading, so later binds of this
                // item take the stored-data branch above and skip a second request.
                evvitraNewsList.setData(nativeFeedsData);
                nativeFeedsData.setNativeExposuredCallback(new NativeExposuredCallback() {
                    @Override
                    public void onNativeExposured() {
                        View nativeView = nativeFeedsData.getNativeView();
                        AppUtil.log(TAG, "onNativeExposured: " + nativeView);
                        if (nativeView != null) {
                            // An already attached view is not attached again, which would also
                            // call onExposured once more.
                            if (nativeView != holder.nativeLayout_other.getChildAt(0)) {
                                holder.addAdData(nativeFeedsData);
                            }
                        }
                    }
                });
                // A final copy is needed because evvitraNewsList is assigned in two branches, so the
                // anonymous callback cannot capture it directly.
                final EvvitraNewsList adNewsList = evvitraNewsList;
                // Impressions and clicks are each reported at most once per item, guarded by the
                // item's already-reported flags. Example: two show callbacks for one item send the
                // impression URLs only on the first.
                EvvitraNewsManager.getInstance()
                                .loadAdNativeList(nativeFeedsData, evvitraNewsList.getAd()
                                                                                .getMap()
                                                                                .getTagid(), new EvvitraNativeAdCallBack() {
                                    @Override
                                    public void onNativeShowSuccess() {
                                        if (!adNewsList.isAlreadyImp_tracking()) {
                                            //上传曝光
                                            submitBehaviors(adNewsList.getImp_tracking());
                                            //更新状态
                                            adNewsList.setAlreadyImp_tracking(true);
                                        }
                                    }

                                    @Override
                                    public void onNativeClicked() {
                                        if (!adNewsList.isAlreadyClk_url()) {
                                            List<String> clkList = new ArrayList<>();
                                            clkList.add(adNewsList.getClk_url());
                                            //上传点击
                                            submitBehaviors(clkList);
                                            //更新状态
                                            adNewsList.setAlreadyClk_url(true);
                                        }
                                    }
                                });
            }

        }
    }

    /**
     * Binds an article row: text, images and a relative time. It reports impressions once and sets
     * the tap action that opens the article.
     */
    private void showNewsItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row type is recomputed from the position to choose how to fill the holder. It must
        // match the type the holder was created for, or the casts below throw ClassCastException.
        int type = getItemViewType(position);
        EvvitraNewsList evvitraNewsList = null;
        if (headView == null) {
            evvitraNewsList = list.get(position);
        } else {
            evvitraNewsList = list.get(position - 1);
        }
        if (evvitraNewsList == null) {
            return;
        }
        // Final copy for the click listener below.
        final EvvitraNewsList evvitraNewsListTemp = evvitraNewsList;
        List<EvvitraNewsList.ImagesBean> images = evvitraNewsList.getImages();
        String title = evvitraNewsList.getTitle();
        String updateTime = evvitraNewsList.getUpdate_time();
        String author = evvitraNewsList.getSource();
        evvitraNewsList.getClk_url();
        // Shared image options for this bind: the default image as placeholder and on error,
        // caching of all disk forms, and rounded corners with a 10-pixel radius.
        RequestOptions options = new RequestOptions();
        options.fitCenter();
        options.error(R.drawable.evvitra_default_image);
        options.placeholder(R.drawable.evvitra_default_image);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestOptions.circleCropTransform();
        options.transforms(new RoundedCorners(10));
        switch (type) {
            //三小图
            case TYPE_IMAGE:
                MultiImageHolder multiImageHolder = (MultiImageHolder) holder;
                TextView multiImageTitle = multiImageHolder.title;
                TextView multiImagePublishTime = multiImageHolder.publishTime;
                TextView multiImagePublisherSource = multiImageHolder.publisherSource;
                ImageView image1 = multiImageHolder.imageOne;
                ImageView image2 = multiImageHolder.imageTwo;
                ImageView image3 = multiImageHolder.imageThree;

                // Images load only when at least three exist, matching the rule that produced
                // TYPE_IMAGE.
                if (images != null && images.size() >= 3) {
                    Glide.with(activity)
                         .load(images.get(0)
                                     .getUrl())
                         .apply(options)
                         .into(image1);
                    Glide.with(activity)
                         .load(images.get(1)
                                     .getUrl())
                         .apply(options)
                         .into(image2);
                    Glide.with(activity)
                         .load(images.get(2)
                                     .getUrl())
                         .apply(options)
                         .into(image3);
                }

                multiImageTitle.setText(title == null ? "" : title);
                // The relative time is made once per item and stored in source_time, so scrolling
                // away and back shows the same label rather than a new random one.
                if (evvitraNewsList.getSource_time() == null) {
                    String publishTime = getPublishTime(position, updateTime);
                    evvitraNewsList.setSource_time(publishTime);
                }
                multiImagePublishTime.setText(evvitraNewsList.getSource_time());
                multiImagePublisherSource.setText(author == null ? "" : author);
                // Impression URLs for an article go out the first time it binds. The flag stops
                // repeats on later binds of the same item.
                if (!evvitraNewsList.isAlreadyImp_tracking()) {
                    submitBehaviors(evvitraNewsList.getImp_tracking());
                    evvitraNewsList.setAlreadyImp_tracking(true);
                }
                break;
            //左文右图
            case TYPE_NEWS:
            case TYPE_TEXT_NEWS:
                TextNewsHolder textNewsHolder = (TextNewsHolder) holder;
                TextView textNewsTitle = textNewsHolder.title;
                TextView publishTime = textNewsHolder.publishTime;
                TextView publisherSource = textNewsHolder.publisherSource;
                ImageView image = textNewsHolder.image;

                // TYPE_NEWS and TYPE_TEXT_NEWS share one layout, so the image view is shown or
                // hidden here rather than in the layout.
                if (type == TYPE_NEWS) {
                    image.setVisibility(View.VISIBLE);
                    if (images != null && images.size() > 0) {
                        Glide.with(activity)
                             .load(images.get(0)
                                         .getUrl())
                             .apply(options)
                             .into(image);
                    }
                } else {
                    image.setVisibility(View.GONE);
                }
                textNewsTitle.setText(title == null ? "" : title);
                if (evvitraNewsList.getSource_time() == null) {
                    String sourceTime = getPublishTime(position, updateTime);
                    evvitraNewsList.setSource_time(sourceTime);
                }
                publishTime.setText(evvitraNewsList.getSource_time());
                publisherSource.setText(author == null ? "" : author);
                if (!evvitraNewsList.isAlreadyImp_tracking()) {
                    submitBehaviors(evvitraNewsList.getImp_tracking());
                    evvitraNewsList.setAlreadyImp_tracking(true);
                }
                break;
            // Other types return before a click listener is set.
            default:
                return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.log(TAG, "mediaString:setOnClickListener " + mediaString + "sid=" + evvitraNewsListTemp.getSource_id() + "newid=" + evvitraNewsListTemp.getId());
                // A tap within one second of the last accepted tap is dropped, so a double tap
                // opens only one screen.
                if (isFastDoubleClick()) {
                    return;
                }
                LoadMethodBean loadMethodBean = EvvitraNewsManager.getInstance()
                                                                .getData();
                // Without load settings from EvvitraNewsManager, the tap does nothing.
                if (loadMethodBean == null) {
                    return;
                }
                if (loadMethodBean.getData() == null) {
                    return;
                }
                // The detail setting picks the screen. "native" opens the in-app detail page by
                // source id and news id; any other value opens the click URL in WebNativeActivity.
                // Both paths report the click URL.
                if ("native".equals(loadMethodBean.getData()
                                                  .getDetail())) {
                    //打开详情页
                    activity.startActivity(new Intent(activity, EvvitraNewsDetailActivity.class)
                                                   .putExtra("mediaString", mediaString)
                                                   .putExtra("sid", evvitraNewsListTemp.getSource_id())
                                                   .putExtra("newid", evvitraNewsListTemp.getId()));
                    // When already inside a detail page, that page is closed after the next one
                    // starts, so detail pages do not pile up on the back stack.
                    if (activity instanceof EvvitraNewsDetailActivity) {
                        activity.finish();
                    }
                    EvvitraHttpUtil.submitNewsBehavior(evvitraNewsListTemp.getClk_url());
                } else {
                    Intent intent = new Intent(activity, WebNativeActivity.class);
                    intent.putExtra("url", evvitraNewsListTemp.getClk_url());
                    activity.startActivity(intent);
                    //上报
                    EvvitraHttpUtil.submitNewsBehavior(evvitraNewsListTemp.getClk_url());
                }
            }
        });
    }

    /**
     * Builds a label from a random minute count. Positions below 20 draw 0 to 29 and others 0 to
     * 58, and values of 2 or less give "刚刚". Example: position 5 with Math.random() returning 0.5
     * gives 15, so the label is "15分钟前".
     */
    public String getPublishTime(int position, String updateTime) {
        int min = 2;
        if (position < 20) {
            //1-20 30min
            int value = (int) (Math.random() * 30);
            if (value > min) {
                return value + "分钟前";
            }
            return "刚刚";
        } else {
            int value = (int) (Math.random() * 59);
            if (value > min) {
                return value + "分钟前";
            }
            return "刚刚";
        }
    }

    /**
     * Colors a title and a time: the click color for both when isClick is true, else the regular
     * title and description colors.
     */
    private void setClick(boolean isClick, TextView title, TextView time) {
        if (isClick) {
            title.setTextColor(mAppContext.getResources()
                                          .getColor(R.color.evvitra_news_click_color));
            time.setTextColor(mAppContext.getResources()
                                         .getColor(R.color.evvitra_news_click_color));
        } else {
            title.setTextColor(mAppContext.getResources()
                                          .getColor(R.color.evvitra_news_item_title_color));
            time.setTextColor(mAppContext.getResources()
                                         .getColor(R.color.evvitra_news_item_description_color));
        }
    }

    /**
     * Title-only form of the method above.
     */
    private void setClick(boolean isClick, TextView title) {
        if (isClick) {
            title.setTextColor(mAppContext.getResources()
                                          .getColor(R.color.evvitra_news_click_color));
        } else {
            title.setTextColor(mAppContext.getResources()
                                          .getColor(R.color.evvitra_news_item_title_color));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        AppUtil.log(TAG, "onCreateViewHolder:viewType：  " + viewType);
        // The header holder wraps the owner's view rather than inflating a layout.
        if (viewType == TYPE_HEADER) {
            return new HeadView(headView);
        }
        View view;
        switch (viewType) {
            // TYPE_TEXT_NEWS and TYPE_NEWS inflate the same layout and holder, and showNewsItem
            // shows or hides the image per type.
            case TYPE_TEXT_NEWS:
                view = inflater.inflate(R.layout.evvitra_item_news_title_left, parent, false);
                viewHolder = new TextNewsHolder(view);
                break;
            case TYPE_NEWS:
                view = inflater.inflate(R.layout.evvitra_item_news_title_left, parent, false);
                viewHolder = new TextNewsHolder(view);
                break;
            case TYPE_BIG:
                view = inflater.inflate(R.layout.evvitra_item_big_image_news, parent, false);
                viewHolder = new BigImageHolder(view);
                break;
            case TYPE_IMAGE:
                view = inflater.inflate(R.layout.evvitra_item_multi_image, parent, false);
                viewHolder = new MultiImageHolder(view);
                break;
            case TYPE_AD:
                view = inflater.inflate(R.layout.evvitra_native_ad_item, parent, false);
                viewHolder = new ItemViewAD(view);
                break;
            case TYPE_FOOTER:
                view = inflater.inflate(R.layout.evvitra_loading_view, parent, false);
                viewHolder = new LoadingHolder(view);
                break;
            case TYPE_FOOTER_ERROR:
                view = inflater.inflate(R.layout.evvitra_error_view, parent, false);
                viewHolder = new ErrorHolder(view);
                break;
            case TYPE_FOOTER_ALL:
                view = inflater.inflate(R.layout.evvitra_load_all_data_view, parent, false);
                viewHolder = new LoadAllHolder(view);
                break;
            case TYPE_FOOTER_SERVICE_ERROR:
                view = inflater.inflate(R.layout.evvitra_service_error_view, parent, false);
                viewHolder = new ServiceErrorHolder(view);
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Does nothing once isNoData is set, so an "all loaded" footer is not replaced by a spinner.
     * addData, addDatafromList and isRefresh clear that state.
     */
    public void isLoading() {
        if (isNoData) {
            return;
        }
        isLoadNet = true;
        isLoading = true;
        isError = false;
        // Only the footer row is redrawn, and getItemViewType now gives it TYPE_FOOTER.
        notifyItemChanged(getFooterPosition());
    }

    /**
     * The footer's adapter position: after the rows, and after the head view when one is set.
     */
    private int getFooterPosition() {
        return headView == null ? list.size() : list.size() + 1;
    }

    /**
     * True while a load-more started by isLoading() has not yet been answered by new data or a
     * final state.
     */
    public boolean isRequestNet() {
        return isLoadNet;
    }

    /**
     * Final state: the footer shows the no-more-data text, and later isLoading() calls are
     * ignored.
     */
    public void isLoadAllData() {
        isLoadNet = false;
        isLoading = false;
        isNoData = true;
        isError = false;
        notifyItemChanged(getFooterPosition());
    }

    /**
     * The footer becomes the tap-to-retry error text.
     */
    public void isLoadError() {
        isLoadNet = false;
        isLoading = false;
        isNoData = false;
        isError = true;
        notifyItemChanged(getFooterPosition());
    }

    /**
     * Clears the other flags because the server-error footer has the lowest priority in
     * getItemViewType and would otherwise not show.
     */
    public void isServiceError() {
        isLoadNet = false;
        isLoading = false;
        isNoData = false;
        isError = false;
        isServiceError = true;
        notifyItemChanged(getFooterPosition());
    }


    //获取集合中的所有数据
    public List<EvvitraNewsList> getList() {
        // Returns the live list, not a copy.
        return list;
    }

    /**
     * Holder shared by text-only and single-image article rows.
     */
    private class TextNewsHolder extends RecyclerView.ViewHolder {
        LinearLayout newsItem;
        TextView title;
        ImageView image;
        TextView publishTime;
        TextView publisherSource;

        public TextNewsHolder(View itemView) {
            super(itemView);
            newsItem = itemView.findViewById(R.id.ll_news_item);
            title = itemView.findViewById(R.id.tv_news_title);
            image = itemView.findViewById(R.id.iv_news_image);
            publishTime = itemView.findViewById(R.id.tv_news_publisher_time);
            publisherSource = itemView.findViewById(R.id.tv_news_publisher_source);
        }
    }

    /**
     * Holder for article rows with three images.
     */
    private class MultiImageHolder extends RecyclerView.ViewHolder {
        LinearLayout newsItem;
        TextView title;
        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
        TextView publishTime;
        TextView publisherSource;

        public MultiImageHolder(View itemView) {
            super(itemView);
            newsItem = itemView.findViewById(R.id.ll_news_item);
            title = itemView.findViewById(R.id.tv_imagenews_title);
            imageOne = itemView.findViewById(R.id.iv_imagenews_one);
            imageTwo = itemView.findViewById(R.id.iv_imagenews_two);
            imageThree = itemView.findViewById(R.id.iv_imagenews_three);
            publishTime = itemView.findViewById(R.id.tv_news_publisher_time);
            publisherSource = itemView.findViewById(R.id.tv_news_publisher_source);
        }
    }

    /**
     * Holder for the big-image article layout.
     */
    private class BigImageHolder extends RecyclerView.ViewHolder {
        LinearLayout newsItem;
        TextView bigTitle;
        ImageView bigImage;

        public BigImageHolder(View itemView) {
            super(itemView);
            newsItem = itemView.findViewById(R.id.ll_news_item);
            bigTitle = itemView.findViewById(R.id.tv_big_title);
            bigImage = itemView.findViewById(R.id.iv_big_image);
        }
    }

    private class LoadingHolder extends RecyclerView.ViewHolder {
        EvvitraLoadingView loadingView;

        public LoadingHolder(View itemView) {
            super(itemView);
            // The point_loading view in this layout must be a EvvitraLoadingView, or the cast throws
            // ClassCastException.
            loadingView = itemView.findViewById(R.id.point_loading);
        }
    }

    /**
     * Holder for the footer that says all data is loaded.
     */
    private class LoadAllHolder extends RecyclerView.ViewHolder {
        TextView loadAllText;

        public LoadAllHolder(View itemView) {
            super(itemView);
            loadAllText = itemView.findViewById(R.id.tv_add_all);
        }
    }

    /**
     * Holder for the tap-to-retry network error footer.
     */
    private class ErrorHolder extends RecyclerView.ViewHolder {
        TextView addErrorText;

        public ErrorHolder(View itemView) {
            super(itemView);
            addErrorText = itemView.findViewById(R.id.tv_add_error);
        }
    }

    /**
     * Holder for the tap-to-retry server error footer.
     */
    private class ServiceErrorHolder extends RecyclerView.ViewHolder {
        TextView serviceErrorText;

        public ServiceErrorHolder(View itemView) {
            super(itemView);
            serviceErrorText = itemView.findViewById(R.id.tv_service_error);
        }
    }

    /**
     * Implemented by the owner to start the next page request.
     */
    public interface OnListener {
        void loadingMore();
    }

    public void setListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /**
     * Plain holder around the header view; nothing is bound into it.
     */
    public static class HeadView extends RecyclerView.ViewHolder {

        public HeadView(View itemView) {
            super(itemView);
        }
    }

    /**
     * 提交行为（上报数据）
     */
    private void submitBehaviors(List<String> targetList) {
        // A null or empty list sends nothing. Each URL is sent in its own call, in list order.
        if (targetList != null && targetList.size() > 0) {
            for (int i = 0; i < targetList.size(); i++) {
                EvvitraHttpUtil.submitNewsBehavior(targetList.get(i));
            }
        }
    }

    /**
     * Ends the adapter's use: list becomes null, so any later count, bind or data call throws
     * NullPointerException. Only the last NativeManager kept by showAdIsSelfRender is destroyed.
     */
    public void recycle() {
        if (list != null) {
            list.clear();
            list = null;
        }
        if (nativeManager != null) {
            nativeManager.onDestroy();
        }

    }

    /**
     * The clock starts at construction, so taps in the first second after the adapter is created
     * are also dropped.
     */
    private long lastClickTime = System.currentTimeMillis();

    /**
     * Example: if the last accepted tap was at 10,000 ms, a tap at 10,600 gives 600 and is dropped
     * without moving lastClickTime. A tap at 11,200 gives 1,200, is accepted and becomes the new
     * reference. A negative gap, from a clock set back, also counts as accepted.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD >= 0 && timeD <= 1000) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }


    /**
     * First step of the ad chain when no list callback is set: it requests the slot list for tagid
     * with the app id from EvvitraBaseADManager. Status 0 stores the list in dataBeens and starts
     * getAdData at the first entry. Statuses 1, 2 and others, failures and a null result only log,
     * leaving the row without an ad.
     */
    private void getNativeData(String tagid, EvvitraNewsList evvitraNewsList, ItemViewAD holder, int position) {
        EvvitraHttpUtil.loadMulAd(mAppContext, false, tagid, EvvitraBaseADManager.getInstance()
                                                                             .getAppId(), 3, MulAdData.class, new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((MulAdData) result);
            }

            @Override
            public void onFail(int code, String message) {
                AppUtil.log(TAG, "ErrorMessage:" + message);
            }

            public void handleResponse(MulAdData result) {
                if (result != null) {
                    switch (result.getStatus()) {
                        case 0:
                            //获取渠道广告数据
                            dataBeens = result.getData();
                            // Overwrites the shared dataBeens, which any other ad row's chain
                            // still in progress then reads.
                            getAdData(0, 0, evvitraNewsList, holder, position);
                            break;
                        case 1:
                            AppUtil.log(TAG, "ErrorMessage:没有配置发送列表");
                            break;
                        case 2:
                            AppUtil.log(TAG, "ErrorMessage:参数检查不通过，或广告位不是SDK对接");
                            break;
                        default:
                            String message = result == null ? "暂无广告" : result.getStatus() + "";
                            AppUtil.log(TAG, "ErrorMessage:" + message);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 请求渠道广告
     */
    public void getAdData(int indexs, int mammutIndexs, EvvitraNewsList evvitraNewsList, ItemViewAD holder, int position) {
        // Takes the entry at mammutIndexs from dataBeensMammut when isMammut is set, else the
        // entry at indexs from dataBeens. An index past the end returns at once, which ends the
        // chain.
        MulAdData.DataBean dataBean = null;
        if (isMammut) {
            if (dataBeensMammut == null || mammutIndexs >= dataBeensMammut.size()) {
                return;
            }
            dataBean = dataBeensMammut.get(mammutIndexs);
        } else {
            if (dataBeens == null || indexs >= dataBeens.size()) {
                return;
            }
            dataBean = dataBeens.get(indexs);
        }
        // The name read depends on the list: sdkid for a mammut list, sdkname for the first list.
        // It must not be null, because a switch on a null String throws NullPointerException.
        if (dataBean != null) {
            String mSdkName = "";
            if (isMammut) {
                mSdkName = dataBean.getSdkid();
            } else {
                mSdkName = dataBean.getSdkname();
            }
            // "mammut" fetches a second list, while "gdt"/"40" and "ks"/"145" take their
            // self-render paths. Every other name, listed or not, goes to the NativeManager path
            // with an empty sdk string. Only the mammut case can move on to another entry later;
            // the others end the chain whatever the ad's outcome.
            switch (mSdkName) {
                case "mammut":
                    getMammut(dataBean, indexs, mammutIndexs, evvitraNewsList, holder, position);
                    break;
                case "vl":
                case "0":
                    showAdIsSelfRender("", evvitraNewsList, holder, position);
                    break;
                case "baidu":
                    showAdIsSelfRender("", evvitraNewsList, holder, position);
                    break;
                case "gdt":
                case "40":
                    showAdIsSelfRender("gdt", evvitraNewsList, holder, position);
                    break;
                case "csj":
                    showAdIsSelfRender("", evvitraNewsList, holder, position);
                    break;
                case "inmobi":
                    showAdIsSelfRender("", evvitraNewsList, holder, position);
                    break;
                case "ks":
                case "145":
                    showAdIsSelfRender("ks", evvitraNewsList, holder, position);
                    break;
                case "mintegral":
                case "163":
                    showAdIsSelfRender("", evvitraNewsList, holder, position);
                    break;
                case "171":
                    showAdIsSelfRender("", evvitraNewsList, holder, position);
                    break;
                default:
                    showAdIsSelfRender("", evvitraNewsList, holder, position);
                    break;
            }
        }
    }


    /**
     * Needs both a slot id and an app id. A status 0 response stores dataBeensMammut and sets
     * isMammut before calling getAdData with the same indexes. Failures and other statuses move on
     * to the next channel.
     */
    private void getMammut(MulAdData.DataBean dataBean, int indexs, int mammutIndexs, EvvitraNewsList evvitraNewsList, ItemViewAD holder, int position) {
        // A missing slot or app id logs and stops without trying the next entry.
        if (dataBean == null || TextUtils.isEmpty(dataBean.getSlotid()) || TextUtils.isEmpty(dataBean.getAppid())) {
            AppUtil.log(TAG, "ErrorMessage:广告位ID无效");
            return;
        }
        // Example: dataBeens holds mammut, then gdt. getAdData(0, 0) calls this method; on failure
        // next() gives getAdData(1, 0), and the gdt entry is tried. If the response has status 0
        // instead, getAdData(0, 0) runs again in mammut mode and reads dataBeensMammut[0].
        EvvitraHttpUtil.loadMulAd(mAppContext, true, dataBean.getSlotid(), dataBean.getAppid(), 0, MulAdData.class, new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((MulAdData) result);
            }

            @Override
            public void onFail(int code, String message) {
                next();
            }

            // Moves on to the next channel: the next entry of the mammut list once one loaded,
            // else the next entry of the first list.
            void next() {
                getAdData(isMammut ? indexs : indexs + 1, isMammut ? mammutIndexs + 1 : mammutIndexs, evvitraNewsList, holder, position);
            }

            public void handleResponse(MulAdData result) {
                if (result != null) {
                    switch (result.getStatus()) {
                        case 0:
                            //获取渠道广告数据
                            dataBeensMammut = result.getData();
                            // Set before the call below so that getAdData reads the new list.
                            isMammut = true;
                            getAdData(indexs, mammutIndexs, evvitraNewsList, holder, position);
                            break;
                        default:
                            next();
                            break;

                    }
                } else {
                    next();
                }
            }
        });
    }


    /**
     * Loads one ad for the row's tag id and feeds it into the holder. "gdt" and "ks" use
     * NativeManagerSelfRender and fill the self-render block through the four-argument addAdData;
     * any other value uses NativeManager and attaches its ready-made view. sdk must not be null,
     * because equals is called on it.
     */
    public void showAdIsSelfRender(String sdk, EvvitraNewsList evvitraNewsList, ItemViewAD holder, int position) {
        AppUtil.log(TAG, "showAdIsSelfRender");
        if (sdk.equals("gdt")) {
            // The requested width is the ad container's current width, which Android reports as 0
            // before the row has been laid out. The height passed is 0.
            nativeManagerSelfRender = NativeManagerSelfRender.initNative()
                                                             .setImageAcceptedSize(holder.nativeLayout_other.getWidth(), 0)
                                                             .showNativeView(activity, evvitraNewsList.getAd()
                                                                                                    .getMap()
                                                                                                    .getTagid(), new EvvitraNativeViewListener() {
                        /**
                         * 广告请求成功
                         * @param adId 广告位id
                         * @param nativeFeedsData 广告获得对象 可以获取广告控件
                         */
                        @Override
                        public void onNativeRequestSuccess(String adId, Object nativeFeedsData) {
                            onDataLoaded(adId, (NativeFeedsData) nativeFeedsData);
                        }


                        @Override
                        public void onNativeShowFailed(String adId, int code, String message) {
                            AppUtil.log(TAG, "onNativeShowFailed" + adId);
                            // Either failure hides both ad containers, so the row shows no empty
                            // ad box.
                            holder.hindLinearLayout();
                        }

                        /**
                         * 广告请求失败
                         * @param adId 广告位id
                         * @param code 错误码
                         * @param message 错误信息
                         */
                        @Override
                        public void onNativeRequestFailed(String adId, int code, String message) {
                            AppUtil.log(TAG, "数据加载失败 : code = " + code + " , message = " + message + ",adId:" + adId);
                            holder.hindLinearLayout();
                        }

                        /**
                         * 广告加载完成
                         * @param nativeFeedsData 广告获得对象
                         */
                        public void onDataLoaded(String adId, NativeFeedsData nativeFeedsData) {
                            AppUtil.log(TAG, "onNativeRequestSuccess" + adId);
                            // The data and the SDK name are stored on the item first, so a rebind
                            // of this item goes through showAd's stored-data branch rather than a
                            // new request.
                            evvitraNewsList.setData(nativeFeedsData);
                            evvitraNewsList.setSourceSDK("gdt");
                            holder.addAdData(nativeFeedsData, position, evvitraNewsList, "gdt");
                        }


                        @Override
                        public void onNativeShowSuccess(String adId) {
                            AppUtil.log(TAG, "onNativeShowSuccess" + adId);
                            // Impression URLs are sent only on the first show; later shows of the
                            // same item only log.
                            if (!evvitraNewsList.isAlreadyImp_tracking()) {
                                //上传曝光
                                submitBehaviors(evvitraNewsList.getImp_tracking());
                                //更新状态
                                evvitraNewsList.setAlreadyImp_tracking(true);
                            }
                        }

                        /**
                         * 广告点击回调
                         * @param adId 广告位id
                         */
                        @Override
                        public void onNativeClicked(String adId) {
                            // The click URL is reported on the first click only; later clicks on
                            // the same item do nothing here.
                            if (!evvitraNewsList.isAlreadyClk_url()) {
                                List<String> clkList = new ArrayList<>();
                                clkList.add(evvitraNewsList.getClk_url());
                                //上传点击
                                submitBehaviors(clkList);
                                //更新状态
                                evvitraNewsList.setAlreadyClk_url(true);
                                AppUtil.log(TAG, "onNativeClicked" + adId);
                            }
                        }

                        /**
                         * 广告曝光
                         * @param adId 广告位id
                         */
                        @Override
                        public void onNativeExposure(String adId) {
                            AppUtil.log(TAG, "onNativeExposure" + adId);
                        }
                    });
        } else if (sdk.equals("ks")) {
            // Same flow as the gdt branch, but it records "ks", which makes addAdData show the
            // ks-specific dislike control.
            nativeManagerSelfRender = NativeManagerSelfRender.initNative()
                                                             .setImageAcceptedSize(holder.nativeLayout_other.getWidth(), 0)
                                                             .showNativeView(activity, evvitraNewsList.getAd()
                                                                                                    .getMap()
                                                                                                    .getTagid(), new EvvitraNativeViewListener() {
                        /**
                         * 广告请求成功
                         * @param adId 广告位id
                         * @param nativeFeedsData 广告获得对象 可以获取广告控件
                         */
                        @Override
                        public void onNativeRequestSuccess(String adId, Object nativeFeedsData) {
                            onDataLoaded(adId, (NativeFeedsData) nativeFeedsData);
                        }


                        @Override
                        public void onNativeShowFailed(String adId, int code, String message) {
                            AppUtil.log(TAG, "onNativeShowFailed" + adId);
                            holder.hindLinearLayout();
                        }

                        /**
                         * 广告请求失败
                         * @param adId 广告位id
                         * @param code 错误码
                         * @param message 错误信息
                         */
                        @Override
                        public void onNativeRequestFailed(String adId, int code, String message) {
                            AppUtil.log(TAG, "数据加载失败 : code = " + code + " , message = " + message + ",adId:" + adId);
                            holder.hindLinearLayout();
                        }

                        /**
                         * 广告加载完成
                         * @param nativeFeedsData 广告获得对象
                         */
                        public void onDataLoaded(String adId, NativeFeedsData nativeFeedsData) {
                            AppUtil.log(TAG, "onNativeRequestSuccess" + adId);
                            evvitraNewsList.setData(nativeFeedsData);
                            evvitraNewsList.setSourceSDK("ks");
                            holder.addAdData(nativeFeedsData, position, evvitraNewsList, "ks");
                        }


                        @Override
                        public void onNativeShowSuccess(String adId) {
                            AppUtil.log(TAG, "onNativeShowSuccess" + adId);
                            if (!evvitraNewsList.isAlreadyImp_tracking()) {
                                //上传曝光
                                submitBehaviors(evvitraNewsList.getImp_tracking());
                                //更新状态
                                evvitraNewsList.setAlreadyImp_tracking(true);
                            }
                        }

                        /**
                         * 广告点击回调
                         * @param adId 广告位id
                         */
                        @Override
                        public void onNativeClicked(String adId) {
                            if (!evvitraNewsList.isAlreadyClk_url()) {
                                List<String> clkList = new ArrayList<>();
                                clkList.add(evvitraNewsList.getClk_url());
                                //上传点击
                                submitBehaviors(clkList);
                                //更新状态
                                evvitraNewsList.setAlreadyClk_url(true);
                                AppUtil.log(TAG, "onNativeClicked" + adId);
                            }
                        }

                        /**
                         * 广告曝光
                         * @param adId 广告位id
                         */
                        @Override
                        public void onNativeExposure(String adId) {
                            AppUtil.log(TAG, "onNativeExposure" + adId);
                        }
                    });
        } else {
            // Unlike the two branches above, failures here only log and leave the containers as
            // they were.
            nativeManager = NativeManager.initNative()
                                         .setImageAcceptedSize(holder.nativeLayout_other.getWidth(), 257)
                                         .showNativeView(activity, evvitraNewsList.getAd().getMap().getTagid(), new EvvitraNativeViewListener() {
                                             /**
                                              * 广告请求成功
                                              * @param adId 广告位id
                                              * @param nativeFeedsData 广告获得对象 可以获取广告控件
                                              */
                                             @Override
                                             public void onNativeRequestSuccess(String adId, Object nativeFeedsData) {
                                                 onDataLoaded(adId, (NativeFeedsData) nativeFeedsData);
                                             }

                                             /**
                                              * 广告加载完成
                                              * @param nativeFeedsData 广告获得对象
                                              */
                                             public void onDataLoaded(String adId, NativeFeedsData nativeFeedsData) {
                                                 AppUtil.log(TAG, "onNativeRequestSuccess" + adId);
                                                 evvitraNewsList.setData(nativeFeedsData);
                                                 // A row reused meanwhile for another item gets the ad when this item binds again.
                                                 if (holder.getLayoutPosition() == position) {
                                                     holder.addAdData(nativeFeedsData);
                                                 }
                                             }

                                             @Override
                                             public void onNativeShowSuccess(String adId) {
                                                 AppUtil.log(TAG, "onNativeShowSuccess" + adId);
                                                 if (!evvitraNewsList.isAlreadyImp_tracking()) {
                                                     //上传曝光
                                                     submitBehaviors(evvitraNewsList.getImp_tracking());
                                                     //更新状态
                                                     evvitraNewsList.setAlreadyImp_tracking(true);
                                                 }
                                             }

                                             @Override
                                             public void onNativeShowFailed(String adId, int code, String message) {
                                                 AppUtil.log(TAG, "onNativeShowFailed" + adId);
                                             }

                                             /**
                                              * 广告点击回调
                                              * @param adId 广告位id
                                              */
                                             @Override
                                             public void onNativeClicked(String adId) {
                                                 if (!evvitraNewsList.isAlreadyClk_url()) {
                                                     List<String> clkList = new ArrayList<>();
                                                     clkList.add(evvitraNewsList.getClk_url());
                                                     //上传点击
                                                     submitBehaviors(clkList);
                                                     //更新状态
                                                     evvitraNewsList.setAlreadyClk_url(true);
                                                     AppUtil.log(TAG, "onNativeClicked" + adId);
                                                 }
                                             }

                                             /**
                                              * 广告曝光
                                              * @param adId 广告位id
                                              */
                                             @Override
                                             public void onNativeExposure(String adId) {
                                                 AppUtil.log(TAG, "onNativeExposure" + adId);
                                             }

                                             /**
                                              * 广告请求失败
                                              * @param adId 广告位id
                                              * @param code 错误码
                                              * @param message 错误信息
                                              */
                                             @Override
                                             public void onNativeRequestFailed(String adId, int code, String message) {
                                                 AppUtil.log(TAG, "数据加载失败 : code = " + code + " , message = " + message + ",adId:" + adId);
                                             }

                                         });
        }
    }

    /**
     * Holder for ad rows, with a container for a ready-made ad view (nativeLayout_other) and a
     * self-render block (evvitra_adContainer) whose fields are filled from NativeFeedsData.
     */
    public class ItemViewAD extends RecyclerView.ViewHolder {
        /**
         * nativeLayout_other hosts a ready-made ad view. evvitra_adContainer holds the title,
         * description, image and dislike controls filled from NativeFeedsData, and
         * evvitra_nativeLayout_show is passed to onExposuredSelfRender.
         */
        private RelativeLayout evvitra_nativeLayout_show;
        private LinearLayout nativeLayout_other;
        private TextView evvitra_desc;
        private TextView evvitra_title;
        private ImageView evvitra_image;
        private ImageView ad_dislike;
        private LinearLayout evvitra_adContainer;
        private RelativeLayout evvitra_ks_container;
        private ImageView evvitra_ks_dislike;

        public ItemViewAD(View itemView) {
            super(itemView);
            nativeLayout_other = itemView.findViewById(R.id.nativeLayout_other);
            evvitra_desc = itemView.findViewById(R.id.evvitra_desc);
            evvitra_title = itemView.findViewById(R.id.evvitra_title);
            evvitra_image = itemView.findViewById(R.id.evvitra_image);
            evvitra_nativeLayout_show = itemView.findViewById(R.id.evvitra_nativeLayout_show);
            ad_dislike = itemView.findViewById(R.id.ad_dislike);
            evvitra_adContainer = itemView.findViewById(R.id.evvitra_adContainer);
            evvitra_ks_container = itemView.findViewById(R.id.evvitra_ks_container);
            evvitra_ks_dislike = itemView.findViewById(R.id.evvitra_ks_dislike);
        }

        /**
         * Hides both ad forms; called when a self-render request or show fails.
         */
        private void hindLinearLayout() {
            nativeLayout_other.setVisibility(View.GONE);
            evvitra_adContainer.setVisibility(View.GONE);
        }

        /**
         * Attaches the ad's own view. Null data does nothing. A null view leaves the container
         * visible with its children unchanged.
         */
        private void addAdData(NativeFeedsData nativeFeedsData) {
            if (nativeFeedsData == null) {
                return;
            }
            nativeLayout_other.setVisibility(View.VISIBLE);
            // A row used before for a self-render ad hides that block.
            evvitra_adContainer.setVisibility(View.GONE);
            View nativeView = nativeFeedsData.getNativeView();
            if (nativeView == null) {
                return;
            }
            // A View can have only one parent, and addView throws IllegalStateException for a
            // child that already has one, so the view is first detached from any earlier row.
            if (nativeView.getParent() != null) {
                ViewGroup viewParent = (ViewGroup) nativeView.getParent();
                if (viewParent != null) {
                    viewParent.removeView(nativeView);
                }
            }
            // Clears any earlier ad in this recycled row before adding the new one.
            nativeLayout_other.removeAllViews();
            nativeLayout_other.addView(nativeView);
            // Exposure is reported on every attach, including reattaches when the item binds
            // again.
            nativeFeedsData.onExposured();
        }

        /**
         * Fills the self-render block from nativeFeedsData, whose getNativead() must return
         * non-null.
         */
        private void addAdData(NativeFeedsData nativeFeedsData, int position, EvvitraNewsList evvitraNewsList, String sdk) {
            if (nativeFeedsData == null) {
                return;
            }
            nativeLayout_other.setVisibility(View.VISIBLE);
            evvitra_adContainer.setVisibility(View.VISIBLE);
            evvitra_desc.setText(nativeFeedsData.getNativead()
                                              .getDesc());
            evvitra_title.setText(nativeFeedsData.getNativead()
                                               .getTitle());
            // Glide is bound to the activity, so the image request follows the activity's
            // lifecycle.
            Glide.with(activity)
                 .load(nativeFeedsData.getImgurl())
                 .into(evvitra_image);
            // "ks" shows its own container with its own dislike control; every other sdk shows
            // ad_dislike instead.
            if (sdk.equals("ks")) {
                evvitra_ks_container.setVisibility(View.VISIBLE);
                ad_dislike.setVisibility(View.GONE);
            } else {
                evvitra_ks_container.setVisibility(View.GONE);
                ad_dislike.setVisibility(View.VISIBLE);
            }
            // 广告信息填充完毕后一定要调用onExposured上报曝光
            nativeFeedsData.onExposuredSelfRender(evvitra_nativeLayout_show, evvitra_image);
            // Dislike removes the row's item at its place when tapped. With a head view, the list
            // index is that place - 1.
            ad_dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's place now, which earlier removals may have moved.
                    int at = getAdapterPosition();
                    if (headView == null) {
                        list.remove(at);
                        notifyItemRemoved(at);
                        // Example: with no head view, 10 items and the ad at position 4, index 4
                        // is removed, leaving 9. Rows from position 4 are then marked changed with
                        // a count of list.size(), here 9.
                        notifyItemRangeChanged(at, list.size());
                    } else {
                        list.remove(at - 1);
                        notifyItemRemoved(at);
                        notifyItemRangeChanged(at, list.size());
                    }
                }
            });
            evvitra_ks_dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's place now, which earlier removals may have moved.
                    int at = getAdapterPosition();
                    if (headView == null) {
                        list.remove(at);
                        notifyItemRemoved(at);
                        notifyItemRangeChanged(at, list.size());
                    } else {
                        list.remove(at - 1);
                        notifyItemRemoved(at);
                        notifyItemRangeChanged(at, list.size());
                    }
                }
            });
        }

        /**
         * Empties the ready-made ad container, which releases its view so it can be attached to
         * another parent.
         */
        public void clear() {
            if (nativeLayout_other == null) {
                return;
            }
            nativeLayout_other.removeAllViews();
        }
    }
}
