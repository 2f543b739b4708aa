/*
 * Holds one feed row: server fields that are read-only except source_time, and per-row client
 * state that callers set and read (the loaded ad data, its source and two report flags). The
 * nested beans mirror the images list and the ad's map, which carries a tagid. No initializer
 * fills any field, so each one is null, or false, until it is filled.
 */
package evvitra.cn.news.javabean;

import java.util.List;

import evvitra.cn.inter.javabean.NativeFeedsData;

/**
 * One row of the news feed ("list" and "relate"): an article, or an ad slot when is_ad is set. The transient
 * fields are client-side state kept on the row (the loaded ad and what has been reported).
 */
public class EvvitraNewsList {

    private String id;
    private String source_id;
    private String title;
    private String source;
    private String update_time;
    private String source_time;
    private String clk_url;
    private List<String> imp_tracking;
    private List<ImagesBean> images;
    private boolean is_ad;
    private AdBean ad;

    /**
     * Transient, so Java serialization leaves it out; it stays null until a caller sets it.
     */
    private transient NativeFeedsData data;
    private transient String sourceSDK;
    /**
     * Both flags start false on every new row object, and only their setters change them. A row
     * object built again from the feed therefore starts unreported.
     */
    private transient boolean alreadyImp_tracking;
    private transient boolean alreadyClk_url;

    public String getId() {
        return id;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getSource_time() {
        return source_time;
    }

    /**
     * source_time is the only server field with a setter, so callers can rewrite it in place on
     * the row.
     */
    public void setSource_time(String source_time) {
        this.source_time = source_time;
    }

    public String getClk_url() {
        return clk_url;
    }

    /**
     * Null when the row was filled without this list; callers must check before iterating.
     */
    public List<String> getImp_tracking() {
        return imp_tracking;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    /**
     * The getter name comes from the field is_ad; it decides whether the row is an article or an
     * ad slot.
     */
    public boolean isIs_ad() {
        return is_ad;
    }

    public AdBean getAd() {
        return ad;
    }

    public NativeFeedsData getData() {
        return data;
    }

    public void setData(NativeFeedsData data) {
        this.data = data;
    }

    public String getSourceSDK() {
        return sourceSDK;
    }

    public void setSourceSDK(String sourceSDK) {
        this.sourceSDK = sourceSDK;
    }

    public boolean isAlreadyImp_tracking() {
        return alreadyImp_tracking;
    }

    public void setAlreadyImp_tracking(boolean alreadyImp_tracking) {
        this.alreadyImp_tracking = alreadyImp_tracking;
    }

    public boolean isAlreadyClk_url() {
        return alreadyClk_url;
    }

    public void setAlreadyClk_url(boolean alreadyClk_url) {
        this.alreadyClk_url = alreadyClk_url;
    }

    public static class ImagesBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class AdBean {
        private MapBean map;

        public MapBean getMap() {
            return map;
        }

        public static class MapBean {
            private String tagid;

            /**
             * Reached through getAd().getMap(); either step is null on rows that were filled
             * without them.
             */
            public String getTagid() {
                return tagid;
            }
        }
    }
}
