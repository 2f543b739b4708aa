/*
 * Tests the game user's flows and the reward page against the user API at USER_API and the game
 * list. The flows are SMS login, cash withdrawal, Alipay binding, the coin dialog, the client
 * category list and the reward fragment. Each test starts with the cached EvvitraGameUtil.userInfo
 * cleared and a bare AppCompatActivity as host. Server-side values such as the sent SMS code and
 * the starting balance are read through Heard.get, so the checks do not depend on fixed data.
 * Where work is asynchronous, the tests hand a condition to Heard.until before asserting.
 */
package evvitra.cn.game.reward;

import com.rensavio.www.Heard;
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
import evvitra.cn.game.custom.fragment.RewardCustomFragment;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.reward.dialog.WithdrawDialog;
import evvitra.cn.game.reward.interfaces.EvvitraGameClientCustomCallBack;
import evvitra.cn.game.reward.javabean.ClientCustomBean;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;
import evvitra.cn.game.reward.list.RewardListLoader;
import evvitra.cn.game.utils.EvvitraGameUtil;
import evvitra.cn.game.utils.GameHttpUtils;

/** The game user's jobs (J9-J13) and the reward page, against the stand-in's user API and game list. */
@RunWith(RobolectricTestRunner.class)
public class RewardUserTest {
    /**
     * Base URL of the user service, which the tests query directly to learn codes, balances and
     * user records.
     */
    private static final String USER_API = "http://api.game.example/user/";
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // Cleared so that no user cached by another test leaks into this one.
        EvvitraGameUtil.userInfo = null;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Parses a response and returns data.key as a string. It throws if the data object or the key
     * is absent.
     */
    private static String data(String json, String key) {
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").get(key).getAsString();
    }

    private void awaitToast(String text) throws InterruptedException {
        Heard.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsLoginChecksPhoneAndCodeAndReturnsTheUser() throws Exception {
        EvvitraRegisterActivity login = Robolectric.buildActivity(EvvitraRegisterActivity.class,
                new Intent().putExtra("isRegister", false)).setup().get();
        EditText phone = login.findViewById(R.id.phone_edt);
        EditText code = login.findViewById(R.id.code_edt);
        TextView getCode = login.findViewById(R.id.get_code_btn);
        // A five-digit phone number is refused with a toast before any code is requested.
        phone.setText("12345");
        getCode.performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        // nextInt(89999999) gives 0 to 89999998, so the suffix runs from 10000000 to 99999998.
        // That always makes the number 11 digits, with a new number each run.
        String number = "139" + (10000000 + new Random().nextInt(89999999));
        phone.setText(number);
        // A valid phone with an empty code field is refused with a toast before any server check.
        login.findViewById(R.id.register_btn).performClick();
        assertEquals("请正确输入验证码", ShadowToast.getTextOfLatestToast());
        getCode.performClick();
        awaitToast("验证码已发送");
        // The countdown label starts at 60 seconds right after the code is sent.
        assertEquals("剩余60s获取", getCode.getText().toString());
        // The code the server sent is read back from sms/last for the same number.
        String sent = data(Heard.get(USER_API + "sms/last?phone=" + number), "code");
        // Picks a wrong code that can never equal the sent one: "0001" if the sent code is "0000",
        // otherwise "0000".
        code.setText(sent.equals("0000") ? "0001" : "0000");
        login.findViewById(R.id.register_btn).performClick();
        awaitToast("验证码错误");
        code.setText(sent);
        login.findViewById(R.id.register_btn).performClick();
        Heard.until(login::isFinishing);
        // A good login finishes with result code 1001 and the user in the evvitraGameUserInfo
        // extra. The same uid is saved locally, and RewardCustomFragment.registerFlag is set.
        assertEquals(1001, shadowOf(login).getResultCode());
        EvvitraGameUserInfo user = (EvvitraGameUserInfo) shadowOf(login).getResultIntent().getSerializableExtra("evvitraGameUserInfo");
        assertFalse(TextUtils.isEmpty(user.getData().getUid()));
        assertEquals(user.getData().getUid(), EvvitraGameUtil.getUserInfo(activity).getData().getUid());
        assertTrue(RewardCustomFragment.registerFlag);
    }

    @Test
    public void withdrawalChecksMinimumAndBalanceThenLowersTheBalanceAndAddsARecord() throws Exception {
        int before = Integer.parseInt(data(Heard.get(USER_API + "get?uid=u1"), "balance"));
        // The same user is saved locally before the cash screen opens, so the screen has a cached
        // user to read.
        EvvitraGameUtil.saveUserInfo(activity, new com.google.gson.Gson().fromJson(Heard.get(USER_API + "get?uid=u1"), EvvitraGameUserInfo.class));
        EvvitraGetCashActivity cash = Robolectric.buildActivity(EvvitraGetCashActivity.class,
                new Intent().putExtra("game_uid", "u1").putExtra("game_coin", 0)).setup().get();
        TextView gold = cash.findViewById(R.id.tv_user_gold);
        SharedPreferences saved = cash.getSharedPreferences("evvitra_objects", 0);
        // Waits until the game config is saved in evvitra_objects and the balance label shows the
        // server's value.
        Heard.until(() -> saved.contains("evvitra_game_config") && gold.getText().toString().equals(before + "金币"));
        // The amounts are tried in order: 100 is below the minimum, balance plus one is over the
        // balance, and 5000 succeeds. u1 must therefore hold at least 5000; for example, 8000
        // would leave 3000.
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
        // A successful withdrawal marks the cached data for refresh.
        assertTrue(EvvitraGameUtil.needRefresh);
        RecyclerView records = cash.findViewById(R.id.rv_cash_record);
        Heard.until(() -> records.getAdapter() != null);
        // Row 0 of the record list should show the 5000 withdrawal with its success state.
        RecyclerView.ViewHolder row = records.getAdapter().createViewHolder(records, 0);
        records.getAdapter().bindViewHolder(row, 0);
        assertEquals("5000", ((TextView) row.itemView.findViewById(R.id.tv_gold)).getText().toString());
        assertEquals("成功", ((TextView) row.itemView.findViewById(R.id.tv_cash_state)).getText().toString());
    }

    @Test
    public void alipayBindingBindsTheUserThenHandsOnToTheAppOrAsksForIt() throws Exception {
        EvvitraUserCashActivity pay = Robolectric.buildActivity(EvvitraUserCashActivity.class,
                new Intent().putExtra("game_uid", "u2")).setup().get();
        // The binding page is loaded with the uid as its u parameter.
        String bindPage = "https://pay.example/alipay/login.do?u=u2";
        assertEquals(bindPage, shadowOf(pay.webView).getLastLoadedUrl());
        String app = "alipays://platformapi/startapp?appId=20000067&uid=u2";
        // The bind page's content must contain the alipays link that the app hand-off below uses.
        assertTrue(Heard.get(bindPage).contains(app));
        EvvitraGameUserInfo[] user = new EvvitraGameUserInfo[1];
        // A GET on u2 should return a user whose ali_id is filled in, which shows the binding took
        // effect.
        GameHttpUtils.requestGameUser(GameHttpUtils.GameUserType.GET, "u2", new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object result) {
                user[0] = (EvvitraGameUserInfo) result;
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        Heard.until(() -> user[0] != null);
        assertFalse(TextUtils.isEmpty(user[0].getData().getAli_id()));
        WebViewClient client = shadowOf(pay.webView).getWebViewClient();
        // An ordinary https link is left to the WebView, and no new URL is loaded.
        assertFalse(client.shouldOverrideUrlLoading(pay.webView, "https://pay.example/alipay/next"));
        assertEquals(bindPage, shadowOf(pay.webView).getLastLoadedUrl());
        // With checkActivities(true), no activity resolves the alipays link, so the client shows
        // an install prompt. With false, it starts the link's activity and finishes the screen.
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
        // The coin text "30" is passed straight to the evvitra_money view.
        GoldCoinsDialog dialog = new GoldCoinsDialog(activity, "30");
        dialog.show();
        assertEquals("30", ((TextView) dialog.findViewById(R.id.evvitra_money)).getText().toString());
        dialog.findViewById(R.id.make_sure).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clientCustomDataListsTheCategoriesAndOpensTheirGames() throws Exception {
        List<?>[] got = new List<?>[1];
        // reset() is called first so this load does not depend on loader state left by earlier
        // tests.
        RewardListLoader.getInstance().reset();
        RewardListLoader.getInstance().loadRewardList("m1", activity, new EvvitraGameClientCustomCallBack() {
            @Override
            public void evvitraGameClientSuccess(List<ClientCustomBean> list) {
                got[0] = list;
            }

            @Override
            public void evvitraGameClientFail(String message) {
                // Any fail callback ends the test with its message.
                throw new AssertionError(message);
            }
        });
        Heard.until(() -> got[0] != null);
        ClientCustomBean first = (ClientCustomBean) got[0].get(0);
        assertEquals(2, got[0].size());
        assertEquals("休闲", first.getName());
        // The second game of the first category should open EvvitraGameActivity with the g102
        // page.
        first.getList().get(1).getClientCustomeClickCallBack().clientCustomeClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvvitraGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("http://games.example/game/g102", game.getStringExtra("urlString"));
    }

    @Test
    public void rewardPageShowsTheMediaGamesAndOpensTheMorePagesOrOffersARetry() throws Exception {
        EvvitraRewardFragment fragment = EvvitraRewardFragment.getInstance("m1");
        FrameLayout box = new FrameLayout(activity);
        box.setId(View.generateViewId());
        activity.setContentView(box);
        // commitNow adds the fragment at once so its view can be read on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(box.getId(), fragment).commitNow();
        RecyclerView nine = fragment.getView().findViewById(R.id.rv_reward_nine);
        Heard.until(() -> nine.getAdapter() != null);
        // For media m1, the nine-grid holds 6 games and the orientation list holds 5.
        assertEquals(6, nine.getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) fragment.getView().findViewById(R.id.rv_reward_orientation)).getAdapter().getItemCount());
        RecyclerView.ViewHolder cell = nine.getAdapter().createViewHolder(nine, 0);
        // Position 2 is bound into a holder made for type 0. Its detail text and its click URL
        // belong to game g103.
        nine.getAdapter().bindViewHolder(cell, 2);
        assertEquals("300人玩", ((TextView) cell.itemView.findViewById(R.id.tv_detail)).getText().toString());
        cell.itemView.performClick();
        assertEquals("http://games.example/game/g103", shadowOf(activity).getNextStartedActivity().getStringExtra("urlString"));
        fragment.getView().findViewById(R.id.tv_reward_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvvitraGameListActivity.class.getName(), more.getComponent().getClassName());
        // The more page gets both categories through the NewBeanNewpage extra.
        assertEquals(2, ((List<?>) more.getSerializableExtra("NewBeanNewpage")).size());
        RecyclerView.Adapter shown = nine.getAdapter();
        // With needRefresh set, onResume must reload and set a new adapter, then clear the flag.
        EvvitraGameUtil.needRefresh = true;
        fragment.onResume();
        Heard.until(() -> nine.getAdapter() != shown);
        assertFalse(EvvitraGameUtil.needRefresh);

        // An empty media id still yields a fragment, but its retry view must become visible.
        EvvitraRewardFragment none = EvvitraRewardFragment.getInstance("");
        assertNotNull(none);
        activity.getSupportFragmentManager().beginTransaction().replace(box.getId(), none).commitNow();
        Heard.until(() -> none.getView().findViewById(R.id.evvitra_retry).getVisibility() == View.VISIBLE);
    }
}
