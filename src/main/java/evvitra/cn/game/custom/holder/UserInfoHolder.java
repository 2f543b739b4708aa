/*
 * Shows the user's avatar, name, gold balance and the cash estimate, and wires login and cash-out
 * taps. bind first tries to refresh the cached account from the server, then registers a result
 * callback on the fragment. That callback either shows user info passed back in an intent or, on a
 * null result, rechecks a pending Alipay binding. showUserInfo switches the login tap between
 * starting registration and doing nothing. It also decides whether cash-out needs an Alipay
 * binding first. Shared state lives in EvvitraGameUtil.userInfo and the static
 * RewardCustomFragment.registerFlag. A one-second debounce guards both taps.
 */
package evvitra.cn.game.custom.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.custom.listener.ResultListener;
import evvitra.cn.game.custom.fragment.RewardCustomFragment;
import evvitra.cn.game.reward.EvvitraGetCashActivity;
import evvitra.cn.game.reward.EvvitraUserCashActivity;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;
import evvitra.cn.game.ui.RoundRectImageView;
import evvitra.cn.game.utils.GameHttpUtils;
import evvitra.cn.game.utils.EvvitraGameUtil;

public class UserInfoHolder extends RecyclerView.ViewHolder {
    private static final String TAG = UserInfoHolder.class.getName();
    private RoundRectImageView avatar;
    private TextView nameText;
    private LinearLayout loginLayout;
    private TextView goldText;
    private TextView cashText;
    private TextView getCashButton;
    private Context context;

    private RewardCustomFragment fragment;
    /**
     * Set when the user picks "绑定" in the cash dialog; a later null result then triggers a server
     * recheck of the account.
     */
    private boolean awaitingAlipayBind = false;//绑定支付宝待回调

    /**
     * Starts at construction time, so taps within the first second after the holder is built count
     * as fast clicks and are ignored.
     */
    private long lastClickTime = System.currentTimeMillis();
    private Activity activity;//上下文

    public UserInfoHolder(@NonNull View itemView, Context context, Activity activity, RewardCustomFragment fragment) {
        super(itemView);
        this.context = context;
        this.activity = activity;
        this.fragment = fragment;
        avatar = itemView.findViewById(R.id.m_top_pull_image);
        nameText = itemView.findViewById(R.id.tv_user_name);
        loginLayout = itemView.findViewById(R.id.ll_uer_login);
        goldText = itemView.findViewById(R.id.tv_user_gold);
        cashText = itemView.findViewById(R.id.tv_user_cash);
        getCashButton = itemView.findViewById(R.id.tv_get_cash);
    }

    public void bind(String url) {
        Glide.with(context).load(url).into(avatar);
        //加载本地缓存的用户信息
        loadUserInfo(EvvitraGameUtil.getUserInfo(activity.getApplicationContext()));
        if (fragment != null) {
            // The fragment keeps one result callback, and each bind replaces it with this
            // holder's.
            fragment.setResultCallback(new ResultListener() {
                @Override
                public void onResult(Intent data) {
                    // An intent carrying a serialized user is shown directly. A null intent is
                    // treated as a return from another screen.
                    if (data != null) {
                        //返回的用户信息
                        EvvitraGameUserInfo userInfo = (EvvitraGameUserInfo) data.getSerializableExtra("evvitraGameUserInfo");
                        if (userInfo != null) {
                            showUserInfo(userInfo);
                        }
                    } else {
                        //绑定支付宝回调
                        if (awaitingAlipayBind) {
                            EvvitraGameUserInfo userInfo = EvvitraGameUtil.getUserInfo(activity.getApplicationContext());
                            if (userInfo == null || userInfo.getData() == null || TextUtils.isEmpty(userInfo.getData().getUid())) {
                                return;
                            }

                            EvvitraGameUserInfo.DataBean userData = userInfo.getData();
                            GameHttpUtils.requestGameUser(GameHttpUtils.GameUserType.GET, userData.getUid(), new EvvitraNetCallBack() {
                                @Override
                                public void onFail(int errorCode, String errorMsg) {
                                    AppUtil.log(TAG, "绑定支付宝失败" + errorMsg);
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    EvvitraGameUserInfo latestUserInfo = (EvvitraGameUserInfo) result;
                                    if (latestUserInfo != null && latestUserInfo.getCode() == 0) {
                                        if (latestUserInfo.getData() != null && !TextUtils.isEmpty(latestUserInfo.getData().getAli_id())) {
                                            EvvitraGameUtil.saveUserInfo(activity.getApplicationContext(), latestUserInfo);
                                            AppUtil.log(TAG, "绑定支付宝账号成功，可以申请提现");
                                            // Shows the static EvvitraGameUtil.userInfo rather
                                            // than latestUserInfo itself.
                                            showUserInfo(EvvitraGameUtil.userInfo);
                                            awaitingAlipayBind = false;
                                        } else {
                                            AppUtil.log(TAG, "绑定支付宝失败++");
                                        }
                                    } else {
                                        AppUtil.log(TAG, "绑定支付宝失败+++");
                                    }
                                }
                            });
                        }
                        if (EvvitraGameUtil.userInfo != null && EvvitraGameUtil.userInfo.getData() != null) {
                            AppUtil.log(TAG, "isChange，isChange" + RewardCustomFragment.registerFlag + EvvitraGameUtil.userInfo.getData().getBalance());
                        }
                        // Runs on every null result, before the asynchronous recheck above has
                        // answered, so it shows whatever the static userInfo holds at this moment.
                        if (RewardCustomFragment.registerFlag) {
                            showUserInfo(EvvitraGameUtil.userInfo);
                        }
                    }
                }
            });
        }
    }

    private void loadUserInfo(final EvvitraGameUserInfo userInfo) {
        // A refresh needs a cached user with a non-empty uid.
        if (userInfo != null && userInfo.getData() != null && !TextUtils.isEmpty(userInfo.getData().getUid())) {
            final EvvitraGameUserInfo.DataBean data = userInfo.getData();
            GameHttpUtils.requestGameUser(GameHttpUtils.GameUserType.GET, data.getUid(), new EvvitraNetCallBack() {
                @Override
                public void onFail(int errorCode, String errorMsg) {
                    // Order matters: showUserInfo writes the stored user name, and the re-login
                    // prompt then overwrites it.
                    showUserInfo(userInfo);
                    if (nameText != null) {
                        nameText.setText("请重新登录");
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    EvvitraGameUserInfo latestUserInfo = (EvvitraGameUserInfo) result;
                    if (latestUserInfo != null) {
                        // Any non-null response is saved, but registerFlag becomes true only for
                        // code 0.
                        EvvitraGameUtil.saveUserInfo(context, latestUserInfo);
                        RewardCustomFragment.registerFlag = latestUserInfo.getCode() == 0;
                    }
                    // A null response goes to showUserInfo as null, which leaves the login tap
                    // starting registration. A nonzero code shows the data, then replaces the name
                    // with the expired-account text.
                    showUserInfo(latestUserInfo);
                    if (latestUserInfo != null && latestUserInfo.getCode() != 0 && nameText != null) {
                        nameText.setText("账号已过期，请重新登录");
                    }
                }
            });
        } else {
            if (nameText != null) {
                // Set before showUserInfo. With null data the text stays; with data but an empty
                // uid, showUserInfo overwrites it with the user name.
                nameText.setText("请登录");
            }
            showUserInfo(userInfo);
        }
    }

    private void showUserInfo(EvvitraGameUserInfo userInfo) {
        if (userInfo == null || userInfo.getData() == null) {
            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFastClick()) {
                        return;
                    }
                    if (fragment != null) {
                        fragment.startRegister();
                    }
                }
            });
        } else {
            final EvvitraGameUserInfo.DataBean data = userInfo.getData();
            nameText.setText(data.getUser_name() + "");
            // An empty listener replaces the registration one, so tapping the login area while
            // logged in does nothing.
            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            int gold = data.getBalance();
            // A zero or negative balance shows as "0金币".
            goldText.setText((gold > 0 ? gold : 0) + "金币");
            // The formula reduces to gold / 10000: 25000 gold gives 2.5, shown as "约2.50元"; zero
            // or negative gold gives 0.
            double cash = gold > 0 ? gold * 0.01 * 100 / 10000 : 0;
            //显示用户所有金额
            cashText.setVisibility(View.VISIBLE);
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            cashText.setText("约" + String.format("%.2f", cash) + "元");
            getCashButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFastClick()) {
                        return;
                    }
                    // An ali_id that is empty or the text "null" in any case counts as unbound.
                    // Without a uid the bind prompt is skipped and the cash screen opens directly.
                    if ((TextUtils.isEmpty(data.getAli_id()) || data.getAli_id().equalsIgnoreCase("NULL")) && !TextUtils.isEmpty(data.getUid())) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                        dialog.setTitle("提现");
                        dialog.setMessage("提现申请，请您先绑定支付宝账号！");
                        dialog.setPositiveButton("绑定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                awaitingAlipayBind = true;
                                context.startActivity(new Intent(activity, EvvitraUserCashActivity.class).putExtra("game_uid", data.getUid()));
                            }
                        });
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                awaitingAlipayBind = false;
                            }
                        });
                        dialog.show();
                    } else {
                        // Passes the uid and the raw balance from the data shown, not a fresh
                        // server value.
                        context.startActivity(new Intent(activity, EvvitraGetCashActivity.class).putExtra("game_uid", data.getUid()).putExtra("game_coin", data.getBalance()));
                    }
                }
            });
        }
    }

    /**
     * Rejects a tap made within 1000 ms of the last accepted one, without moving the timestamp.
     * Rapid repeated taps therefore stay rejected until a full second has passed since the last
     * accepted tap. A negative interval, from the clock moving back, counts as accepted.
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        if (0 <= timeInterval && timeInterval <= 1000) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
