/*
 * Fetches the app's config from the server, hands its ids to the SDK, and places the two homes the
 * SDK returns, news and game, into one content area, hiding whichever is not selected. The SDK
 * listeners registered in initData turn finished reading, finished games, hang-up rewards and
 * verified reward videos into presenter calls, and each presenter reports back through the
 * matching View method. The selected home lives in showGame, which survives a rotation through the
 * saved state. Only after the listeners are in place is the config fetched; its reply starts both
 * home requests, and each arriving home is swapped in and shown or hidden to match the selection.
 */
package com.rensavio.www.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.www.R;
import com.rensavio.www.base.BaseActivity;
import com.rensavio.www.bean.EmptyModel;
import com.rensavio.www.bean.MySelfInfo;
import com.rensavio.www.bean.ad.ConfigBean;
import com.rensavio.www.mvp.ad.AwardContract;
import com.rensavio.www.mvp.ad.AwardPresenter;
import com.rensavio.www.mvp.ad.ConfigContract;
import com.rensavio.www.mvp.ad.ConfigPresenter;
import com.rensavio.www.mvp.ad.PlayGameContract;
import com.rensavio.www.mvp.ad.PlayGamePresenter;
import com.rensavio.www.mvp.ad.ReadNewsContract;
import com.rensavio.www.mvp.ad.ReadNewsPresenter;
import com.rensavio.www.mvp.ad.ReadVideoContract;
import com.rensavio.www.mvp.ad.ReadVideoPresenter;
import com.rensavio.www.view.login.LoginActivity;
import com.rensavio.www.view.shop.ShopActivity;
import com.rensavio.www.view.user.CpaGameActivity;
import com.rensavio.www.view.wallet.WalletActivity;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.game.core.EvvitraGameConfigBuilder;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.inter.EvvitraGamePlayCallback;
import evvitra.cn.game.reward.interfaces.EvvitraCustomRewardCallBack;
import evvitra.cn.game.reward.interfaces.EvvitraMediaIdCallBack;
import evvitra.cn.game.reward.manager.EvvitraAdRewardVideoManager;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.news.core.EvvitraNewsManager;
import evvitra.cn.news.interfaces.EvvitraNewsTimelnferface;
import evvitra.cn.news.interfaces.LoadH5OrNativeInterface;

/**
 * The launcher: fetches the app's config, hands its ids to the SDK, shows the news home or the game home in one
 * content area, and opens the task centre, the shop and the wallet. Nobody logged in: it opens the login screen
 * first. The SDK's finished reading, finished game, hang-up reward and the game pages' verified reward videos
 * reach the app server through their presenters.
 */
public class MainActivity extends BaseActivity implements ConfigContract.View, ReadNewsContract.View,
        PlayGameContract.View, AwardContract.View, ReadVideoContract.View, View.OnClickListener {
    /** The game pages' hang-up reward: seconds of touch play per reward, and seconds without a touch that end it. */
    private static final int HANG_UP_REWARD_TIME = 5;
    private static final int HANG_UP_INVALID_TIME = 3;
    private static final String TAG_NEWS = "news";
    private static final String TAG_GAME = "game";
    private static final String KEY_SHOW_GAME = "showGame";
    private View ll_error;
    private TextView tv_error;
    private Fragment newsFragment;
    private Fragment gameFragment;
    private boolean showGame;
    private ConfigPresenter configPresenter;
    private ReadNewsPresenter readNewsPresenter;
    private PlayGamePresenter playGamePresenter;
    private AwardPresenter awardPresenter;
    private ReadVideoPresenter readVideoPresenter;

    /** After a turn of the phone the selected home comes back; the homes that the system restores are found by tag. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so any code the base onCreate runs already sees
        // the restored value. With no saved state it is false, so a fresh start opens on the news
        // home.
        showGame = savedInstanceState != null && savedInstanceState.getBoolean(KEY_SHOW_GAME);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The fragments themselves are restored by the system; only the selected home has to be
        // saved here.
        outState.putBoolean(KEY_SHOW_GAME, showGame);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        ll_error = $(R.id.ll_error);
        tv_error = $(R.id.tv_error);
        $(R.id.btn_retry).setOnClickListener(this);
        $(R.id.btn_news).setOnClickListener(this);
        $(R.id.btn_game).setOnClickListener(this);
        $(R.id.btn_task).setOnClickListener(this);
        $(R.id.btn_shop).setOnClickListener(this);
        $(R.id.btn_wallet).setOnClickListener(this);
        // After a rotation these find the homes the system has restored, so swap can remove them
        // when the SDK delivers new ones; on a fresh start both are null.
        newsFragment = getSupportFragmentManager().findFragmentByTag(TAG_NEWS);
        gameFragment = getSupportFragmentManager().findFragmentByTag(TAG_GAME);
        $(R.id.btn_news).setSelected(!showGame);
        $(R.id.btn_game).setSelected(showGame);
    }

    @Override
    public void initData() {
        // Opening the login screen does not stop the rest of this method: the presenters, the
        // listeners and the config request are still set up underneath it.
        if (!MySelfInfo.getInstance().isLogin()) {
            startActivity(new Intent(context, LoginActivity.class));
        }
        // The presenters are created before the listeners below, because every listener calls one
        // of them.
        configPresenter = new ConfigPresenter(context, this);
        readNewsPresenter = new ReadNewsPresenter(context, this);
        playGamePresenter = new PlayGamePresenter(context, this);
        awardPresenter = new AwardPresenter(context, this);
        readVideoPresenter = new ReadVideoPresenter(context, this, "game");
        EvvitraNewsManager.getInstance().setEvvitraNewsTimelnferface(new EvvitraNewsTimelnferface() {
            @Override
            public void startNews(long time) {
            }

            @Override
            public void finishNews(long time) {
                // Of the news callbacks, only a finished read is reported; start and fail do
                // nothing.
                readNewsPresenter.readNewsCallback();
            }

            @Override
            public void failNews(long time) {
            }
        });
        EvvitraGameManager.getInstance().setEvvitraGamePlayCallback(new EvvitraGamePlayCallback() {
            @Override
            public void startGame(String gameId) {
            }

            @Override
            public void finishGame(String gameId, long playMs) {
                playGamePresenter.playGameCallback();
            }
        });
        EvvitraGameManager.getInstance().setEvvitraCustomRewardCallBack(new EvvitraCustomRewardCallBack() {
            @Override
            public void evvitraCustomRewardSuccess(int ms) {
                // The hang-up reward is reported on success only; the reward length in ms is not
                // passed on.
                awardPresenter.awardCallback();
            }

            @Override
            public void evvitraCustomRewardFail() {
            }
        });
        EvvitraAdRewardVideoManager.init().setListener(new EvvitraRewardViewListener() {
            @Override
            public void onRewardVideoRequestFailed(String adId, int code, String message) {
            }

            @Override
            public void onRewardVideoCached(String adId) {
            }

            @Override
            public void onRewardVideoPlayStart(String adId) {
            }

            @Override
            public void onRewardVideoPlayFailed(String adId, int code, String message) {
            }

            @Override
            public void onRewardVideoClicked(String adId) {
            }

            @Override
            public void onRewardVideoFinish(String adId) {
            }

            @Override
            public void onRewardVideoVerify(String adId) {
                // Only a verified reward video reaches the server; the other video events are
                // ignored.
                readVideoPresenter.viewVideoCallback();
            }

            @Override
            public void onRewardVideoClosed(String adId) {
            }
        });
        // Fetched last, so every listener is in place before the SDK starts any news or game.
        configPresenter.getAdConfig();
    }

    /** The game pages run on the system web view, with the hang-up reward of the user logged in now. */
    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on each resume rather than once, so the user id comes from whoever is logged in
        // now; returning from the login screen therefore hands the SDK the new user.
        EvvitraGameManager.getInstance().setXWebview(false);
        // Example: with a reward time of 5 and an invalid time of 3, a reward comes after 5
        // seconds of touch play and stops counting after 3 seconds without a touch.
        EvvitraGameManager.getInstance().setEvvitraGameConfigBuilder(new EvvitraGameConfigBuilder.Builder()
                .setUserId(MySelfInfo.getInstance().getUserId()).setIsHangUpOpen(true)
                .setRewardTime(HANG_UP_REWARD_TIME).setInvalidTime(HANG_UP_INVALID_TIME).builder());
    }

    @Override
    public void getAdConfigSuccess(ConfigBean bean) {
        // The same app id goes to the base manager and to the news request, and the game media id
        // both configures the game manager and requests the game home.
        EvvitraBaseADManager.getInstance().setAppId(bean.getRsAppId());
        EvvitraGameManager.getInstance().setTid(bean.getRsAppTid()).setMediaID(bean.getRsGameMediaId());
        // The two home requests run independently, so either home may arrive first, or one may
        // arrive and the other fail.
        EvvitraNewsManager.getInstance().startWebOrNetive(context, bean.getRsAppId(), new LoadH5OrNativeInterface() {
            @Override
            public void loadH5OrNative(Fragment fragment) {
                // showHome runs again after each arrival, so the new fragment is shown or hidden
                // to match the current selection instead of staying visible on top of the other
                // home.
                newsFragment = swap(newsFragment, fragment, TAG_NEWS);
                showHome(showGame);
            }

            @Override
            public void loadFail(String error) {
                // A failure of either home, or of the config itself, shows the same error panel;
                // its retry button fetches the whole config again.
                showError(error);
            }
        });
        EvvitraGameManager.getInstance().getEvvitraRewardCustomFragment(bean.getRsGameMediaId(), new EvvitraMediaIdCallBack() {
            @Override
            public void evvitraGetFragmentSuccess(Fragment fragment) {
                gameFragment = swap(gameFragment, fragment, TAG_GAME);
                showHome(showGame);
            }

            @Override
            public void evvitraGetFragmentFail(String message) {
                showError(message);
            }
        });
    }

    @Override
    public void getAdConfigFailed(String msg) {
        showError(msg);
    }

    private void showError(String msg) {
        tv_error.setText(msg);
        ll_error.setVisibility(View.VISIBLE);
    }

    /** Puts a home fragment into the content area in place of the old one. */
    private Fragment swap(Fragment old, Fragment fragment, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The old fragment is removed only when it is a different instance, so getting the same
        // fragment again does not remove it and then add it back.
        if (old != null && old != fragment) {
            ft.remove(old);
        }
        if (!fragment.isAdded()) {
            // The tag is what initView uses to find this fragment again after a rotation.
            ft.add(R.id.fl_content, fragment, tag);
        }
        ft.commit();
        return fragment;
    }

    private void showHome(boolean game) {
        showGame = game;
        $(R.id.btn_news).setSelected(!game);
        $(R.id.btn_game).setSelected(game);
        // The add committed by swap is carried out first, so the hide or show below acts on a
        // fragment that is already in the content area.
        getSupportFragmentManager().executePendingTransactions();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A home that has not arrived yet is skipped. Example: tapping game before the game home
        // arrives hides the news home and leaves the area empty until the game fragment comes and
        // showHome(true) shows it.
        if (newsFragment != null) {
            if (game) ft.hide(newsFragment); else ft.show(newsFragment);
        }
        if (gameFragment != null) {
            if (game) ft.show(gameFragment); else ft.hide(gameFragment);
        }
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_retry) {
            // The panel is hidden before the new request, so a second failure shows it again with
            // the new message.
            ll_error.setVisibility(View.GONE);
            configPresenter.getAdConfig();
        } else if (id == R.id.btn_news) {
            showHome(false);
        } else if (id == R.id.btn_game) {
            showHome(true);
        } else if (id == R.id.btn_task) {
            startActivity(new Intent(context, CpaGameActivity.class));
        } else if (id == R.id.btn_shop) {
            startActivity(new Intent(context, ShopActivity.class));
        } else if (id == R.id.btn_wallet) {
            startActivity(new Intent(context, WalletActivity.class));
        }
    }

    /**
     * A successful report needs no feedback; only failures are shown to the user, as a toast.
     */
    @Override
    public void readNewsCallbackSuccess(EmptyModel bean) {
    }

    @Override
    public void readNewsCallbackFailed(String msg) {
        showShortToast(msg);
    }

    @Override
    public void playGameCallbackSuccess(EmptyModel bean) {
    }

    @Override
    public void playGameCallbackFailed(String msg) {
        showShortToast(msg);
    }

    @Override
    public void viewVideoCallbackSuccess(EmptyModel bean) {
    }

    @Override
    public void viewVideoCallbackFailed(String msg) {
        showShortToast(msg);
    }

    @Override
    public void awardCallbackSuccess(EmptyModel bean) {
    }

    @Override
    public void awardCallbackFailed(String msg) {
        showShortToast(msg);
    }
}
