/*
 * Checks local state kept by two singletons and the file helpers. MySelfInfo keeps login data
 * until loginOff clears it, while AppStateInfo keeps read-notice ids that outlive logoff. FileUtil
 * creates a file together with its missing folders and deletes files while leaving the folders.
 */
package com.rensavio.www.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rensavio.www.bean.login.LoginBean;
import com.rensavio.www.util.file.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LocalStateTest {

    @Test
    public void loginIsStoredUntilLogOffWhileReadNoticesStay() {
        MySelfInfo me = MySelfInfo.getInstance();
        // The test relies on starting logged out, so that isLogin turning true comes from
        // setLoginData.
        assertFalse(me.isLogin());
        LoginBean bean = new LoginBean();
        bean.setToken("t1");
        bean.setUserId("u1");
        bean.setUserState("1");
        bean.setShareUrl("https://webtrade.appservice.example/s/u1");
        bean.setInviteCode("ABC");
        me.setLoginData(bean, "13800000000");
        assertTrue(me.isLogin());
        assertEquals("u1 1 13800000000 ABC https://webtrade.appservice.example/s/u1",
                me.getUserId() + " " + me.getUserState() + " " + me.getUserMobile() + " " + me.getInviteCode() + " " + me.getShareUrl());

        AppStateInfo state = AppStateInfo.getInstance();
        state.setState("SP_READED_NOTIFY_ID", "7");
        // A second value under the same key must not replace the first: both 7 and 12 are found
        // afterwards, but 1 is not.
        state.setState("SP_READED_NOTIFY_ID", "12");
        assertTrue(state.existState("SP_READED_NOTIFY_ID", "7") && state.existState("SP_READED_NOTIFY_ID", "12"));
        assertFalse(state.existState("SP_READED_NOTIFY_ID", "1"));

        me.loginOff();
        assertFalse(me.isLogin());
        // After logoff the user id reads as an empty string, not null.
        assertEquals("", me.getUserId());
        // Logoff clears the user's data but leaves the read-notice state.
        assertTrue(state.existState("SP_READED_NOTIFY_ID", "12"));
    }

    @Test
    public void filesAreCreatedInTheirFolderAndOnlyFilesDeleted() {
        File folder = FileUtil.getFolder("download");
        assertTrue(folder.isDirectory());
        // Folders a and b do not exist beforehand, so createFile has to create them.
        File file = FileUtil.createFile(folder.getPath() + "/a/b/c.txt");
        assertTrue(FileUtil.isFileExist(file));
        FileUtil.delAllFile(folder);
        assertFalse(file.exists());
        // delAllFile removes the file but keeps the directories; c.txt's folder b is still there.
        assertTrue(file.getParentFile().isDirectory());
    }
}
