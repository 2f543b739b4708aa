/*
 * Central state for the game and reward module: one shared instance holds the media id, the
 * Application, listener callbacks and the game list from the last fetch response. The media id is
 * either set directly or resolved from a rule id through EvvitraBaseADManager.checkRule. It then
 * feeds the fragment getters, the reward list loader and the game list request. getGameInfoList
 * fetches the list asynchronously, keeps each game's id and click url in gameList, and hands the
 * caller entries with the url blanked. hasGame and startH5Game later look up those pairs to open
 * EvvitraGameActivity. Most other members just store and return flags or listeners.
 */
package evvitra.cn.game.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.QbSdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import evvitra.cn.base.core.DeviceInfo;
import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.custom.fragment.RewardCustomFragment;
import evvitra.cn.game.game.EvvitraFragment;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.EvvitraJsActivity;
import evvitra.cn.game.game.inter.EvvitraClickCallback;
import evvitra.cn.game.game.inter.EvvitraGameInfosCallback;
import evvitra.cn.game.game.inter.EvvitraGamePlayCallback;
import evvitra.cn.game.game.javabean.GameListJavaBean;
import evvitra.cn.game.game.javabean.EvvitraGameTempInfo;
import evvitra.cn.game.reward.EvvitraRewardFragment;
import evvitra.cn.game.reward.interfaces.EvvitraCustomRewardCallBack;
import evvitra.cn.game.reward.interfaces.EvvitraGameActionCallBack;
import evvitra.cn.game.reward.interfaces.EvvitraGameClientCustomCallBack;
import evvitra.cn.game.reward.interfaces.EvvitraGameIdCallBack;
import evvitra.cn.game.reward.interfaces.EvvitraMediaIdCallBack;
import evvitra.cn.game.reward.list.RewardListLoader;
import evvitra.cn.game.utils.EvvitraGameUtil;
import evvitra.cn.news.DragViewGroup;
import evvitra.cn.news.interfaces.EvvitraDownTimeContainerCallBack;
import evvitra.cn.tt.EvvitraTTManager;

/**
 * Process-wide holder of the media id, callbacks and game list; obtain it through getInstance.
 * Setters that return EvvitraGameManager hand back the shared instance for chaining.
 */
public class EvvitraGameManager {

    /**
     * Log tag used by init's X5 callbacks and by its failure message.
     */
    private String                           tag = EvvitraGameManager.class.getName();

    /**
     * clickView and clickCallback are only stored by setClickView and returned by their getters
     * here.
     */
    private View                             clickView;

    private EvvitraClickCallback               clickCallback;

    private static EvvitraGameManager          instance;

    /**
     * Defaults: test load failure off, X5 webview on, rewards on; in this class each flag is only
     * stored and returned.
     */
    private boolean testLoadFailed     = false;
    private boolean xWebviewEnabled    = true;
    private boolean rewardEnabled      = true;
    /**
     * Shared by every path below. setMediaID, setMediaSceneID and the rule-based fragment and data
     * getters overwrite it, while getEvvitraNomalFragment, the deprecated getters and
     * getGameInfoList read it as it stands.
     */
    private String  mediaId;
    private boolean showContainer      = false;
    private EvvitraGameConfigBuilder configBuilder;
    /**
     * Set by init and passed to the TT manager by setTid, so init must run first.
     */
    private Application                      application;
    private EvvitraCustomRewardCallBack        customRewardCallBack;
    private EvvitraGamePlayCallback            playCallback;
    private EvvitraGameIdCallBack              gameIdCallBack;
    private EvvitraGameActionCallBack          actionCallBack;
    private EvvitraDownTimeContainerCallBack   downTimeContainerCallBack;
    /**
     * Click url of the last game that hasGame matched; startH5Game reads it straight after that
     * match.
     */
    private String                           clickUrl;

    // Filled on OkHttp's thread and read on the main thread.
    private List<EvvitraGameTempInfo> gameList = Collections.synchronizedList(new ArrayList<EvvitraGameTempInfo>());

    public boolean isShowContainer() {
        return showContainer;
    }

    public void setShowContainer(boolean showContainer) {
        this.showContainer = showContainer;
    }

    public void setEvvitraDownTimeContainerCallBack(EvvitraDownTimeContainerCallBack downTimeContainerCallBack) {
        this.downTimeContainerCallBack = downTimeContainerCallBack;
    }

    public void setEvvitraDownTimeContainer(DragViewGroup dragViewGroup, Context context) {
        // Forwarded only when a callback is registered; otherwise the call does nothing.
        // setEvvitraGameAction and setGameId follow the same rule.
        if (downTimeContainerCallBack != null) {
            downTimeContainerCallBack.evvitraDownTimeContainerCallBack(dragViewGroup, context);
        }
    }

    public void setEvvitraGameActionCallBack(EvvitraGameActionCallBack actionCallBack) {
        this.actionCallBack = actionCallBack;
    }

    public void setEvvitraGameAction(MotionEvent motionEvent, boolean isSuccess) {
        if (actionCallBack != null) {
            actionCallBack.evvitraTouchEvent(motionEvent, isSuccess);
        }
    }

    public EvvitraGameConfigBuilder getEvvitraGameConfigBuilder(){
        return configBuilder;
    }

    public void setEvvitraGameConfigBuilder(EvvitraGameConfigBuilder evvitraGameConfigBuilder){
        this.configBuilder = evvitraGameConfigBuilder;
    }

    public void setEvvitraCustomRewardCallBack(EvvitraCustomRewardCallBack customRewardCallBack) {
        this.customRewardCallBack = customRewardCallBack;
    }

    public EvvitraCustomRewardCallBack getEvvitraCustomRewardCallBack() {
        return customRewardCallBack;
    }

    public void setGameId(String game_id) {
        if (gameIdCallBack != null) {
            gameIdCallBack.onShowGameId(game_id);
        }
    }

    public void setEvvitraGameIdCallBack(EvvitraGameIdCallBack gameIdCallBack) {
        this.gameIdCallBack = gameIdCallBack;
    }


    /**
     * Lazily creates the shared instance; the method lock keeps concurrent first calls from
     * building two.
     */
    public static synchronized EvvitraGameManager getInstance() {
        if (instance == null) {
            instance = new EvvitraGameManager();
        }
        return instance;
    }

    public EvvitraGameManager init(Application application) {
        // The Application is stored before X5 setup, so setTid can use it even if that setup
        // throws.
        this.application = application;
        try {
            // Both callbacks only log, and init's result does not depend on them.
            QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean isX5) {
                    //x5内核初始化完成的回调，为true表示x5内核加载成功
                    Log.e(tag, " onViewInitFinished is " + isX5);
                }

                @Override
                public void onCoreInitFinished() {
                    //内核初始化完成
                    Log.e(tag, " onCoreInitFinished");
                }
            });
        } catch (Throwable throwable) {
            // Any Throwable, including errors from the X5 library, is logged and swallowed, so
            // init always returns the shared instance.
            Log.e(tag, "EvvitraNewsManager init failed:" + throwable.getLocalizedMessage());
        }
        return instance;
    }

    /**
     * @param id 头条id
     * @return EvvitraGameManager
     */
    public EvvitraGameManager setTid(String id) {
        // An empty or null id skips the TT setup entirely and only logs.
        if (TextUtils.isEmpty(id)) {
            Log.e("EvvitraMulAdManager", "tid is null");
            return instance;
        }
        try {
            EvvitraTTManager.getInstance().init(application, id);
        } catch (RuntimeException error) {
            // Only RuntimeException is caught here; after logging, the chain continues with the
            // shared instance.
            AppUtil.log("EvvitraMulAdManager", "T:" + error.toString());
        }
        return instance;
    }

    public EvvitraGameManager setUserReward(boolean isReward) {
        this.rewardEnabled = isReward;
        return instance;
    }

    public boolean isReward() {
        return rewardEnabled;
    }

    /**
     * Prefers the device's anid and falls back to the oaid when anid is empty; with no device info
     * the result is an empty string.
     */
    public String getVdid() {
        DeviceInfo deviceInfo = EvvitraBaseADManager.getDeviceInfo();
        String anId = "";
        if (deviceInfo != null) {
            anId = deviceInfo.getAnid();
            String oaid = deviceInfo.getOaid();
            if (TextUtils.isEmpty(anId)){
                anId = oaid;
            }
        }
        return anId;
    }

    public int getVrnd() {
        // Math.random is in [0, 1), so the result spans 0 to 9999; for example, 0.56789 gives
        // 5678.9, which truncates to 5678.
        return (int) (Math.random() * 10000);
    }

    public String getMediaID() {
        return mediaId;
    }

    public boolean isXWebview() {
        return xWebviewEnabled;
    }

    public void setXWebview(boolean isX) {
        this.xWebviewEnabled = isX;
    }

    public boolean isTestLoadFailed() {
        return testLoadFailed;
    }

    public void setTestLoadFailed(boolean isFailed){
        this.testLoadFailed = isFailed;
    }

    public EvvitraGameManager setClickView(View clickView, EvvitraClickCallback clickCallback) {
        this.clickView = clickView;
        this.clickCallback = clickCallback;
        return instance;
    }

    public EvvitraClickCallback getEvvitraClickCallback() {
        return clickCallback;
    }

    public View getClickView() {
        return clickView;
    }

    public EvvitraGameManager setMediaID(String mediaId) {
        Log.e("ADManager", "ruleString" + mediaId);
        // The id is stored even when empty; only a non-empty id goes on to the fragment calls
        // below.
        this.mediaId = mediaId;
        Log.e("ADManager", "mediaID" + mediaId);
        if (TextUtils.isEmpty(mediaId)) {
            return instance;
        }
        // Same fragment calls as setMediaSceneID: fetch the reward fragment for this id, then
        // fetch the normal fragment for it and call destroy on it.
        EvvitraRewardFragment.getInstance(mediaId);
        EvvitraFragment.getInstance(mediaId).destroy();
        return instance;
    }

    /**
     * @param ruleId 场景id
     * @return EvvitraGameManager
     */
    public EvvitraGameManager setMediaSceneID(String ruleId){
        Log.e("ADManager", "ruleString" + ruleId);
        // Resolves the scene rule into a media id; the result replaces mediaId even when it is
        // null or empty.
        String ruleString = EvvitraBaseADManager.getInstance().checkRule(
                ruleId,
                EvvitraBaseADManager.HttpMethodType.GA, 20);
        this.mediaId = ruleString;
        Log.e("ADManager", "mediaID" + ruleString);
        if (TextUtils.isEmpty(ruleString)) {
            return instance;
        }
        EvvitraRewardFragment.getInstance(ruleString);
        EvvitraFragment.getInstance(ruleString).destroy();
        return instance;
    }

    public void getJsAD(Activity activity) {
        // Without an activity nothing is launched; otherwise EvvitraJsActivity starts with no
        // extras.
        if (activity == null) {
            Log.e("ADManager", "activity is null");
            return ;
        }
        Intent intent = new Intent(activity, EvvitraJsActivity.class);
        activity.startActivity(intent);
    }

    @Deprecated
    public EvvitraRewardFragment getRewardFragment() {
        // Uses the current mediaId without resolving a rule, so a media id must already be set.
        return EvvitraRewardFragment.getInstance(mediaId);
    }

    @Deprecated
    public EvvitraFragment getEvvitraFragment() {
        return EvvitraFragment.getInstance(mediaId);
    }

    /**
     * 获取激励视频的fragment
     */
    public void getEvvitraRewardFragment(String ruleId, EvvitraMediaIdCallBack evvitraMediaIdCallBack){
        String ruleString = EvvitraBaseADManager.getInstance().checkRule(
                ruleId,
                EvvitraBaseADManager.HttpMethodType.GA, 20);
        // mediaId is overwritten before the callback check, so a call with a null callback still
        // changes the shared id.
        this.mediaId = ruleString;
        if (evvitraMediaIdCallBack == null){
            return;
        }
        // Only null counts as missing; an empty resolved id is still passed on to the fragment.
        if (mediaId == null){
            evvitraMediaIdCallBack.evvitraGetFragmentFail("mediaID is null");
        }else{
            evvitraMediaIdCallBack.evvitraGetFragmentSuccess(EvvitraRewardFragment.getInstance(mediaId));
        }
    }

    /**
     * 获取定制激励视频的fragment
     */
    public void getEvvitraRewardCustomFragment(String ruleId, EvvitraMediaIdCallBack evvitraMediaIdCallBack){
        String ruleString = EvvitraBaseADManager.getInstance().checkRule(
                ruleId,
                EvvitraBaseADManager.HttpMethodType.GA, 20);
        // Same rules as getEvvitraRewardFragment, but the fragment comes from
        // RewardCustomFragment.newInstance.
        this.mediaId = ruleString;
        if (evvitraMediaIdCallBack == null){
            return;
        }
        if (mediaId == null){
            evvitraMediaIdCallBack.evvitraGetFragmentFail("mediaID is null");
        }else{
            evvitraMediaIdCallBack.evvitraGetFragmentSuccess(RewardCustomFragment.newInstance(mediaId));
        }
    }

    /**
     * 获取客户端定制视频数据
     */
    public void getClientCustomData(String ruleId, Context context, EvvitraGameClientCustomCallBack clientCustomCallBack) {
        String ruleString = EvvitraBaseADManager.getInstance().checkRule(
                ruleId,
                EvvitraBaseADManager.HttpMethodType.GA, 20);
        this.mediaId = ruleString;
        // As in the fragment getters, mediaId is replaced first, and a null callback ends the call
        // with nothing loaded.
        if (clientCustomCallBack == null){
            return;
        }
        if (mediaId == null){
            clientCustomCallBack.evvitraGameClientFail("mediaID is null");
        }else{
            // reset runs before each loadRewardList call, which receives the same callback.
            RewardListLoader.getInstance().reset();
            RewardListLoader.getInstance().loadRewardList(mediaId, context, clientCustomCallBack);
        }
    }

    /**
     * 上报视频数据曝光
     */
    public void setClientCustomExposured() {
        // Goes through RewardListLoader.getInstance(), the same accessor getClientCustomData uses
        // to load the list.
        RewardListLoader.getInstance().reportBehavior();
    }

    public void getEvvitraNomalFragment(EvvitraMediaIdCallBack evvitraMediaIdCallBack){
        // Unlike the rule-based getters, this resolves nothing and uses whatever mediaId is
        // already stored.
        if (evvitraMediaIdCallBack == null){
            return;
        }
        if (mediaId == null){
            evvitraMediaIdCallBack.evvitraGetFragmentFail("mediaID is null");
        }else{
            evvitraMediaIdCallBack.evvitraGetFragmentSuccess(EvvitraFragment.getInstance(mediaId));
        }
    }

    public boolean hasGame(String game_id) {
        // Linear search of the entries of the latest getGameInfoList. The first match wins, and
        // its click url is kept in clickUrl as a side effect.
        if (TextUtils.isEmpty(game_id)) {
            // Empty ids never match; until a getGameInfoList response has arrived the list is
            // empty, and every id returns false.
            return false;
        }
        // Iterating a synchronizedList needs a manual lock on the list itself, which keeps the
        // OkHttp thread from changing it mid-loop.
        synchronized (gameList) {
            for (int i = 0; i < gameList.size(); i++) {
                EvvitraGameTempInfo game = gameList.get(i);
                if (game != null) {
                    if (game_id.equals(game.getId())) {
                        clickUrl = game.getClk_url();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void startH5Game(Activity activity, String gameId) {
        // Opens a game of the list that getGameInfoList loaded, at the url that hasGame found.
        if (activity == null || !hasGame(gameId)) {
            return;
        }
        Intent intent = new Intent(activity, EvvitraGameActivity.class);
        // The extras urlString and gameId carry the matched click url and the requested id to
        // EvvitraGameActivity.
        intent.putExtra("urlString", clickUrl);
        intent.putExtra("gameId", gameId);
        activity.startActivity(intent);
    }

    public void getGameInfoList(final EvvitraGameInfosCallback callback) {
        // A new OkHttpClient is made on each call; the request is a plain GET with the current
        // mediaId as the vmedia query value.
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url("https://games.example/list?vmedia=" + mediaId);
        builder.get();
        Call call = client.newCall(builder.build());
        // enqueue runs the request off the calling thread, so both callback methods are invoked on
        // OkHttp's worker thread, not the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure leaves gameList untouched, so entries from an earlier load
                // stay usable by hasGame.
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                GameListJavaBean listJavaBean = EvvitraGameUtil.parseGameList(body);
                // The returned list keeps top entries first, then others. Null entries are passed
                // through but not recorded in gameList, which holds this load's games alone.
                List<GameListJavaBean.ListBean.OthersBean> list = new ArrayList<>();
                // gameList is cleared before the body's list is checked, so a response without a
                // list empties it and the callback gets an empty list.
                gameList.clear();
                if (listJavaBean.getList() != null) {
                    List<GameListJavaBean.ListBean.OthersBean> top = listJavaBean.getList().getTop();
                    List<GameListJavaBean.ListBean.OthersBean> others = listJavaBean.getList().getOthers();
                    if (top != null) {
                        for (int i = 0; i < top.size(); i++) {
                            GameListJavaBean.ListBean.OthersBean othersBean = top.get(i);
                            if (othersBean != null) {
                                EvvitraGameTempInfo bean = new EvvitraGameTempInfo();
                                bean.setClk_url(othersBean.getClk_url());
                                bean.setId(othersBean.getId());
                                gameList.add(bean);
                                // The click url is moved out of the bean the caller receives and
                                // kept only in gameList, so opening a game goes through
                                // startH5Game. Example: top [A, null] and others [B] give the
                                // caller [A, null, B] with blank urls, while gameList holds A and
                                // B with their urls.
                                othersBean.setClk_url("");
                            }
                            list.add(othersBean);
                        }
                    }
                    if (others != null) {
                        for (int i = 0; i < others.size(); i++) {
                            GameListJavaBean.ListBean.OthersBean othersBean = others.get(i);
                            if (othersBean != null) {
                                EvvitraGameTempInfo bean = new EvvitraGameTempInfo();
                                bean.setClk_url(othersBean.getClk_url());
                                bean.setId(othersBean.getId());
                                gameList.add(bean);
                                othersBean.setClk_url("");
                            }
                            list.add(othersBean);
                        }
                    }
                }
                // Called on OkHttp's thread even when the list is empty; callers updating views
                // need to post to the main thread.
                callback.gameInfoList(list);
            }
        });
    }

    public EvvitraGamePlayCallback getEvvitraGamePlayCallback() {
        return playCallback;
    }

    public void setEvvitraGamePlayCallback(EvvitraGamePlayCallback playCallback) {
        this.playCallback = playCallback;
    }


}
