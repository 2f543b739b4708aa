package evvitra.cn.news.javabean;

/**
 * One news category of "cat_list": its title is the tab text and the category sent with list requests.
 */
public class EvvitraNewsTitle {

    private String title;

    public String getTitle() {
        return title;
    }
}
