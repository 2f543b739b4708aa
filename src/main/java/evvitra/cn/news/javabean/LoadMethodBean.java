package evvitra.cn.news.javabean;

/**
 * Answer of the news "rt" request: which home (native or H5) and which detail page (native, x5 or system web view)
 * to show, and the host of the H5 pages.
 */
public class LoadMethodBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String home;
        private String detail;
        private String host;

        public String getHome() {
            return home;
        }

        public String getDetail() {
            return detail;
        }

        public String getHost() {
            return host;
        }
    }
}
