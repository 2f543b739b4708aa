package evvitra.cn.game.custom.fragment;

/** The row types of the custom page (the "type" of each list item) and the intent key of a row. */
public class CustomTypes {
    public static final String TYPE_TOP = "top";
    public static final String TYPE_USER = "user";
    public static final String TYPE_RECENT = "recent";
    public static final String TYPE_ALL_CATEGORY = "all_category";
    public static final String TYPE_HORIZONTAL_COLUMN = "horizontal_column";
    public static final String TYPE_VERTICAL_COLUMN = "vertical_column";
    public static final String TYPE_ONE_GAME = "one_game";
    public static final String TYPE_RANKING = "ranking";
    public static final String TYPE_PURE_IMAGE = "pure_image";
    public static final String TYPE_BANNER_AD = "banner_ad";
    public static final String TYPE_SPLASH_AD = "splash_ad";
    public static final String EXTRA_BEAN = "evvitra_custom_bean";
}
