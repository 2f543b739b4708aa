/*
 * Shows the player's coin balance with an approximate yuan value, lets them withdraw coins through
 * WithdrawDialog, and lists past withdrawals. onCreate starts the config request that sets the
 * minimum withdrawal, wires the views, and takes the uid and balance from the intent. It then
 * refreshes the balance from the server and loads the record list. gameCoin is the balance every
 * withdrawal check reads; the intent, the user info response and each successful withdrawal all
 * overwrite it. After a successful withdrawal the screen reloads the records, sets
 * EvvitraGameUtil.needRefresh and saves the new balance into the cached user info.
 */
package evvitra.cn.game.reward;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.ObjectSaveUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.reward.dialog.WithdrawDialog;
import evvitra.cn.game.reward.interfaces.GetCashCallBack;
import evvitra.cn.game.reward.javabean.EvvitraGameCashRecord;
import evvitra.cn.game.reward.javabean.EvvitraGameConfigBean;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;
import evvitra.cn.game.utils.GameHttpUtils;
import evvitra.cn.game.utils.EvvitraGameUtil;

public class EvvitraGetCashActivity extends Activity {

    private static final String TAG = EvvitraGetCashActivity.class.getName();
    private TextView getCashButton;
    private TextView cashText;
    private TextView goldText;
    private ImageView backButton;
    private RecyclerView recordView;
    private LinearLayout loadingView;
    private String gameUid;
    /**
     * Balance in coins, used for the display and for the withdrawal checks. It starts from the
     * "game_coin" extra (0 if absent) and is replaced by later server responses.
     */
    private int gameCoin;
    private TextView dateLabel;
    //金币
    private TextView goldLabel;
    private TextView cashLabel;
    private CashRecordAdapter recordAdapter;
    private TextView cashStateLabel;
    //最低提现金币
    private int minCoinTransfer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evvitra_get_cash);
        // The config request is sent before the views are found; its callback touches only
        // minCoinTransfer and saved storage, not any view.
        loadConfig();
        getCashButton = findViewById(R.id.tv_get_cash);
        recordView = findViewById(R.id.rv_cash_record);
        goldText = findViewById(R.id.tv_user_gold);
        cashText = findViewById(R.id.tv_user_cash);
        backButton = findViewById(R.id.back_btn);
        loadingView = findViewById(R.id.ll_get_cash_loading);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This uid is used for the transfer and the record query, while loadUserInfo takes its uid
        // from the locally saved user info instead.
        gameUid = getIntent().getStringExtra("game_uid");
        gameCoin = getIntent().getIntExtra("game_coin", 0);
        // A balance of zero or below is shown as 0 coins.
        goldText.setText(gameCoin <= 0 ? 0 + "金币" : gameCoin + "金币");
        // The yuan estimate is coin × 0.01 × 100 / 10000, which equals coin / 10000, with two
        // decimals. For 25000 coins: 25000 × 0.01 = 250, × 100 = 25000, / 10000 = 2.5, shown as
        // 约2.50元. A balance of zero or below shows 0.00.
        cashText.setText("约" + String.format("%.2f", gameCoin > 0 ? gameCoin * 0.01 * 100.0 / 10000.0 : 0d) + "元");
        getCashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the current balance as text and reports back the coin amount the
                // user entered.
                WithdrawDialog withdrawDialog = new WithdrawDialog(EvvitraGetCashActivity.this, gameCoin + "", new GetCashCallBack() {
                    @Override
                    public void getCash(int coin) {
                        // Three checks run in order before any request: the amount must reach the
                        // minimum, the balance must reach the minimum, and the amount must not
                        // exceed the balance. With a minimum of 1000 and a balance of 5000, 800
                        // fails the first check and 6000 fails the third.
                        if (coin < minCoinTransfer) {
                            Toast.makeText(EvvitraGetCashActivity.this, "最低提现金额不足", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (gameCoin < minCoinTransfer) {
                            Toast.makeText(EvvitraGetCashActivity.this, "当前提币数量不足", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (gameCoin < coin) {
                            Toast.makeText(EvvitraGetCashActivity.this, "当前提币数量不足", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The loading overlay is hidden again in both onFail and
                        // handleWithdrawResult.
                        loadingView.setVisibility(View.VISIBLE);
                        GameHttpUtils.transferCoin(gameUid, coin, new EvvitraNetCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                handleWithdrawResult((EvvitraGameUserInfo) result);
                            }

                            @Override
                            public void onFail(int errorCode, String error) {
                                loadingView.setVisibility(View.GONE);
                                Toast.makeText(EvvitraGetCashActivity.this, "提现失败请重试", Toast.LENGTH_SHORT).show();
                            }

                            public void handleWithdrawResult(EvvitraGameUserInfo userInfo) {
                                loadingView.setVisibility(View.GONE);
                                // A code of 0 means the transfer was accepted. A true
                                // frozen_status shows an under-review toast instead of the success
                                // toast, but both paths go on to refresh the records and the
                                // balance.
                                if (userInfo != null && userInfo.getCode() == 0) {
                                    if (userInfo.getData() != null && userInfo.getData().isFrozen_status()) {
                                        Toast.makeText(EvvitraGetCashActivity.this, "资金审核中。。。", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(EvvitraGetCashActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                                    }
                                    //记录提现成功 刷新列表
                                    loadCashRecords();
                                    // Marks the reward pages for refresh, since the balance has changed.
                                    EvvitraGameUtil.needRefresh = true;
                                    // Without data the records still reload and the refresh flag
                                    // is still set, but the shown balance and gameCoin keep their
                                    // old values.
                                    if (userInfo.getData() == null) {
                                        return;
                                    }
                                    int coin = userInfo.getData().getBalance();
                                    goldText.setText(coin <= 0 ? 0 + "金币" : coin + "金币");
                                    cashText.setText("约" + String.format("%.2f", coin > 0 ? coin * 0.01 * 100.0 / 10000.0 : 0d) + "元");
                                    gameCoin = coin;
                                    // Writes the new balance into the shared cached user info and
                                    // persists it, so code reading EvvitraGameUtil.userInfo sees
                                    // the new value; this is skipped when nothing is cached.
                                    if (EvvitraGameUtil.userInfo != null && EvvitraGameUtil.userInfo.getData() != null) {
                                        EvvitraGameUtil.userInfo.getData().setBalance(coin);
                                        EvvitraGameUtil.saveUserInfo(getApplicationContext(), EvvitraGameUtil.userInfo);
                                    }
                                } else {
                                    Toast.makeText(EvvitraGetCashActivity.this, "提现失败请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                });
                withdrawDialog.show();
            }
        });

        loadUserInfo();
        initLabels();
        loadCashRecords();
    }

    /**
     * A failed request leaves minCoinTransfer unchanged and saves nothing.
     */
    private void loadConfig() {
        GameHttpUtils.queryConfig(new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object result) {
                handleConfig((EvvitraGameConfigBean) result);
            }

            @Override
            public void onFail(int errorCode, String error) {

            }

            public void handleConfig(EvvitraGameConfigBean gameConfig) {
                if (gameConfig != null && gameConfig.getCode() == 0) {
                    // Reads the minimum from data whenever code is 0, so the response must carry
                    // data in that case.
                    EvvitraGetCashActivity.this.minCoinTransfer = gameConfig.getData().getMin_coin_transfer();
                    // Saved under "evvitra_game_config".
                    ObjectSaveUtil.saveObject(EvvitraGetCashActivity.this, "evvitra_game_config", gameConfig);
                }
            }
        });
    }

    /**
     * Uses the uid from the locally saved user info and does nothing when no saved info with a
     * non-empty uid exists. Failures are ignored, leaving the intent's balance on screen.
     */
    private void loadUserInfo() {
        EvvitraGameUserInfo gameUserInfo = EvvitraGameUtil.getUserInfo(getApplicationContext());
        if (gameUserInfo == null || gameUserInfo.getData() == null || TextUtils.isEmpty(gameUserInfo.getData().getUid())) {
            return;
        }

        EvvitraGameUserInfo.DataBean userBean = gameUserInfo.getData();
        String gameUid = userBean.getUid();

        GameHttpUtils.requestGameUser(GameHttpUtils.GameUserType.GET, gameUid, new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object result) {
                handleUserInfo((EvvitraGameUserInfo) result);
            }

            @Override
            public void onFail(int errorCode, String error) {
            }

            public void handleUserInfo(EvvitraGameUserInfo gameUserInfo) {
                // The display and the balance the withdrawal checks use are updated only when the
                // response carries a non-empty Ali_id.
                if (gameUserInfo != null && gameUserInfo.getCode() == 0 && gameUserInfo.getData() != null
                        && !TextUtils.isEmpty(gameUserInfo.getData().getAli_id())) {
                    int coin = gameUserInfo.getData().getBalance();
                    goldText.setText(coin <= 0 ? 0 + "金币" : coin + "金币");
                    cashText.setText("约" + String.format("%.2f", coin > 0 ? coin * 0.01 * 100.0 / 10000.0 : 0d) + "元");
                    gameCoin = coin;
                    // The whole response replaces the saved user info, not just the balance.
                    EvvitraGameUtil.saveUserInfo(getApplicationContext(), gameUserInfo);
                }
            }
        });
    }

    /**
     * Looks up four labels by the same ids each record row uses, sets them all to the same grey,
     * and centres the date label horizontally.
     */
    private void initLabels() {
        goldLabel = findViewById(R.id.tv_gold);
        cashLabel = findViewById(R.id.tv_cash);
        dateLabel = findViewById(R.id.tv_date);
        cashStateLabel = findViewById(R.id.tv_cash_state);

        dateLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        goldLabel.setTextColor(getResources().getColor(R.color.evvitra_gray_color_949494));
        cashLabel.setTextColor(getResources().getColor(R.color.evvitra_gray_color_949494));
        dateLabel.setTextColor(getResources().getColor(R.color.evvitra_gray_color_949494));
        cashStateLabel.setTextColor(getResources().getColor(R.color.evvitra_gray_color_949494));
    }

    /**
     * Called on start and after each withdrawal the server accepts. A failed request or an empty
     * list leaves whatever is already shown.
     */
    private void loadCashRecords() {
        GameHttpUtils.queryCashRecord(gameUid, new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object result) {
                handleCashRecords((EvvitraGameCashRecord) result);
            }

            @Override
            public void onFail(int errorCode, String error) {
            }

            public void handleCashRecords(EvvitraGameCashRecord gameCashRecord) {
                if (gameCashRecord != null && gameCashRecord.getData() != null && gameCashRecord.getData().size() > 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(EvvitraGetCashActivity.this);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    // The RecyclerView is configured only once, on the first non-empty response;
                    // later responses swap in the new list and redraw all rows.
                    if (recordAdapter == null) {
                        recordAdapter = new CashRecordAdapter(gameCashRecord.getData());
                        recordView.setLayoutManager(layoutManager);
                        recordView.setAdapter(recordAdapter);
                        recordView.setItemAnimator(new DefaultItemAnimator());
                        recordView.addItemDecoration(new DividerItemDecoration(EvvitraGetCashActivity.this, DividerItemDecoration.VERTICAL));
                        recordView.setHasFixedSize(true);
                        recordView.setNestedScrollingEnabled(false);
                    } else {
                        recordAdapter.setRecords(gameCashRecord.getData());
                        recordAdapter.notifyDataSetChanged();
                    }

                }
            }
        });

    }

    /**
     * Binds each withdrawal record to a row showing date, coin sum, money and a status word. The
     * records list comes from a non-empty response and is replaced as a whole by setRecords.
     */
    public class CashRecordAdapter extends RecyclerView.Adapter {

        List<EvvitraGameCashRecord.DataBean> records;

        public CashRecordAdapter(List<EvvitraGameCashRecord.DataBean> records) {
            this.records = records;
        }

        public void setRecords(List<EvvitraGameCashRecord.DataBean> records) {
            this.records = records;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(EvvitraGetCashActivity.this).inflate(R.layout.evvitra_reward_item_cash, parent, false);
            return new CashRecordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CashRecordViewHolder cashRecordViewHolder = (CashRecordViewHolder) holder;
            EvvitraGameCashRecord.DataBean bean = records.get(position);
            // A null entry leaves the row with whatever text it held before being recycled.
            if (bean != null) {
                cashRecordViewHolder.dateView.setText(bean.getCreate_at() + "");
                cashRecordViewHolder.goldView.setText(bean.getSum() + "");
                cashRecordViewHolder.cashView.setText(bean.getMoney() + "");
                // be_type 1 shows frozen (冻结) and 4 shows failed (失败); 2, 3 and any other value
                // show success (成功).
                if (bean.getBe_type() == 1) {
                    cashRecordViewHolder.stateView.setText("冻结");
                } else if (bean.getBe_type() == 2) {
                    cashRecordViewHolder.stateView.setText("成功");
                } else if (bean.getBe_type() == 3) {
                    cashRecordViewHolder.stateView.setText("成功");
                } else if (bean.getBe_type() == 4) {
                    cashRecordViewHolder.stateView.setText("失败");
                } else {
                    cashRecordViewHolder.stateView.setText("成功");
                }

            }
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    /**
     * Holds the four text views of one record row, so binding does not repeat findViewById.
     */
    public static class CashRecordViewHolder extends RecyclerView.ViewHolder {

        TextView goldView;
        TextView cashView;
        TextView dateView;
        TextView stateView;

        public CashRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            goldView = itemView.findViewById(R.id.tv_gold);
            cashView = itemView.findViewById(R.id.tv_cash);
            dateView = itemView.findViewById(R.id.tv_date);
            stateView = itemView.findViewById(R.id.tv_cash_state);
        }
    }
}
