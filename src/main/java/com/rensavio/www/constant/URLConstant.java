/*
 * Supplies the app's fixed API and web-trade base addresses; BASE_URL caches the value of getUrl()
 * when the class initializes.
 */
package com.rensavio.www.constant;

public class URLConstant {


    public static String getUrl() {
        return "https://api.appservice.example/";
    }


    public static final boolean isTest = false;

    public static final String BASE_URL = getUrl();
    public static String getWebTradeUrl() {
        return "https://webtrade.appservice.example/";
    }
}
