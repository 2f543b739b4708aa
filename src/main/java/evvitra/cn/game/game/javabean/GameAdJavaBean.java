package evvitra.cn.game.game.javabean;

/**
 * The ad a game page asks for: {"tagid", "appid", "vsdk"}. vsdk picks the loader: "17" Pangle, "18" Kuaishou,
 * "19" the in-house managers.
 */
public class GameAdJavaBean {
    private String tagid;
    private String appid;
    private String vsdk;

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getVsdk() {
        return vsdk;
    }

    public void setVsdk(String vsdk) {
        this.vsdk = vsdk;
    }
}
