/*
 * Shared base for banner, spot and splash ad loaders. Each load method records the target
 * container and size, asks AdValidator whether to stop, and otherwise hands off to the matching
 * get method. Splash loads also store the navigation settings that jumpToTarget uses to leave the
 * splash screen. onDestroy clears whatever container the last load used.
 */
package evvitra.cn.game.ad.base;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import evvitra.cn.game.game.inter.EvvitraGameViewBaseUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;

public abstract class BaseAdLoader implements EvvitraGameViewBaseUtils {
    
    private        String        logTag    = BaseAdLoader.class.getName();
    public         Activity      activity;   // 全局Activiy
    public         int           width;      // 布局宽
    public         int           height;     // 布局高
    public         String        mediaId;
    public         ViewGroup     container;  // 布局容器
    public         String        adPosId;
    /**
     * Kept only by loadSplash; banner and spot listeners go straight to their get methods without
     * being stored.
     */
    protected      EvvitraSplashViewListener   splashListener;
    public         boolean                   autoJump;   // 开屏广告是否需要跳转activity
    public         Class<?>                  targetClass;// 跳转容器类
    public         boolean                   skipped = false;
    public         boolean                   ready   = true;
    public         boolean                   reloadable = false;
    public         boolean                   paused  = false;
    protected      String                    adCode;
    
    public void loadBanner(ViewGroup               container,
                           int                     width,
                           int                     height,
                           EvvitraBannerViewListener listener) {
        this.width = width;
        this.height = height;
        this.container = container;
        // A true result from validate ends the load here; container, width and height stay updated
        // even then, so onDestroy still clears this container.
        if (AdValidator.validate(mediaId, activity, adCode, container, listener)) {
            return;
        }
        getBannerView(container, listener);
    }
    
    public void loadSpot(ViewGroup               container,
                         int                     width,
                         int                     height,
                         EvvitraSpotViewListener   listener) {
        this.width = width;
        this.height = height;
        this.container = container;
        if (AdValidator.validate(mediaId, activity, adCode, container, listener)) {
            return;
        }
        getSpot(container, listener);
    }
    
    public void loadSplash(ViewGroup                 container,
                           int                       width,
                           int                       height,
                           Class<?>                  targetClass,
                           boolean                   autoJump,
                           EvvitraSplashViewListener   listener) {
        
        // Splash state is reset and every argument stored before validation, so a rejected load
        // still leaves these fields holding the new call's values.
        this.reloadable = false;
        this.paused = false;
        this.width = width;
        this.height = height;
        this.container = container;
        this.ready = true;
        this.autoJump = autoJump;
        this.targetClass = targetClass;
        this.splashListener = listener;
        if (AdValidator.validate(mediaId, activity, adCode, container, listener)) {
            return;
        }
        getSplash(container, listener);
    }
    
    @Override
    public void onDestroy() {
        // Clears the container stored by the most recent load call; with none stored, nothing
        // happens.
        if (container != null) {
            container.removeAllViews();
        }
    }
    
    public void jumpToTarget() {
        // All three conditions must hold; for example, autoJump false or no targetClass given to
        // loadSplash makes this a no-op.
        if ((activity != null) && (targetClass != null) && autoJump) {
            activity.startActivity(new Intent(activity, targetClass));
            // Finishing the current activity after starting the target takes it off the back
            // stack, so pressing back does not return to the splash.
            activity.finish();
        }
    }
}
