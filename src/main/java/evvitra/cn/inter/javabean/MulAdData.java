package evvitra.cn.inter.javabean;

import java.util.List;

/**
 * The ad server's channel list for a tag id: status 0 = ok, 1 = no send list configured, 2 = parameter
 * check failed or the slot is not an SDK slot; data = the channels in the order to try them.
 */
public class MulAdData {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One channel: which SDK (sdkname, or sdkid in a nested "mammut" list), its app and slot ids, and the
     * URLs to call on request, response, click and impression. A channel that no SDK adapter serves
     * (reward video, self-render) carries its creative: title, desc and imgurl.
     */
    public static class DataBean {
        private String sdkid;
        private String sdkname;
        private String slotid;
        private String appid;
        private List<String> req_tracking;
        private List<String> resp_tracking;
        private List<String> clk_tracking;
        private List<String> imp_tracking;
        private String title;
        private String desc;
        private String imgurl;

        public String getSdkid() {
            return sdkid;
        }

        public String getSdkname() {
            return sdkname;
        }

        public String getSlotid() {
            return slotid;
        }

        public String getAppid() {
            return appid;
        }

        public List<String> getReq_tracking() {
            return req_tracking;
        }

        public List<String> getResp_tracking() {
            return resp_tracking;
        }

        public List<String> getClk_tracking() {
            return clk_tracking;
        }

        public List<String> getImp_tracking() {
            return imp_tracking;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
