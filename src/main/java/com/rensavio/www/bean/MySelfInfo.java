/*
 * Keeps the logged-in user's session in shared preferences through one lazily created instance.
 * setLoginData writes the token, id, state, mobile, share link and invite code under fixed keys,
 * and each getter reads one key back. Login status is simply whether a token is stored. The
 * getters read through SPUtils on each call.
 */
package com.rensavio.www.bean;

import android.text.TextUtils;

import com.rensavio.www.bean.login.LoginBean;
import com.rensavio.www.util.SPUtils;

/**
 * 用户的一些操作类，主要用户管理用户登录状态相关
 */
public class MySelfInfo {
    private String userToken;

    private MySelfInfo() {

    }

    private static final class HolderClass {
        private static final MySelfInfo INSTANCE = new MySelfInfo();
    }

    public static MySelfInfo getInstance() {
        return HolderClass.INSTANCE;
    }


    /**
     * A null token and an empty token both count as logged out.
     */
    public boolean isLogin() {
        if (TextUtils.isEmpty(getUserToken())) {
            return false;
        }
        return true;
    }

    /**
     * bean must be non-null, and mobile comes from the caller rather than from the login response.
     */
    public void setLoginData(LoginBean bean, String mobile) {
        SPUtils.getInstance().putString("sp_user_token", bean.getToken());
        SPUtils.getInstance().putString("sp_user_id", bean.getUserId());
        SPUtils.getInstance().putString("sp_user_userState", bean.getUserState());
        SPUtils.getInstance().putString("sp_user_mobile", mobile);
        SPUtils.getInstance().putString("sp_user_shareUrl", bean.getShareUrl());
        SPUtils.getInstance().putString("sp_user_inviteCode", bean.getInviteCode());
    }

    public String getUserId() {
        return SPUtils.getInstance().getString("sp_user_id");
    }

    public String getUserState() {
        return SPUtils.getInstance().getString("sp_user_userState");
    }

    public String getShareUrl() {
        return SPUtils.getInstance().getString("sp_user_shareUrl");
    }

    public String getInviteCode() {
        return SPUtils.getInstance().getString("sp_user_inviteCode");
    }

    public String getUserToken() {
        return SPUtils.getInstance().getString("sp_user_token");
    }

    public String getUserMobile() {
        return SPUtils.getInstance().getString("sp_user_mobile");
    }

    /**
     * Clearing is left entirely to SPUtils.logoff, so isLogin turns false only if that call
     * removes the token key.
     */
    public void loginOff() {
        SPUtils.getInstance().logoff();
    }
}
