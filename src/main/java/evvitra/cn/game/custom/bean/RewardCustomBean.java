/*
 * Holds the custom reward page's response: a list of rows, each with a type string, a game address
 * template and a setting block. Lombok's @Data writes the accessors, equals, hashCode and
 * toString, so each field name is also its JSON key and its accessor name. The game entries extend
 * the reward list's GameBean and add only the fields a row shows beyond it.
 */
package evvitra.cn.game.custom.bean;

import java.io.Serializable;
import java.util.List;

import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** The custom reward page (api.service.example/list?custom_page=1): {list:[{type, clk_url, setting}]}. */
@Data
public class RewardCustomBean {
    private List<ListBean> list;

    /**
     * Every nested bean implements Serializable; the outer RewardCustomBean does not.
     */
    @Data
    public static class ListBean implements Serializable {
        /**
         * One of the row type strings, such as "top" or "ranking".
         */
        private String type;
        /** Template of the game address; "__vgid__" stands for the game id. */
        private String clk_url;
        /**
         * Holds the fields of every row type at once. Fields that a row's JSON leaves out keep
         * their defaults: null, false or 0.
         */
        private SettingBean setting;

        @Data
        public static class SettingBean implements Serializable {
            private SizeBean size;
            private List<GameListBean> game_list;
            private InButtonBean in_button;
            private MBgBean m_bg;
            /**
             * Uses the reward list's game bean directly, not a subclass here, so these entries
             * have no title, desc, img or long_icon.
             */
            private List<EvvitraGameRewardListBean.ListBean.GameBean> more_game_list;
            private ButtonBean button;
            private GameBean game;
            private TitleBean title;
            private String img;
            private DescBean desc;
            private MoreButtonBean more_button;
            /**
             * A float, so a fractional count such as 4.5 is kept as sent.
             */
            private float visible_count;

            @Data
            public static class SizeBean implements Serializable {
                private int w;
            }

            @Data
            public static class MBgBean implements Serializable {
                private String img;
            }

            @Data
            public static class ButtonBean implements Serializable {
                private String text;
                private String bg_color;
            }

            @Data
            public static class InButtonBean implements Serializable {
                private String text;
                private String bg_color;
                private String text_color;
            }

            @Data
            public static class TitleBean implements Serializable {
                private String text;
                private String color;
            }

            @Data
            public static class DescBean implements Serializable {
                private String text;
            }

            @Data
            public static class MoreButtonBean implements Serializable {
                private boolean show;
                private String text;
            }

            /** The featured game of a top, one-game or image row. */
            @Data
            @EqualsAndHashCode(callSuper = true)
            public static class GameBean extends EvvitraGameRewardListBean.ListBean.GameBean {
                /**
                 * callSuper = true makes equals and hashCode also compare the inherited fields.
                 * Two featured games with equal title, desc and img but different inherited fields
                 * are therefore not equal.
                 */
                private String title;
                private String desc;
                private String img;
            }

            /** A game of a column or ranking row, or a category (name + list) of an all-category row. */
            @Data
            @EqualsAndHashCode(callSuper = true)
            public static class GameListBean extends EvvitraGameRewardListBean.ListBean.GameBean {
                private String long_icon;
                /**
                 * Null for ordinary game entries, since only a category carries this nested list.
                 */
                private List<ListCategoryBean> list;

                /**
                 * Adds no fields: it is the parent game bean under its own name, and with
                 * callSuper its equality rests on the inherited fields alone.
                 */
                @Data
                @EqualsAndHashCode(callSuper = true)
                public static class ListCategoryBean extends EvvitraGameRewardListBean.ListBean.GameBean {
                }
            }
        }
    }
}
