package evvitra.cn.game.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Random;

import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.game.R;
import evvitra.cn.game.reward.dialog.WithdrawDialog;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;
import evvitra.cn.game.utils.EvvitraGameUtil;
import evvitra.cn.game.utils.GameHttpUtils;

/** The game user's jobs (J9-J13) and the reward page, against the stand-in's user API and game list. */
@RunWith(RobolectricTestRunner.class)
public class RewardUserTest {
    private static final String USER_API = "http://api.game.example/user/";
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        EvvitraGameUtil.userInfo = null;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static String data(String json, String key) {
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").get(key).getAsString();
    }

    private void awaitToast(String text) throws InterruptedException {
        Net.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withdrawalChecksMinimumAndBalanceThenLowersTheBalanceAndAddsARecord() throws Exception {
        int before = Integer.parseInt(data(Net.get(USER_API + "get?uid=u1"), "balance"));
        EvvitraGameUtil.saveUserInfo(activity, new com.google.gson.Gson().fromJson(Net.get(USER_API + "get?uid=u1"), EvvitraGameUserInfo.class));
        EvvitraGetCashActivity cash = Robolectric.buildActivity(EvvitraGetCashActivity.class,
                new Intent().putExtra("game_uid", "u1").putExtra("game_coin", 0)).setup().get();
        TextView gold = cash.findViewById(R.id.tv_user_gold);
        SharedPreferences saved = cash.getSharedPreferences("evvitra_objects", 0);
        Net.await(() -> saved.contains("evvitra_game_config") && gold.getText().toString().equals(before + "金币"));
        String[] amounts = {"100", String.valueOf(before + 1), "5000"};
        String[] answers = {"最低提现金额不足", "当前提币数量不足", "提现成功"};
        for (int i = 0; i < amounts.length; i++) {
            cash.findViewById(R.id.tv_get_cash).performClick();
            WithdrawDialog dialog = (WithdrawDialog) ShadowDialog.getLatestDialog();
            dialog.amountEdit.setText(amounts[i]);
            dialog.submitButton.performClick();
            awaitToast(answers[i]);
        }
        assertEquals((before - 5000) + "金币", gold.getText().toString());
        assertEquals(before - 5000, EvvitraGameUtil.userInfo.getData().getBalance());
        assertTrue(EvvitraGameUtil.needRefresh);
        RecyclerView records = cash.findViewById(R.id.rv_cash_record);
        Net.await(() -> records.getAdapter() != null);
        RecyclerView.ViewHolder row = records.getAdapter().createViewHolder(records, 0);
        records.getAdapter().bindViewHolder(row, 0);
        assertEquals("5000", ((TextView) row.itemView.findViewById(R.id.tv_gold)).getText().toString());
        assertEquals("成功", ((TextView) row.itemView.findViewById(R.id.tv_cash_state)).getText().toString());
    }

    @Test
    public void alipayBindingBindsTheUserThenHandsOnToTheAppOrAsksForIt() throws Exception {
        EvvitraUserCashActivity pay = Robolectric.buildActivity(EvvitraUserCashActivity.class,
                new Intent().putExtra("game_uid", "u2")).setup().get();
        String bindPage = "http://pay.example/alipay/login.do?u=u2";
        assertEquals(bindPage, shadowOf(pay.webView).getLastLoadedUrl());
        String app = "alipays://platformapi/startapp?appId=20000067&uid=u2";
        assertTrue(Net.get(bindPage).contains(app));
        EvvitraGameUserInfo[] user = new EvvitraGameUserInfo[1];
        GameHttpUtils.requestGameUser(GameHttpUtils.GameUserType.GET, "u2", new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object result) {
                user[0] = (EvvitraGameUserInfo) result;
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        Net.await(() -> user[0] != null);
        assertFalse(TextUtils.isEmpty(user[0].getData().getAli_id()));
        WebViewClient client = shadowOf(pay.webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(pay.webView, "https://pay.example/alipay/next"));
        assertEquals(bindPage, shadowOf(pay.webView).getLastLoadedUrl());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(pay.webView, app));
        assertEquals("请确认安装支付宝", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertTrue(client.shouldOverrideUrlLoading(pay.webView, app));
        assertEquals("alipays", shadowOf(pay).getNextStartedActivity().getScheme());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void coinDialogShowsTheCoinsAndCloses() {
        GoldCoinsDialog dialog = new GoldCoinsDialog(activity, "30");
        dialog.show();
        assertEquals("30", ((TextView) dialog.findViewById(R.id.evvitra_money)).getText().toString());
        dialog.findViewById(R.id.make_sure).performClick();
        assertFalse(dialog.isShowing());
    }
}
