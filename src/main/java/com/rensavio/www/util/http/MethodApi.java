package com.rensavio.www.util.http;

import com.rensavio.www.constant.URLConstant;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSource;
import okio.Okio;

/**
 * The app API. Every call is a POST to BASE_URL + the method's name with the map as form fields
 * (the proof upload as multipart with the image); the reply goes to the subscriber on the main
 * thread.
 */
public class MethodApi {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /** The body is made on the worker thread, so a file that can't be read fails the call before it is sent. */
    private static void post(String name, Callable<RequestBody> body, OnSuccessAndFaultSub sub) {
        Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(URLConstant.BASE_URL + name).post(body.call()).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    private static RequestBody form(Map<String, String> map) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        return form.build();
    }

    private static byte[] read(File file) throws IOException {
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readByteArray();
        }
    }

    /** The proof of a CPA game task: uid, gameUid and the screenshot as the part "file". */
    public static void submitMission(Map<String, String> map, File image, OnSuccessAndFaultSub sub) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (e.getValue() != null) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        post("submitMission", () -> body.addFormDataPart("file", image.getName(),
                RequestBody.create(MediaType.get("image/jpeg"), read(image))).build(), sub);
    }

    /** Sends a login code by SMS: mobile. */
    public static void sendSmsCode(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("sendSmsCode", () -> form(map), sub);
    }

    /** Logs in with the SMS code: mobile, code. */
    public static void login(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("login", () -> form(map), sub);
    }

    /** CPA game banners and the user's last proof record: uid. */
    public static void getCpaBanner(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("getCpaBanner", () -> form(map), sub);
    }

    /** The user's fund account: uid. */
    public static void walletInfo(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("walletInfo", () -> form(map), sub);
    }

    /** Exchanges contribution for beans: uid, beansNum. */
    public static void submitContribExchange(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("submitContribExchange", () -> form(map), sub);
    }

    /** Bill pages (uid, page, size): contribution. */
    public static void contributionRecord(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("contributionRecord", () -> form(map), sub);
    }

    /** Labor bills. */
    public static void laborRecord(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("laborRecord", () -> form(map), sub);
    }

    /** Sellable beans bills. */
    public static void sellableBeansRecord(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("sellableBeansRecord", () -> form(map), sub);
    }

    /** Incentive bills. */
    public static void incentiveRecord(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("incentiveRecord", () -> form(map), sub);
    }

    /** Beans bills. */
    public static void beansRecord(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("beansRecord", () -> form(map), sub);
    }

    /** Sets the pay password: uid, payPwd. */
    public static void payPwd(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("payPwd", () -> form(map), sub);
    }

    /** The user's account: uid. */
    public static void getUserAccount(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("getUserAccount", () -> form(map), sub);
    }

    /** Changes the account number: uid, accountNo. */
    public static void updateAccountNo(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("updateAccountNo", () -> form(map), sub);
    }

    /** Reward callbacks, each recorded against the user: uid. */
    public static void awardCallback(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("awardCallback", () -> form(map), sub);
    }

    public static void playGameCallback(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("playGameCallback", () -> form(map), sub);
    }

    public static void readNewsCallback(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("readNewsCallback", () -> form(map), sub);
    }

    /** Also viewType. */
    public static void viewVideoCallback(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("viewVideoCallback", () -> form(map), sub);
    }

    /** The app's banners. */
    public static void getBanner(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("getBanner", () -> form(map), sub);
    }

    /** The app's ad ids. */
    public static void getAdConfig(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("getAdConfig", () -> form(map), sub);
    }

    /** Hot goods: page, size. */
    public static void getHotGoods(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("getHotGoods", () -> form(map), sub);
    }

    /** Goods categories. */
    public static void getGoodsClass(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("getGoodsClass", () -> form(map), sub);
    }

    /** Goods of a category: categoryId, page, size. */
    public static void getGoodsList(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("getGoodsList", () -> form(map), sub);
    }

    /** One goods item: uid, goodsId. */
    public static void getGoodsDetails(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("getGoodsDetails", () -> form(map), sub);
    }

    /** The user's addresses: uid. */
    public static void addressList(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("addressList", () -> form(map), sub);
    }

    /** Orders goods: uid, goodsId, addressId, num, vouchersNum. */
    public static void createOrder(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("createOrder", () -> form(map), sub);
    }

    /** The user's orders, newest first: uid, page, size. */
    public static void getOrderList(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("getOrderList", () -> form(map), sub);
    }

    /** The pay page of an order awaiting payment: uid, orderId. */
    public static void getRmbPayUrl(Map<String, String> map, OnSuccessAndFaultSub sub) {
        post("getRmbPayUrl", () -> form(map), sub);
    }
}
