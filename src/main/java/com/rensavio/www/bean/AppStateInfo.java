/*
 * Tracks which values have been recorded under the "SP_READED_NOTIFY_ID" key in shared
 * preferences, stored as one comma-joined string. It also answers whether a given value is already
 * among them. One lazily created instance is reached through getInstance, and both methods ignore
 * every other key.
 */
package com.rensavio.www.bean;

import com.rensavio.www.util.SPUtils;
import com.rensavio.www.util.StringUtils;

import java.util.Arrays;
import java.util.List;

public class AppStateInfo {

    private String userToken;
    private AppStateInfo(){

    }

    private static final class  HolderClass {
        private static final AppStateInfo INSTANCE = new AppStateInfo();
    }
    public static AppStateInfo getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Appends without checking for duplicates, so recording "7" twice stores "7,7".
     */
    public void setState(String key,String value){
        if ("SP_READED_NOTIFY_ID".equals(key)){
            String states = SPUtils.getInstance().getString("SP_READED_NOTIFY_ID");
            if (!StringUtils.isNullorEmpty(states)) {
                SPUtils.getInstance().putString("SP_READED_NOTIFY_ID", states + "," + value);
            } else {
                SPUtils.getInstance().putString("SP_READED_NOTIFY_ID", value);
            }
        }
    }

    public boolean existState(String key, String value){
        if ("SP_READED_NOTIFY_ID".equals(key)){
            String states = SPUtils.getInstance().getString("SP_READED_NOTIFY_ID");
            if (!StringUtils.isNullorEmpty(states)) {
                // Entries must match exactly: stored "12,3" contains "3" but not "1".
                List<String> data = Arrays.asList(states.split(","));
                return data.contains(value);
            }
        }
        return false;
    }
}
