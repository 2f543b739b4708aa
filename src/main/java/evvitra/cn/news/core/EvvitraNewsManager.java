/*
 * Acts as a process-wide singleton that relays host-app events and ad-load requests to callbacks
 * the host registers, and decides whether the news feed opens as a native tab fragment or as a web
 * fragment. Each setter stores one callback per kind, and each matching trigger method forwards
 * its arguments only when that callback is set, doing nothing otherwise. startWebOrNetive checks
 * its input and asks EvvitraBaseADManager to turn a rule string into a query string; getLoadMethod
 * then fetches the mode document and hands the chosen fragment to the caller's
 * LoadH5OrNativeInterface. The fetched LoadMethodBean and the webview flag are shared state that
 * other code reads later through getData and isXWebview.
 */
package evvitra.cn.news.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.QbSdk;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.network.HttpUtils;
import evvitra.cn.base.network.util.HttpCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.news.DragViewGroup;
import evvitra.cn.news.EvvitraNewsTabFragment;
import evvitra.cn.news.EvvitraWebFragment;
import evvitra.cn.news.interfaces.LoadH5OrNativeInterface;
import evvitra.cn.news.interfaces.EvvitraAdBannerCallBack;
import evvitra.cn.news.interfaces.EvvitraAdNativeDetailCallBack;
import evvitra.cn.news.interfaces.EvvitraAdNativeListCallBack;
import evvitra.cn.news.interfaces.EvvitraAdSpotCallBack;
import evvitra.cn.news.interfaces.EvvitraBannerAdCallBack;
import evvitra.cn.news.interfaces.EvvitraDetailInferface;
import evvitra.cn.news.interfaces.EvvitraDownTimeContainerCallBack;
import evvitra.cn.news.interfaces.EvvitraGameActionCallBack;
import evvitra.cn.news.interfaces.EvvitraIncomeDetailCallBack;
import evvitra.cn.news.interfaces.EvvitraNativeAdCallBack;
import evvitra.cn.news.interfaces.EvvitraNewsTimelnferface;
import evvitra.cn.news.interfaces.EvvitraSpotAdCallBack;
import evvitra.cn.news.interfaces.EvvitraTitleBarCallBack;
import evvitra.cn.news.javabean.LoadMethodBean;

public class EvvitraNewsManager {
    private String TAG = EvvitraNewsManager.class.getName();
    /**
     * Last mode document received from the server. getLoadMethod overwrites it with whatever
     * parses, even a bean whose getData() is null, while loadData replaces it only with a bean
     * that has data.
     */
    private   LoadMethodBean data;
    //是否是x5webview
    private boolean isXWebview = true;
    /**
     * Defaults to true and is changed only through setIntoNewDetail; nothing in this class reads
     * it.
     */
    private boolean isIntoNewDetail = true;
    /**
     * Defaults to false and is only stored and returned here.
     */
    private boolean isShowContainer=false;

    public void setEvvitraGameActionCallBack(EvvitraGameActionCallBack evvitraGameActionCallBack) {
        this.evvitraGameActionCallBack = evvitraGameActionCallBack;
    }

    /**
     * The touch event is dropped when no game-action callback is registered.
     */
    public void setEvvitraGameAction(MotionEvent event) {
        if(evvitraGameActionCallBack!=null){
            evvitraGameActionCallBack.evvitraTouchEvent(event);
        }
    }

    public boolean isShowContainer() {
        return isShowContainer;
    }

    public void setShowContainer(boolean showContainer) {
        isShowContainer = showContainer;
    }

    public void setEvvitraDownTimeContainerCallBack(EvvitraDownTimeContainerCallBack evvitraDownTimeContainerCallBack) {
        this.evvitraDownTimeContainerCallBack = evvitraDownTimeContainerCallBack;
    }

    public void setEvvitraDownTimeContainer(DragViewGroup view,Context context) {
        if(evvitraDownTimeContainerCallBack!=null){
            evvitraDownTimeContainerCallBack.evvitraDownTimeContainerCallBack(view,context);
        }
    }
    public void setEvvitraIncomeDetailCallBack(EvvitraIncomeDetailCallBack evvitraIncomeDetailCallBack) {
        this.evvitraIncomeDetailCallBack = evvitraIncomeDetailCallBack;
    }

    public void setEvvitraInComeDetail(boolean show) {
        if(evvitraIncomeDetailCallBack!=null){
            evvitraIncomeDetailCallBack.evvitraIncomeDetail(show);
        }
    }

    public void setEvvitraTitleBarCallBack(EvvitraTitleBarCallBack evvitraTitleBarCallBack) {
        this.evvitraTitleBarCallBack = evvitraTitleBarCallBack;
    }

    public void setEvvitraTitleBar(ViewGroup groupView) {
        if(evvitraTitleBarCallBack!=null){
            evvitraTitleBarCallBack.setEvvitraTitleBar(groupView);
        }
    }

    public LoadMethodBean getData() {
        return data;
    }

    /**
     * Receives the in-detail flag pushed through setEvvitraInDetailFlag.
     */
    private EvvitraDetailInferface evvitraDetailInferface;

    public void setEvvitraDetailInferface(EvvitraDetailInferface evvitraDetailInferface) {
        this.evvitraDetailInferface = evvitraDetailInferface;
    }

    /**
     * Created lazily by getInstance on the first call.
     */
    private static EvvitraNewsManager instance;

    private EvvitraNewsTimelnferface evvitraNewsTimelnferface;


    private EvvitraAdNativeListCallBack evvitraAdNativeListCallBack;
    private EvvitraAdNativeDetailCallBack evvitraAdNativeDetailCallBack;
    private EvvitraAdBannerCallBack evvitraAdBannerCallBack;//banner
    private EvvitraAdSpotCallBack evvitraAdCallBack;//开屏
    private EvvitraGameActionCallBack evvitraGameActionCallBack;
    private EvvitraDownTimeContainerCallBack evvitraDownTimeContainerCallBack;
    private EvvitraIncomeDetailCallBack evvitraIncomeDetailCallBack;
    private EvvitraTitleBarCallBack evvitraTitleBarCallBack;
    public void setEvvitraNewsTimelnferface(EvvitraNewsTimelnferface evvitraNewsTimelnferface) {
        this.evvitraNewsTimelnferface = evvitraNewsTimelnferface;
    }

    public EvvitraAdNativeListCallBack getEvvitraAdNativeListCallBack() {
        return evvitraAdNativeListCallBack;
    }

    public void setEvvitraAdNativeListCallBack(EvvitraAdNativeListCallBack evvitraAdNativeListCallBack) {
        this.evvitraAdNativeListCallBack = evvitraAdNativeListCallBack;
    }

    public EvvitraAdNativeDetailCallBack getEvvitraAdNativeDetailCallBack() {
        return evvitraAdNativeDetailCallBack;
    }

    public void setEvvitraAdNativeDetailCallBack(EvvitraAdNativeDetailCallBack evvitraAdNativeDetailCallBack) {
        this.evvitraAdNativeDetailCallBack = evvitraAdNativeDetailCallBack;
    }

    public EvvitraAdBannerCallBack getEvvitraAdBannerCallBack() {
        return evvitraAdBannerCallBack;
    }

    public void setEvvitraAdBannerCallBack(EvvitraAdBannerCallBack evvitraAdBannerCallBack) {
        this.evvitraAdBannerCallBack = evvitraAdBannerCallBack;
    }

    public void setEvvitraAdCallBack(EvvitraAdSpotCallBack evvitraAdCallBack) {
        this.evvitraAdCallBack = evvitraAdCallBack;
    }

    public EvvitraAdSpotCallBack getEvvitraAdCallBack() {
        return evvitraAdCallBack;
    }

    /**
     * synchronized so that concurrent first calls through this method create only one instance.
     */
    public static synchronized EvvitraNewsManager getInstance() {
        if (instance == null) {
            instance = new EvvitraNewsManager();
        }
        return instance;
    }



    public void setEvvitraInDetailFlag(boolean isShowDetail) {
        if(evvitraDetailInferface!=null){
            evvitraDetailInferface.evvitraInDetail(isShowDetail);
        }
    }

    /**
     * 开始阅读
     */
    public void setEvvitraStartNews(long time) {
        // The time value is passed to the registered listener unchanged; without a listener the
        // call has no effect.
        if(evvitraNewsTimelnferface!=null){
            evvitraNewsTimelnferface.startNews(time);
        }
    }

    /**
     * 未看阅读
     */
    public void setEvvitraFailNews(long time) {
        if(evvitraNewsTimelnferface!=null){
            evvitraNewsTimelnferface.failNews(time);
        }
    }

    /**
     * 完成阅读
     */
    public void setEvvitraFinishNews(long time) {
        if(evvitraNewsTimelnferface!=null){
            evvitraNewsTimelnferface.finishNews(time);
        }
    }

    /**
     * loadAD
     *
     * @param activity
     * @param tagId
     * @param evvitraSpotAdCallBack
     */
    public void loadAdSpot(Activity activity, String tagId, EvvitraSpotAdCallBack evvitraSpotAdCallBack) {
        // The caller's evvitraSpotAdCallBack is only passed through. If no spot-ad loader is
        // registered, that callback is never invoked, so the caller gets neither success nor
        // failure.
        if (evvitraAdCallBack != null) {
            evvitraAdCallBack.onloadAd(activity, tagId, evvitraSpotAdCallBack);
        }
    }

    /**
     * loadAD
     *
     * @param activity
     * @param groupView
     * @param tagId
     * @param evvitraBannerAdCallBack
     */
    public void loadAdBanner(Activity activity, ViewGroup groupView, String tagId, EvvitraBannerAdCallBack evvitraBannerAdCallBack) {
        if (evvitraAdBannerCallBack != null) {
            evvitraAdBannerCallBack.onloadAd(activity, groupView, tagId, evvitraBannerAdCallBack);
        }
    }

    /**
     * loadAD
     *
     * @param groupView
     * @param tagId
     * @param evvitraNativeAdCallBack
     */
    public void loadAdNativeDetail(ViewGroup groupView, String tagId, EvvitraNativeAdCallBack evvitraNativeAdCallBack) {
        if (evvitraAdNativeDetailCallBack != null) {
            evvitraAdNativeDetailCallBack.onloadAd(groupView, tagId, evvitraNativeAdCallBack);
        }
    }

    /**
     * loadAD
     *
     * @param nativeFeedsData
     * @param tagId
     * @param evvitraNativeAdCallBack
     */
    public void loadAdNativeList(NativeFeedsData nativeFeedsData, String tagId, EvvitraNativeAdCallBack evvitraNativeAdCallBack) {
        if (evvitraAdNativeListCallBack != null) {
            evvitraAdNativeListCallBack.onloadAd(nativeFeedsData, tagId, evvitraNativeAdCallBack);
        }
    }

    /**
     * Listener for the most recent startWebOrNetive call. The asynchronous callbacks in
     * getLoadMethod read this field when the response arrives, so a newer call redirects the
     * result of an older pending request.
     */
    private LoadH5OrNativeInterface loadH5OrNativeInterface;

    /**
     * 展示webfragment或者是本地的资讯流
     * @param context
     */
    public void startWebOrNetive(Context context,String ruleString,LoadH5OrNativeInterface loadH5OrNativeInterface){
        // Assigned before the null check, so passing null clears any earlier listener and returns
        // without reporting anything.
        this.loadH5OrNativeInterface=loadH5OrNativeInterface;
        if(this.loadH5OrNativeInterface ==null){
            return;
        }
        // Bad input is reported through loadFail with a reason string instead of an exception.
        if (context == null) {
            loadH5OrNativeInterface.loadFail("context is null");
            return;
        }

        if (ruleString == null) {
            loadH5OrNativeInterface.loadFail("scene is null");
            return;
        }
        // A null result means the rule string produced no query string, and the request is not
        // sent.
        String mediaString = EvvitraBaseADManager.getInstance().checkRule(ruleString,EvvitraBaseADManager.HttpMethodType.Hi, 21);

        if (mediaString == null) {
            loadH5OrNativeInterface.loadFail("mediaString is null");
            return;
        }
        // The query string returned by checkRule becomes both the request query and the argument
        // for the fragment that is later chosen.
        getLoadMethod(context,mediaString);
    }

    /**
     * 初始x5webview内核
     *
     * @param application
     */
    public void init(Application application) {
        // Without an application the X5 core cannot be initialised, so the method logs and
        // returns.
        if (application == null) {
            Log.e(TAG, "activity is null");
            return;
        }
        // Catches Throwable, not just Exception, so an X5 initialisation error, including a
        // linkage error, is only logged and does not crash the host.
        try {
            // Initialisation runs asynchronously and both callbacks only log. The isX5 result is
            // not stored; isXWebview is set from the server response instead.
            QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean isX5) {
                    Log.e(TAG, " onViewInitFinished is " + isX5);
                }

                @Override
                public void onCoreInitFinished() {
                    Log.e(TAG, " onCoreInitFinished");
                }
            });
        } catch (Throwable e) {
            Log.e(TAG, "EvvitraNewsManager init failed:" + e.getLocalizedMessage());
        }
    }



    /**
     * 获取加载h5或者原生以及h5的地址信息
     *
     * @param context
     * @param mediaString
     */
    public void getLoadMethod(Context context, String mediaString) {
        // The mediaString is appended unchanged as the query of the fixed rt endpoint, so it must
        // already be URL-encoded.
        HttpUtils.getInstance().get("https://api.news.example/bd/news/rt/?" + mediaString, null, true, new HttpCallBack() {
            @Override
            public void onSuccess(String body, String url) {
                AppUtil.log(TAG, body);
                // An empty or null body is treated the same as malformed data and reported through
                // loadFail.
                if (!TextUtils.isEmpty(body)) {
                    try {
                        // Written directly to the shared field, so a response without data still
                        // replaces a previously valid bean.
                        EvvitraNewsManager.this.data = new Gson().fromJson(body, new TypeToken<LoadMethodBean>() {
                        }.getType());
                        if (EvvitraNewsManager.this.data != null && EvvitraNewsManager.this.data.getData() != null) {
                            // Only the exact value "native" selects the native tab fragment; any
                            // other value, including null, takes the H5 path.
                            if ("native".equals(EvvitraNewsManager.this.data.getData().getHome())) {
                                //跳转原生界面
                                loadH5OrNativeInterface.loadH5OrNative(EvvitraNewsTabFragment.getInstance(mediaString));
                            } else {
                                // Only "x5" enables the X5 webview for detail pages; any other
                                // value, including null, turns it off.
                                if ("x5".equals(EvvitraNewsManager.this.data.getData().getDetail())) {
                                    isXWebview = true;
                                } else {
                                    isXWebview = false;
                                }
                                //跳转h5界面
                                EvvitraWebFragment evvitraWebFragment= EvvitraNewsManager.getInstance().getEvvitraWebFragment("https://" +
                                        EvvitraNewsManager.this.data.getData().getHost()
                                        + "/bd/news/home?" +
                                        mediaString);
                                loadH5OrNativeInterface.loadH5OrNative(evvitraWebFragment);

                            }
                        } else {
                            AppUtil.log(TAG,"数据异常");
                          loadH5OrNativeInterface.loadFail("数据异常");
                        }
                    } catch (Exception e) {
                        AppUtil.log(TAG,"json转换异常:" + e);
                        loadH5OrNativeInterface.loadFail("json转换异常" + e);
                    }
                }else{
                    AppUtil.log(TAG,"数据异常");
                    loadH5OrNativeInterface.loadFail("数据异常");
                }
            }

            @Override
            public void onFail(int state, String message, String url) {
                AppUtil.log(TAG,"数据异常");
                loadH5OrNativeInterface.loadFail("数据异常"+message);
            }
        });
    }

    /**
     * Loads only the mode data (getData()) that a tap on a news item reads, for the screens opened
     * without startWebOrNetive.
     */
    public void loadData(String mediaString) {
        // Sends the same request as getLoadMethod but chooses no fragment and notifies no
        // listener; it only refreshes the shared data.
        HttpUtils.getInstance().get("https://api.news.example/bd/news/rt/?" + mediaString, null, true, new HttpCallBack() {
            @Override
            public void onSuccess(String body, String url) {
                try {
                    // Parsing straight into LoadMethodBean.class has the same effect as the
                    // TypeToken form used above, because the type is not generic.
                    LoadMethodBean bean = new Gson().fromJson(body, LoadMethodBean.class);
                    // A failed or empty refresh keeps the previously stored bean, unlike
                    // getLoadMethod.
                    if (bean != null && bean.getData() != null) {
                        data = bean;
                    }
                } catch (Exception e) {
                    AppUtil.log(TAG, "json转换异常:" + e);
                }
            }

            @Override
            public void onFail(int state, String message, String url) {
                AppUtil.log(TAG, "数据异常" + message);
            }
        });
    }

    /**
     * webfragment
     * @param loadH5JSUrl
     * @return
     */
    public   EvvitraWebFragment getEvvitraWebFragment(String loadH5JSUrl) {
        // The URL is set after the fragment is created, so the fragment receives it through
        // setWebUrl rather than at construction.
        EvvitraWebFragment fragment = EvvitraWebFragment.initFragment();
        fragment.setWebUrl(loadH5JSUrl);
        return fragment;
    }

    public boolean isIntoNewDetail() {
        return isIntoNewDetail;
    }

    public void setIntoNewDetail(boolean intoNewDetail) {
        isIntoNewDetail = intoNewDetail;
    }

    public boolean isXWebview() {
        return isXWebview;
    }

    public void setXWebview(boolean XWebview) {
        isXWebview = XWebview;
    }
}
