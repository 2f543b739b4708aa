/*
 * Builds the news endpoint addresses from one base string and sends GET requests through the
 * shared HttpUtils singleton, decoding each JSON reply with a new Gson before handing it to the
 * caller's EvvitraNetCallBack. Each request method follows the same path. A null or empty body
 * reports code 16. A body that cannot be decoded reports code 24 and is logged. A transport
 * failure passes its own state and message through. The address getters are what the request
 * methods use to form each URL. No state is kept between calls.
 */
package evvitra.cn.news;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import evvitra.cn.base.network.HttpUtils;
import evvitra.cn.base.network.util.HttpCallBack;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.ParameterUtil;
import evvitra.cn.news.javabean.EvvitraNewsList;
import evvitra.cn.news.javabean.EvvitraNewsTitle;

/**
 * 新闻请求接口
 */
public class EvvitraNewsHttpUtil {

    /**
     * Shared prefix for the five endpoint paths returned by the getters below.
     */
    private static final String NEWS_URL = "http://api.news.example/bd/news/";
    private static final String THREE_URL = "http://a.partner.example/";
    /**
     * Log tag used by every log call in this class.
     */
    private static final String TAG = "HttpUtils";

    //获取新闻分类列表
    public static String getCatList() {
        return NEWS_URL + "cat_list";
    }

    //获取新闻数据
    public static String getNewsList() {
        return NEWS_URL + "list";
    }

    //获取相关新闻数据
    public static String getNewsHot() {
        return NEWS_URL + "relate";
    }


    //获取新闻详情
    public static String getNewsDetail() {
        return NEWS_URL + "app_detail";
    }

    //获取首页点聚开关
    public static String getNewsSpot() {
        return NEWS_URL + "app_home";
    }

    /**
     * 获取新闻标题
     */
    public static void getNewsTitle(Context context, String adZoneId, final EvvitraNetCallBack<List<EvvitraNewsTitle>> callBack) {
        // adZoneId is placed as-is after "?", so whatever it holds becomes the query text, with no
        // encoding here. The other parameters come from ParameterUtil with an empty media string
        // and tag 0.
        HttpUtils.getInstance().get(context, "", getCatList() + "?" + adZoneId, ParameterUtil.getNewsParameter(context, "", 0), new HttpCallBack() {

            @Override
            public void onSuccess(String body, String url) {
                // TextUtils.isEmpty treats null and "" alike, so both end in the code-16 failure
                // below.
                if (!TextUtils.isEmpty(body)) {
                    try {
                        // A TypeToken is needed because List<EvvitraNewsTitle>.class does not exist.
                        // Passing a raw List would lose the element type and produce maps instead
                        // of beans.
                        List<EvvitraNewsTitle> list = new Gson().fromJson(body, new TypeToken<List<EvvitraNewsTitle>>() {
                        }.getType());
                        callBack.onSuccess(list);
                    } catch (Exception e) {
                        // The caller's onSuccess also runs inside this try, so an exception thrown
                        // there is reported back as a code-24 decoding failure as well.
                        callBack.onFail(24, "json转换异常");
                        AppUtil.log(TAG, "json转换异常:" + e);
                    }

                } else {
                    if (callBack != null) {
                        callBack.onFail(16, "请求未获取到数据");
                    }
                }
            }

            @Override
            public void onFail(int state, String message, String url) {
                // Transport failures keep the original state and message; url is dropped.
                if (callBack != null) {
                    callBack.onFail(state, message);
                }
            }
        });
    }

    /**
     * 获取新闻列表首页开关控制
     */
    public static <T> void getNewsSpot(Context context, String adZoneId, final Class<T> clazz,
                                       final EvvitraNetCallBack<T> callBack) {
        // Same request shape as getNewsTitle, but the body is decoded into one object of the
        // caller's class instead of a list.
        HttpUtils.getInstance().get(context, "", getNewsSpot() + "?" + adZoneId, ParameterUtil.getNewsParameter(context, "", 0), new HttpCallBack() {

            @Override
            public void onSuccess(String body, String url) {
                if (!TextUtils.isEmpty(body)) {
                    try {
                        // The Class form of fromJson suits plain beans; a clazz with type
                        // parameters would lose them, as the TypeToken comment above explains.
                        T object = new Gson().fromJson(body, clazz);
                        callBack.onSuccess(object);
                    } catch (Exception e) {
                        callBack.onFail(24, "json转换异常");
                        AppUtil.log(TAG, "json转换异常:" + e);
                    }

                } else {
                    if (callBack != null) {
                        callBack.onFail(16, "请求未获取到数据");
                    }
                }
            }

            @Override
            public void onFail(int state, String message, String url) {
                if (callBack != null) {
                    callBack.onFail(state, message);
                }
            }
        });
    }

    /**
     * 获取新闻详情
     */
    public static <T> void getNewsDetail(Context context, String adZoneId, String sid, String newsid, final Class<T> clazz,
                                         final EvvitraNetCallBack<T> callBack) {
        // sid and newsid are joined without encoding, and adZoneId follows "&" here rather than
        // "?". For example, sid "s1" and newsid "n2" give app_detail?sid=s1&newsid=n2& followed by
        // adZoneId.
        HttpUtils.getInstance().get(context, "", getNewsDetail() + "?sid=" + sid + "&newsid=" + newsid + "&" + adZoneId, ParameterUtil.getNewsParameter(context, "", 0), new HttpCallBack() {
            @Override
            public void onSuccess(String body, String url) {
                // The raw body is logged before the empty check, so a null body logs as
                // "getNewsDetail:null".
                AppUtil.log(TAG, "getNewsDetail:" + body);
                if (!TextUtils.isEmpty(body)) {
                    try {
                        T object = new Gson().fromJson(body, clazz);
                        callBack.onSuccess(object);
                    } catch (Exception e) {
                        callBack.onFail(24, "json转换异常");
                        AppUtil.log(TAG, "json转换异常:" + e);
                    }

                } else {
                    if (callBack != null) {
                        callBack.onFail(16, "请求未获取到数据");
                    }
                }

            }

            @Override
            public void onFail(int state, String message, String url) {
                if (callBack != null) {
                    callBack.onFail(state, message);
                }
            }
        });
    }


    /**
     * 获取新闻数据
     */
    public static void getNewsList(Context context, String adZoneId, String mediaString, int from_tag, final EvvitraNetCallBack<List<EvvitraNewsList>> callBack) {
        // Unlike the title and spot requests, this one passes the caller's mediaString and
        // from_tag to ParameterUtil.
        HttpUtils.getInstance().get(context, "", getNewsList() + "?" + adZoneId, ParameterUtil.getNewsParameter(context, mediaString, from_tag), new HttpCallBack() {

            @Override
            public void onSuccess(String body, String url) {

                if (!TextUtils.isEmpty(body)) {
                    try {
                        List<EvvitraNewsList> list = new Gson().fromJson(body, new TypeToken<List<EvvitraNewsList>>() {
                        }.getType());
                        callBack.onSuccess(list);
                    } catch (Exception e) {
                        callBack.onFail(24, "json转换异常");
                        AppUtil.log(TAG, "json转换异常:" + e);
                    }

                } else {
                    if (callBack != null) {
                        callBack.onFail(16, "请求未获取到数据");
                    }
                }
            }

            @Override
            public void onFail(int state, String message, String url) {
                if (callBack != null) {
                    callBack.onFail(state, message);
                }

            }
        });
    }

    /**
     * 相关新闻
     */
    public static void getNewsHot(Context context, String adZoneId, String mediaString, String newid, String classification, int from_tag, final EvvitraNetCallBack<List<EvvitraNewsList>> callBack) {
        AppUtil.log(TAG, "mediaString:" + "intiLoadData" + "     newsid:" + newid);
        // The query is built in this order: adZoneId first, then newsid, then ext set to
        // classification, all unencoded.
        HttpUtils.getInstance().get(context, "", getNewsHot() + "?" + adZoneId + "&newsid=" + newid + "&ext=" + classification, ParameterUtil.getNewsParameter(context, mediaString, from_tag), new HttpCallBack() {
            @Override
            public void onSuccess(String body, String url) {

                if (!TextUtils.isEmpty(body)) {
                    try {
                        // Decodes into the same item type as getNewsList, so both callers can feed
                        // one list view.
                        List<EvvitraNewsList> list = new Gson().fromJson(body, new TypeToken<List<EvvitraNewsList>>() {
                        }.getType());

                        callBack.onSuccess(list);
                    } catch (Exception e) {
                        callBack.onFail(24, "json转换异常");
                        AppUtil.log(TAG, "json转换异常:" + e);
                    }

                } else {
                    if (callBack != null) {
                        callBack.onFail(16, "请求未获取到数据");
                    }
                }
            }

            @Override
            public void onFail(int state, String message, String url) {
                if (callBack != null) {
                    callBack.onFail(state, message);
                }

            }
        });
    }

}
