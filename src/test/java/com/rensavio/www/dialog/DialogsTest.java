/*
 * Shows each app dialog over a fresh activity, clicks its buttons and checks three things: the
 * shown texts, the listener calls collected in heard, and whether the dialog closed. Setters
 * return the dialog, so they chain before show. The alert dialog's callback runs only after the
 * main looper is idled.
 */
package com.rensavio.www.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.rensavio.www.R;
import com.rensavio.www.util.dialog.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private AppCompatActivity activity;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        // A new activity before each test, so no dialog from an earlier test is still showing on
        // it.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Reads the text of a TextView inside the shown dialog, by id.
     */
    private String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void agreementShowsTitleContentAndLinksThenSubmitRunsListenerAndCloses() {
        AgreementDialog dialog = new AgreementDialog(activity).setTitle("协议").setContent("欢迎")
                .setSubmitListener(v -> heard.add("submit")).setCancelListener(v -> heard.add("cancel"));
        dialog.show();
        assertEquals("协议", text(dialog, R.id.tv_title));
        // Only a prefix and the link are checked, because the link text follows the given content.
        assertTrue(text(dialog, R.id.tv_content).startsWith("欢迎"));
        assertTrue(text(dialog, R.id.tv_content).contains("《用户协议》"));
        dialog.findViewById(R.id.btn_submit).performClick();
        // Only the submit listener runs; the cancel listener set on the same dialog must not.
        assertEquals(List.of("submit"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void agreementCancelRunsItsListener() {
        AgreementDialog dialog = new AgreementDialog(activity).setCancelListener(v -> heard.add("cancel"));
        dialog.show();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals(List.of("cancel"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionNoticeButtonsEachRunTheirListenerAndClose() {
        int[] buttons = {R.id.btn_cancel, R.id.btn_setting, R.id.btn_continue};
        // A new dialog for each button, because every click closes its dialog. heard collects the
        // three calls in button order.
        for (int id : buttons) {
            PermissionNoticeDialog dialog = new PermissionNoticeDialog(activity).setTitle("相机").setContent("需要相机")
                    .setCancelListener(v -> heard.add("cancel")).setSettingListener(v -> heard.add("setting"))
                    .setContinueListener(v -> heard.add("continue"));
            dialog.show();
            assertEquals("相机", text(dialog, R.id.tv_title));
            // The content is read back through getEditContent rather than through a TextView
            // lookup.
            assertEquals("需要相机", dialog.getEditContent());
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("cancel", "setting", "continue"), heard);
    }

    @Test
    public void lockDialogToastsAndStays() {
        LockDailog dialog = new LockDailog(activity);
        dialog.show();
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("请联系管理员", ShadowToast.getTextOfLatestToast());
        // The lock dialog's button only shows a toast; the dialog stays open.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsTextOrNone() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.showDialog("数据提交中...");
        TextView label = dialog.findViewById(R.id.loading_text);
        assertEquals("数据提交中...", label.getText().toString());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
        // The same dialog is reused after dismiss, and showNoText must hide the label that
        // showDialog filled.
        dialog.showNoText();
        assertEquals(android.view.View.GONE, label.getVisibility());
    }

    @Test
    public void imageNotifyClickRunsListenerAndCloses() {
        ImageNotifyDialog dialog = new ImageNotifyDialog(activity).setContent("https://img.ad.example/notice.png")
                .setClickListener(v -> heard.add("image"));
        dialog.show();
        ImageView image = dialog.findViewById(R.id.img_notify_content);
        image.performClick();
        assertEquals(List.of("image"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void defaultDialogShowsTitleAndRunsCallback() {
        AlertDialog dialog = DialogUtil.getInstance().getDefaultDialog(activity, "确认提交?", d -> {
            heard.add("ok");
            d.dismiss();
        });
        dialog.show();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        // The title is fixed by getDefaultDialog; the text passed in is not the title.
        assertEquals("提示", title.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog sends button clicks to its listener through a Handler, so the looper must
        // run before the callback's effects can be checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("ok"), heard);
        assertFalse(dialog.isShowing());
    }
}
