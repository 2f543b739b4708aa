package evvitra.cn.game.reward.javabean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The media's reward game list (games.example/list): {list:{new:{orientation, nine, all_category, newpage}}}.
 */
@Data
public class EvvitraGameRewardListBean {
    private ListBean list;

    @Data
    public static class ListBean {
        @SerializedName("new")
        private NewBean newX;

        @Data
        public static class NewBean {
            /** Games shown in one row (EvvitraRewardAdapter GAME_GRID_ORIENTATION). */
            private List<GameBean> orientation;
            /** Games shown as a nine grid (GAME_GRID_NINE). */
            private List<GameBean> nine;
            private List<AllCategoryBean> all_category;
            /** The tabbed "more" pages (EvvitraGameListActivity). */
            private List<NewpageBean> newpage;

            @Data
            public static class AllCategoryBean {
                private String name;
                private List<GameBean> list;
            }

            @Data
            public static class NewpageBean implements Serializable {
                private String name;
                private List<GameBean> list;
            }
        }

        /** One game; the custom page's game beans extend it. */
        @Data
        public static class GameBean implements Serializable {
            private String id;
            private String name;
            private String icon;
            private String s_icon;
            private int clk_num;
            private String clk_url;
            private String orientation;
        }
    }
}
