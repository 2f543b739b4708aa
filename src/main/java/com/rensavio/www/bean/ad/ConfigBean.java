/*
 * Holds advertising configuration as strings that are exposed only through getters. Because the
 * fields are package-private and there are no setters, values can be assigned only by code in this
 * package or by reflection.
 */
package com.rensavio.www.bean.ad;

public class ConfigBean {

    /**
     * Fields fall into three groups by prefix (rs, ta, zj). Each stays null until assigned, so
     * callers must handle null getter results.
     */
    String rsAppId;
    String rsAppTid;
    String rsGameMediaId;
    String taAppKey;
    String taAppSecret;
    String taSiginAlotId;
    String taAwardAlotId;
    String zjAppKey;
    String zjVideoId;
    String zjVideoUserId;
    String zjSplashId;

    public String getRsAppId() {
        return rsAppId;
    }

    public String getRsAppTid() {
        return rsAppTid;
    }

    public String getRsGameMediaId() {
        return rsGameMediaId;
    }

    public String getTaAppKey() {
        return taAppKey;
    }

    public String getTaAppSecret() {
        return taAppSecret;
    }

    public String getTaSiginAlotId() {
        return taSiginAlotId;
    }

    public String getTaAwardAlotId() {
        return taAwardAlotId;
    }

    public String getZjAppKey() {
        return zjAppKey;
    }

    public String getZjVideoId() {
        return zjVideoId;
    }

    public String getZjVideoUserId() {
        return zjVideoUserId;
    }

    public String getZjSplashId() {
        return zjSplashId;
    }
}
