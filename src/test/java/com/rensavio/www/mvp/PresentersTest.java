package com.rensavio.www.mvp;

import static com.rensavio.www.Heard.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rensavio.www.Heard;
import com.rensavio.www.bean.account.MyBillListBean;
import com.rensavio.www.bean.ad.ConfigBean;
import com.rensavio.www.bean.address.AddressBean;
import com.rensavio.www.bean.shop.GoodsDetailsBean;
import com.rensavio.www.bean.shop.GoodsListBean;
import com.rensavio.www.mvp.account.ContribExchangeBeanContract;
import com.rensavio.www.mvp.account.ContribExchangeBeanPresenter;
import com.rensavio.www.mvp.account.MyBillPresenter;
import com.rensavio.www.mvp.account.MybillContract;
import com.rensavio.www.mvp.account.PayPwdContract;
import com.rensavio.www.mvp.account.PayPwdPresenter;
import com.rensavio.www.mvp.ad.AwardContract;
import com.rensavio.www.mvp.ad.AwardPresenter;
import com.rensavio.www.mvp.ad.BannerContract;
import com.rensavio.www.mvp.ad.BannerPresenter;
import com.rensavio.www.mvp.ad.ConfigContract;
import com.rensavio.www.mvp.ad.ConfigPresenter;
import com.rensavio.www.mvp.ad.PlayGameContract;
import com.rensavio.www.mvp.ad.PlayGamePresenter;
import com.rensavio.www.mvp.ad.ReadNewsContract;
import com.rensavio.www.mvp.ad.ReadNewsPresenter;
import com.rensavio.www.mvp.ad.ReadVideoContract;
import com.rensavio.www.mvp.ad.ReadVideoPresenter;
import com.rensavio.www.mvp.payment.ShopOrderContract;
import com.rensavio.www.mvp.payment.ShopOrderPresenter;
import com.rensavio.www.mvp.shop.CreateOrderContract;
import com.rensavio.www.mvp.shop.CreateOrderPresenter;
import com.rensavio.www.mvp.shop.GoodsDetailsContract;
import com.rensavio.www.mvp.shop.GoodsDetailsPresenter;
import com.rensavio.www.mvp.shop.GoodsListContract;
import com.rensavio.www.mvp.shop.GoodsListPresenter;
import com.rensavio.www.mvp.shop.HotGoodsContract;
import com.rensavio.www.mvp.shop.HotGoodsPresenter;
import com.rensavio.www.mvp.task.CpaGameMissionContract;
import com.rensavio.www.mvp.task.CpaGameMissionPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PresentersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Heard heard = new Heard();

    private String firstDesc(MyBillPresenter bills, String uid, int type) {
        bills.getBill(uid, type, 1);
        List<MyBillListBean> list = heard.await("getBillSuccess");
        return list.get(0).getSourceDesc() + " " + list.get(0).getCountStr();
    }

    @Test
    public void rewardsAndExchangeLandInTheUsersBills() {
        String uid = login();
        new AwardPresenter(context, heard.as(AwardContract.View.class)).awardCallback();
        heard.await("awardCallbackSuccess");
        new PlayGamePresenter(context, heard.as(PlayGameContract.View.class)).playGameCallback();
        heard.await("playGameCallbackSuccess");
        new ReadNewsPresenter(context, heard.as(ReadNewsContract.View.class)).readNewsCallback();
        heard.await("readNewsCallbackSuccess");
        new ReadVideoPresenter(context, heard.as(ReadVideoContract.View.class), "news").viewVideoCallback();
        heard.await("viewVideoCallbackSuccess");
        ContribExchangeBeanPresenter exchange = new ContribExchangeBeanPresenter(context, heard.as(ContribExchangeBeanContract.View.class));
        exchange.submitExchange(uid, "30");
        heard.await("submitExchangeSuccess");
        exchange.submitExchange(uid, "100");
        assertEquals("贡献值不足", heard.await("submitExchangeFailed"));

        MyBillPresenter bills = new MyBillPresenter(context, heard.as(MybillContract.View.class));
        assertEquals("兑换金豆 -30", firstDesc(bills, uid, 1));
        assertEquals("完成每日任务 +8", firstDesc(bills, uid, 2));
        assertEquals("任务收益 +30", firstDesc(bills, uid, 3));
        assertEquals("激励视频奖励 +10", firstDesc(bills, uid, 4));
        bills.getBill(uid, 0, 1);
        List<MyBillListBean> beans = heard.await("getBillSuccess");
        assertEquals("贡献值兑换 +30", beans.get(0).getSourceDesc() + " " + beans.get(0).getCountStr());
        assertEquals("观看视频奖励(news)", beans.get(1).getSourceDesc());
        assertEquals(5, beans.size());
    }

    @Test
    public void refusalsAndTransportErrorsReachTheView() {
        new AwardPresenter(context, heard.as(AwardContract.View.class)).awardCallback();
        assertEquals("请先登录", heard.await("awardCallbackFailed"));
        new CpaGameMissionPresenter(context, heard.as(CpaGameMissionContract.View.class)).submitMission(login(), "G1", new File("missing.jpg"));
        assertTrue(((String) heard.await("submitMissionFailed")).startsWith("网络异常："));
    }

    @Test
    public void payPasswordIsSet() {
        new PayPwdPresenter(context, heard.as(PayPwdContract.View.class)).payPwd(login(), "123456");
        heard.await("payPwdSuccess");
    }

    @Test
    public void shopListsGoodsAndTakesOrders() {
        String uid = login();
        new BannerPresenter(context, heard.as(BannerContract.View.class)).getBanner();
        assertEquals(2, ((List<?>) heard.await("getBannerSuccess")).size());
        new ConfigPresenter(context, heard.as(ConfigContract.View.class)).getAdConfig();
        assertEquals("ta-sign-2001", ((ConfigBean) heard.await("getAdConfigSuccess")).getTaSiginAlotId());
        HotGoodsPresenter hot = new HotGoodsPresenter(context, heard.as(HotGoodsContract.View.class));
        hot.getHotGoods(1);
        assertEquals(3, ((List<?>) heard.await("getHotGoodsSuccess")).size());
        hot.getGoodsClass();
        assertEquals(2, ((List<?>) heard.await("getGoodsClassSuccess")).size());
        new GoodsListPresenter(context, heard.as(GoodsListContract.View.class)).getGoodsList("2", 1);
        List<GoodsListBean> goods = heard.await("getGoodsListSuccess");
        assertEquals("保温杯", goods.get(0).getName());
        assertEquals(2, goods.size());
        new GoodsDetailsPresenter(context, heard.as(GoodsDetailsContract.View.class)).getGoodsDetails(uid, "nope");
        assertEquals("商品不存在", heard.await("getGoodsDetailsFailed"));

        CreateOrderPresenter order = new CreateOrderPresenter(context, heard.as(CreateOrderContract.View.class));
        order.addressList(uid);
        String addressId = ((List<AddressBean>) heard.await("addressListSuccess")).get(0).getId();
        order.createOrder(uid, "101", addressId, 1, 0.0);
        assertEquals("金豆不足", heard.await("createOrderFailed"));
        order.createOrder(uid, "202", addressId, 2, 0.0);
        heard.await("createOrderSuccess");
        new ShopOrderPresenter(context, heard.as(ShopOrderContract.View.class)).getRmbPayUrl(uid, "nope");
        assertEquals("订单不存在", heard.await("getRmbPayUrlFailed"));
        new GoodsDetailsPresenter(context, heard.as(GoodsDetailsContract.View.class)).getGoodsDetails(uid, "202");
        assertTrue(((GoodsDetailsBean) heard.await("getGoodsDetailsSuccess")).getNum() <= 48);
    }
}
