/*
 * Checks that failures reach a presenter's view. One is an award call made without login; the
 * other is a mission submit whose photo file does not exist. Views are proxies from Heard that
 * record each callback's first argument, and await runs the main looper until that callback has
 * come.
 */
package com.rensavio.www.mvp;

import static com.rensavio.www.Heard.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rensavio.www.Heard;
import com.rensavio.www.mvp.ad.AwardContract;
import com.rensavio.www.mvp.ad.AwardPresenter;
import com.rensavio.www.mvp.task.CpaGameMissionContract;
import com.rensavio.www.mvp.task.CpaGameMissionPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PresentersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Heard heard = new Heard();

    @Test
    public void refusalsAndTransportErrorsReachTheView() {
        // No login() before this call, so the presenter refuses with the login prompt and never
        // reaches a request.
        new AwardPresenter(context, heard.as(AwardContract.View.class)).awardCallback();
        assertEquals("请先登录", heard.await("awardCallbackFailed"));
        // login() stores a new user id and token. missing.jpg does not exist, so the submit fails
        // in transport and the message begins with the network-error prefix.
        new CpaGameMissionPresenter(context, heard.as(CpaGameMissionContract.View.class)).submitMission(login(), "G1", new File("missing.jpg"));
        assertTrue(((String) heard.await("submitMissionFailed")).startsWith("网络异常："));
    }
}
