/*
 * Opens EvvitraNewsActivity with a "mediaString" extra, built from one of two inputs. Callers
 * first get the shared instance from init(). getInteractSceneAd passes a rule string through
 * EvvitraBaseADManager.checkRule with type Hi and the value 21. getInteractAd builds the string
 * directly from a media and submedia pair. onDestroy drops the shared instance, so the next init()
 * creates a new one.
 */
package evvitra.cn.news;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import evvitra.cn.base.core.EvvitraBaseADManager;

/**
 * 分发信息流
 */
public class EvvitraContentManager {
    private static final String TAG = "EvvitraContentManager";

    private static EvvitraContentManager evvitraContentManager; // 管理类

    /**
     * Synchronized so that concurrent first calls create only one instance; every later call
     * returns that same object until onDestroy clears it.
     */
    public static synchronized EvvitraContentManager init() {
        if (evvitraContentManager == null) {
            evvitraContentManager = new EvvitraContentManager();
        }
        return evvitraContentManager;
    }

    /**
     * 获取信息流
     *
     * @param activity
     * @param ruleString
     */
    public void getInteractSceneAd(Activity activity, String ruleString) {

        // Each failed check only logs and returns, so no activity is started and the caller gets
        // no result to test.
        if(activity == null){
            Log.e(TAG , "activity is null");
            return;
        }
        if(TextUtils.isEmpty(ruleString)){
            Log.e(TAG , "ruleString is null");
            return;
        }
        //创建一个含有媒体信息的字符串
        String mediaString = EvvitraBaseADManager .getInstance().checkRule(ruleString, EvvitraBaseADManager.HttpMethodType.Hi, 21);
        //被创建出来的媒体信息字符串，为null，提醒输入错误
        if(TextUtils.isEmpty(mediaString)){
            Log.e(TAG, "mediaString is null");
            return;
        }
        Log.e(TAG, "mediaString :"+mediaString);

        //打开这个界面
        activity.startActivity(new Intent(activity, EvvitraNewsActivity.class).putExtra("mediaString",mediaString));
    }

    /**
     * 获取信息流
     *
     * @param activity
     * @param media
     * @param submedia
     */
    public void getInteractAd(Activity activity, String media , String submedia) {

        // Both values are required; for example, media "a" and submedia "b" give the extra
        // "media=a&submedia=b", joined exactly as passed.
        if(activity == null){
            Log.e(TAG , "activity is null");
            return;
        }
        if(TextUtils.isEmpty(media)){
            Log.e(TAG , "media is null");
            return;
        }
        if(TextUtils.isEmpty(submedia)){
            Log.e(TAG , "submedia is null");
            return;
        }
        //打开这个界面
        activity.startActivity(new Intent(activity, EvvitraNewsActivity.class).putExtra("mediaString","media="+media+"&submedia="+submedia));
    }

    /**
     * 全局的信息销毁
     */
    public void onDestroy(){
        // Only the static reference is cleared; instances that callers already hold keep working,
        // since the class keeps no other state.
        evvitraContentManager = null;
    }
}
