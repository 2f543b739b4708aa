/*
 * Covers the task centre and its proof upload: the task list, the audit notice, opening a task's
 * game through a chooser, and sending a screenshot with a game uid for review. The upload test
 * first drives the submit button through each refusal in turn: no picture, then no uid, then an
 * empty stored user id. Only then does it submit successfully. It then moves the audit notice
 * through pending, passed and refused by changing the review state on the server and firing the
 * pull-to-refresh listener.
 */
package com.rensavio.www.view;

import static com.rensavio.www.Heard.login;
import static com.rensavio.www.Heard.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensavio.www.Heard;
import com.rensavio.www.R;
import com.rensavio.www.util.SPUtils;
import com.rensavio.www.view.user.CpaGameActivity;
import com.rensavio.www.view.user.CpaGameProofActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TaskCentreTest {

    @Test
    public void taskCentreListsBannersShowsTheAuditAndOpensTheBrowser() {
        login();
        CpaGameActivity a = Robolectric.buildActivity(CpaGameActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Waiting for position 1 to be bound means at least two rows exist before the item count
        // of three is checked.
        until(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(3, list.getAdapter().getItemCount());
        TextView audit = a.findViewById(R.id.auditContent);
        // No proof has been sent for this user yet, so the audit notice stays hidden.
        assertEquals(View.GONE, audit.getVisibility());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // Rows open their link through a chooser; the target address sits in the intent wrapped
        // inside it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://games.example/cpa/2", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        a.findViewById(R.id.btn_cpa_dailog).performClick();
        assertEquals(CpaGameProofActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void proofUploadNeedsAPictureAndAUidThenSubmitsForReview() throws Exception {
        String uid = login();
        CpaGameProofActivity a = Robolectric.buildActivity(CpaGameProofActivity.class).setup().get();
        a.findViewById(R.id.btn_cpa_submit).performClick();
        // The first refusal comes for the missing picture.
        assertEquals("请上传游戏截图再提交", ShadowToast.getTextOfLatestToast());

        // The camera writes into the app's cache through its file provider.
        a.findViewById(R.id.img_cpa_capture).performClick();
        // Item 0 of the capture dialog starts the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // The last three path segments vary with the file, so the regex cuts them off before the
        // compare, leaving only the provider's authority.
        assertEquals("content://com.rensavio.www.fileprovider/", camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().replaceAll("[^/]+/[^/]+/[^/]+$", ""));

        // Pick a screenshot from the album.
        a.findViewById(R.id.img_cpa_capture).performClick();
        // Item 1 of the dialog picks from the album, which must use ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A real 2000 by 1000 PNG written to the cache is returned as the picked file.
            Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        // The picked image is processed after the result returns, so the activity's
        // proofCompressPath field is polled through reflection.
        until(() -> ReflectionHelpers.getField(a, "proofCompressPath") != null);

        a.findViewById(R.id.btn_cpa_submit).performClick();
        // With a picture but no uid, the next refusal asks for the game UID.
        assertEquals("请填写游戏的UID", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_game_uid)).setText(" G-42 ");

        // An empty stored user id makes submit answer as logged out, and the screen stays open.
        SPUtils.getInstance().putString("sp_user_id", "");
        a.findViewById(R.id.btn_cpa_submit).performClick();
        until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        // With the uid restored, the submit goes through and the activity finishes.
        SPUtils.getInstance().putString("sp_user_id", uid);
        a.findViewById(R.id.btn_cpa_submit).performClick();
        until(a::isFinishing);
        assertEquals("提交成功,等待审核，请关注金豆账单变化", ShadowToast.getTextOfLatestToast());

        // The task centre now shows the pending review after a pull to refresh.
        CpaGameActivity centre = Robolectric.buildActivity(CpaGameActivity.class).setup().get();
        SwipeRefreshLayout swipe = centre.findViewById(R.id.swipe);
        // The listener is read by reflection so that the test can fire the same callback a user's
        // pull does.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(swipe, "mListener");
        refresh.onRefresh();
        // The refreshing state is already set when onRefresh returns, before any answer arrives.
        assertTrue(swipe.isRefreshing());
        TextView audit = centre.findViewById(R.id.auditContent);
        until(() -> !swipe.isRefreshing() && audit.getVisibility() == View.VISIBLE);
        assertEquals("游戏UID G-42 的任务凭证已提交，审核中", audit.getText().toString());
        assertEquals(Color.parseColor("#368FEB"), audit.getCurrentTextColor());

        // The app's staff review it: passed shows green, refused red.
        String[] colours = {"#61B53F", "#FF4751"};
        // isDone - 1 indexes colours, so isDone 1 expects the first colour and 2 the second. Each
        // pass changes the review state, refreshes, and waits for the refresh to end and the
        // colour to change.
        for (int isDone = 1; isDone <= 2; isDone++) {
            Heard.get("https://api.appservice.example/review?uid=" + uid + "&isDone=" + isDone);
            refresh.onRefresh();
            int colour = Color.parseColor(colours[isDone - 1]);
            until(() -> !swipe.isRefreshing() && audit.getCurrentTextColor() == colour);
        }
        // Only the last state, the refusal, has its text checked.
        assertEquals("任务凭证审核未通过，请重新提交", audit.getText().toString());
    }
}
