/*
 * Loads one page of a user's bill records and passes the list to the view, or the error message on
 * failure. getBill picks which MethodApi record endpoint to call from the integer type. Each
 * endpoint gets the same uid, the page and a fixed page size of ten.
 */
package com.rensavio.www.mvp.account;

import android.content.Context;

import com.rensavio.www.bean.BasePageModel;
import com.rensavio.www.bean.account.MyBillListBean;
import com.rensavio.www.util.http.MethodApi;
import com.rensavio.www.util.http.OnSuccessAndFaultSub;
import com.rensavio.www.util.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class MyBillPresenter implements MybillContract.Presenter {

    MybillContract.View iView;
    Context context;

    public MyBillPresenter(Context context, MybillContract.View iView) {
        this.iView = iView;
        this.context = context;
    }

    @Override
    public void getBill(String uid, int type, int page) {
        ResponseCallback<BasePageModel<MyBillListBean>> callback = new ResponseCallback<BasePageModel<MyBillListBean>>() {
            @Override
            public void onSuccess(BasePageModel<MyBillListBean> bean) {
                // Only the page's list reaches the view, and the other fields of the BasePageModel
                // are dropped.
                iView.getBillSuccess(bean.getList());
            }

            @Override
            public void onFault(String errorMsg) {
                iView.getBillFailed(errorMsg);
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // The page goes out as its decimal string, so page 2 becomes "2", and size is fixed at ten
        // per request.
        map.put("page", page + "");
        map.put("size", "10");
        if (type == 1) {
            MethodApi.contributionRecord(map, new OnSuccessAndFaultSub(callback, context, false));
        } else if (type == 2) {
            MethodApi.laborRecord(map, new OnSuccessAndFaultSub(callback, context, false));
        } else if (type == 3) {
            MethodApi.sellableBeansRecord(map, new OnSuccessAndFaultSub(callback, context, false));
        } else if (type == 4) {
            MethodApi.incentiveRecord(map, new OnSuccessAndFaultSub(callback, context, false));
        } else {
            MethodApi.beansRecord(map, new OnSuccessAndFaultSub(callback, context, false));
        }
    }


}
