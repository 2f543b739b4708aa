/*
 * Fetches game categories from a list endpoint, turns each category into a ClientCustomBean whose
 * games open EvvitraGameActivity when clicked, and passes the gathered list to the caller's
 * callback. getInstance gives one shared instance per process. Each load keeps the context it is
 * given and the click callbacks capture it. reportBehavior sends the list-page report at most once
 * per instance. reset drops the instance, so the next getInstance returns a fresh one with an
 * empty list and a report still pending.
 */
package evvitra.cn.game.reward.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import evvitra.cn.base.network.HttpUtils;
import evvitra.cn.base.network.util.HttpCallBack;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.reward.interfaces.ClientCustomeClickCallBack;
import evvitra.cn.game.reward.interfaces.EvvitraGameClientCustomCallBack;
import evvitra.cn.game.reward.javabean.ClientCustomBean;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;

public class RewardListLoader {
    private static final String TAG = RewardListLoader.class.getName();
    private static RewardListLoader instance;
    private Context context;
    /**
     * Entries are appended on every successful load and removed only by reset, so two loads on the
     * same instance return both sets of categories.
     */
    private List<ClientCustomBean> customList = new ArrayList<>();

    /**
     * Created lazily; synchronized so threads calling at the same time share one instance.
     */
    public static synchronized RewardListLoader getInstance() {
        if (instance == null) {
            instance = new RewardListLoader();
        }
        return instance;
    }

    public void loadRewardList(String mediaId, final Context context, final EvvitraGameClientCustomCallBack callBack) {
        this.context = context;
        // Without a callback no request is made at all, though the context has already been
        // stored.
        if (callBack == null) {
            return;
        }
        // The media id and the vdid from EvvitraGameManager are concatenated into the query
        // unencoded.
        String url = "https://games.example/list?" + "vmedia="
                + mediaId + "&vdid="
                + EvvitraGameManager.getInstance().getVdid();
        HttpUtils.getInstance().get(url, null, true, new HttpCallBack() {
            @Override
            public void onSuccess(String body, String stringUrl) {
                AppUtil.log(TAG, "onSuccess:" + body);
                // Gson returns null for an empty body, which the next check reports as a failure.
                EvvitraGameRewardListBean gameRewardListBean = new Gson().fromJson(body, EvvitraGameRewardListBean.class);
                if (gameRewardListBean == null) {
                    callBack.evvitraGameClientFail("gameRewardListBean is null");
                    return;
                }
                EvvitraGameRewardListBean.ListBean listBean = gameRewardListBean.getList();
                // Each level of the response is checked in turn, and the failure message names the
                // first level found missing.
                if (listBean == null || listBean.getNewX() == null) {
                    callBack.evvitraGameClientFail("getList or getNewX is null");
                    return;
                }
                EvvitraGameRewardListBean.ListBean.NewBean newBean = listBean.getNewX();
                if (newBean == null) {
                    callBack.evvitraGameClientFail("getNewX is null");
                    return;
                }
                List<EvvitraGameRewardListBean.ListBean.NewBean.AllCategoryBean> allCategoryBeans = newBean.getAll_category();
                if (allCategoryBeans == null) {
                    callBack.evvitraGameClientFail("all_category is null");
                    return;
                }
                for (final EvvitraGameRewardListBean.ListBean.NewBean.AllCategoryBean allCategoryBean :
                        allCategoryBeans) {
                    ClientCustomBean clientCustomBean = new ClientCustomBean();
                    clientCustomBean.setName(allCategoryBean.getName());
                    List<ClientCustomBean.GameBean> gameBeans = new ArrayList<>();
                    // Each category's game list is taken to be non-null; only its fields are
                    // copied into the client bean.
                    for (int i = 0; i < allCategoryBean.getList().size(); i++) {
                        ClientCustomBean.GameBean gameBean = new ClientCustomBean.GameBean();
                        gameBean.setClk_num(allCategoryBean.getList().get(i).getClk_num());
                        gameBean.setIcon(allCategoryBean.getList().get(i).getIcon());
                        gameBean.setId(allCategoryBean.getList().get(i).getId());
                        gameBean.setName(allCategoryBean.getList().get(i).getName());
                        // A final copy of the loop index, so the click callback can look up this
                        // game's click URL and orientation in the original category list later.
                        final int index = i;
                        gameBean.setClientCustomeClickCallBack(new ClientCustomeClickCallBack() {
                            @Override
                            public void clientCustomeClick() {
                                // Opens the game page with the "urlString", "gameId" and
                                // "orientation" extras, using the context captured by this load.
                                context.startActivity(new Intent(context, EvvitraGameActivity.class).putExtra("urlString", allCategoryBean.getList().get(index).getClk_url())
                                        .putExtra("gameId", gameBean.getId())
                                        .putExtra("orientation", allCategoryBean.getList().get(index).getOrientation()));
                            }
                        });
                        gameBeans.add(gameBean);
                    }
                    clientCustomBean.setList(gameBeans);
                    customList.add(clientCustomBean);
                }
                // The shared list itself is passed on, not a copy, so a later load or reset
                // changes what the caller holds.
                callBack.evvitraGameClientSuccess(customList);
            }

            @Override
            public void onFail(final int errorCode, final String errorMessage, String stringUrl) {
                AppUtil.log(TAG, "Response fail:" + errorCode + "++errorMessage:" + errorMessage);
                // Transport failures reach the caller with both the error code and the message in
                // one string.
                callBack.evvitraGameClientFail("Response fail:" + errorCode + "++errorMessage:" + errorMessage);
            }
        });
    }

    /**
     * Cleared after the first report is sent, and restored only when reset lets a new instance be
     * created.
     */
    private boolean behaviorPending = true;

    public void reportBehavior() {
        String mediaId = EvvitraGameManager.getInstance().getMediaID();
        // When the media id is empty, nothing is sent and the flag stays set, so the next call
        // tries again.
        if (behaviorPending && !TextUtils.isEmpty(mediaId)) {
            String url = "http://games.example/lm/listpage?" + "vdid="
                    + EvvitraGameManager.getInstance().getVdid()
                    + "&vmedia=" + mediaId
                    + "&vrnd=" + EvvitraGameManager.getInstance().getVrnd();
            EvvitraHttpUtil.submitBehavior(url);
            behaviorPending = false;
        }
    }

    /**
     * The list is emptied and then nulled and the singleton is dropped. Callers must fetch a new
     * instance through getInstance before loading again.
     */
    public void reset() {
        customList.clear();
        customList = null;
        instance = null;
    }
}
