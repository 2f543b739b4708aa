/*
 * Holds a two-part settings tree: a home-setting section of theme and flag values, and a home-ads
 * section of ad slots and bonus values, each reached through its own getter on the outer object.
 * Every class here only stores and returns values through get/set pairs, with no checks, copies or
 * conversions. Unset fields keep Java's defaults: null for object, String and List fields, and
 * false for booleans. Most ad slots are typed Object, so a reader must test and cast what it
 * finds. Only three slots have their own nested bean types, and those beans repeat the same few
 * field shapes under separately named classes.
 */
package evvitra.cn.news.javabean;

import java.util.List;

/**
 * The two sections are independent of each other. Either can be null while the other is set, so
 * callers check each getter's result before dereferencing it.
 */
public class NewsListSetting {

    /**
     * Stays null until setHome_setting stores a value. Nothing in this class builds a default
     * HomeSettingBean, so an object that was never filled returns null here.
     */
    private HomeSettingBean home_setting;
    /**
     * Like home_setting, this starts as null. It holds the ad slots and bonus values grouped under
     * HomeAdsBean.
     */
    private HomeAdsBean home_ads;
    /**
     * Returns exactly the reference last passed to setHome_setting, including null if null was
     * stored or nothing was stored.
     */
    public HomeSettingBean getHome_setting() {
        return home_setting;
    }

    public void setHome_setting(HomeSettingBean home_setting) {
        this.home_setting = home_setting;
    }

    public HomeAdsBean getHome_ads() {
        return home_ads;
    }

    public void setHome_ads(HomeAdsBean home_ads) {
        this.home_ads = home_ads;
    }

    /**
     * Mixes value types. top_title_need, top_search and ad_mask are booleans that read false when
     * never set. need_channel and top_bar_fixed are Strings, so a reader compares them as text and
     * must allow for null. No conversion between text and boolean happens in this class.
     */
    public static class HomeSettingBean {

        /**
         * theme and top_title are plain Strings with a null default. Nothing here restricts or
         * normalises their contents.
         */
        private String theme;
        private String top_title;
        /**
         * Unlike top_title_need, this flag-like field is a String. An unset value is null, not
         * false, so a reader that calls equals on it without a null check can throw.
         */
        private String need_channel;
        private String top_bar_fixed;
        private boolean top_title_need;
        /**
         * Kept as a String with no parsing here, so any numeric reading is up to the caller. The
         * caller also has to handle null when the value was never set.
         */
        private String interactive_ad_pos;
        /**
         * A boolean, so it reads false until setTop_search stores true. A missing value cannot be
         * told apart from an explicit false.
         */
        private boolean top_search;

        public boolean isTop_search() {
            return top_search;
        }

        public void setTop_search(boolean top_search) {
            this.top_search = top_search;
        }

        public String getInteractive_ad_pos() {
            return interactive_ad_pos;
        }

        public void setInteractive_ad_pos(String interactive_ad_pos) {
            this.interactive_ad_pos = interactive_ad_pos;
        }

        /**
         * The accessors for ad_mask sit above its declaration further down. Java allows fields to
         * be declared anywhere in the class body, so this placement does not change behaviour.
         */
        public boolean isAd_mask() {
            return ad_mask;
        }

        public void setAd_mask(boolean ad_mask) {
            this.ad_mask = ad_mask;
        }

        /**
         * Reads false unless setAd_mask stores true, because boolean fields start at false.
         */
        private boolean ad_mask;


        public String getTop_title() {
            return top_title;
        }

        public void setTop_title(String top_title) {
            this.top_title = top_title;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public String getNeed_channel() {
            return need_channel;
        }

        public void setNeed_channel(String need_channel) {
            this.need_channel = need_channel;
        }

        public String getTop_bar_fixed() {
            return top_bar_fixed;
        }

        public void setTop_bar_fixed(String top_bar_fixed) {
            this.top_bar_fixed = top_bar_fixed;
        }

        public boolean isTop_title_need() {
            return top_title_need;
        }

        public void setTop_title_need(boolean top_title_need) {
            this.top_title_need = top_title_need;
        }
    }

    /**
     * Ad slots come in two kinds. Most are typed Object and return whatever value was set, so a
     * reader needs an instanceof check before casting. Three slots have dedicated nested bean
     * types instead. The bonus_ fields stand beside the slots as plain Strings plus one boolean.
     */
    public static class HomeAdsBean {

        /**
         * Every Object slot, this one included, returns exactly the reference passed to its
         * setter, or null if it was never set. No copying and no type check take place.
         */
        private Object top_js;
        private Object three_img_top_js;
        private Object title_bottom_js;
        private Object like_1_js;
        private Object post_roll_js;
        private Object like_2_js;
        private Object three_img_bottom_banner_js;
        /**
         * One of the three typed slots. Its bean nests an ad description, a click value, a list of
         * impression values and a map, as laid out in ImgBottomBannerJsBean below.
         */
        private ImgBottomBannerJsBean img_bottom_banner_js;
        private Object img_pop_js;
        private Object info_pop_up_js;
        private Object textlink_js;
        private Object img_info_bottom_banner_js;
        private Object per_update2_js;
        private Object per_update1_js;
        private Object fast_info_right_bottom_pop_js;
        /**
         * A typed slot whose BannerJsBean has the flat shape of type, adid, name and map. These
         * are the same fields as ImgBottomBannerJsBean.AdBean, but BannerJsBean is a distinct
         * class.
         */
        private BannerJsBean banner_js;
        private Object in_content_js;
        /**
         * A typed slot whose ListPopUpJsBean has the same four fields as ImgBottomBannerJsBean.
         * The two classes are unrelated types, so a value of one cannot be assigned to the other.
         */
        private ListPopUpJsBean list_pop_up_js;
        private Object like_vedio1_js;
        private Object like_vedio2_js;
        private Object fast_info_title_js;
        private Object fast_info_news_bottom_js;
        private Object fast_info_pop_up_js;
        private Object fast_info_24hour_bottom_js;
        private Object fast_info_like_1_js;
        private Object fast_info_like_2_js;
        private Object mini_list_pop_up_js;
        private Object mini_right_top_1_js;
        private Object mini_right_top_2_js;
        private Object pc_title_js;
        private Object pc_corner_banner_js;
        private Object pc_right_top_2_js;
        private Object pc_left_top_js;
        private Object pc_right_top_js;
        private Object pc_right_relate_js;
        private Object pc_info_pop_up_js;
        private Object pc_list_pop_up_js;
        private Object pc_right_bottom_pop_js;
        private Object pc_top_js;
        private Object pc_right_hot_js;
        private Object pc_left_hot_js;
        private Object pc_right_bottom_js;
        private Object pc_news_bottom_js;
        private Object pc_left_todayhot_js;
        private Object pc_left_bottom_js;
        private Object image_bottom_js;
        /**
         * A String that stays null unless set. Nothing here checks its format before it is
         * returned.
         */
        private String bonus_url;
        /**
         * Reads false when never set, so an object that was never filled reports this flag as off.
         */
        private boolean bonus_need;
        private String bonus_source_of_ad;
        private String bonus_material;
        private Object page_up_js;
        private Object page_down_js;
        /**
         * bonus_display_monitor and bonus_cnzz are stored as raw Strings. Each is read and written
         * only through its own get/set pair, with no validation.
         */
        private String bonus_display_monitor;
        private String bonus_cnzz;

        /**
         * The get/set pairs below follow no fixed order relative to the field list. Each pair
         * reads and writes only its own field, so reordering them changes nothing.
         */
        public Object getTop_js() {
            return top_js;
        }

        public void setTop_js(Object top_js) {
            this.top_js = top_js;
        }

        public Object getPage_down_js() {
            return page_down_js;
        }

        public void setPage_down_js(Object page_down_js) {
            this.page_down_js = page_down_js;
        }

        public Object getPc_info_pop_up_js() {
            return pc_info_pop_up_js;
        }

        public void setPc_info_pop_up_js(Object pc_info_pop_up_js) {
            this.pc_info_pop_up_js = pc_info_pop_up_js;
        }

        public Object getPc_right_relate_js() {
            return pc_right_relate_js;
        }

        public void setPc_right_relate_js(Object pc_right_relate_js) {
            this.pc_right_relate_js = pc_right_relate_js;
        }

        public Object getPc_right_top_js() {
            return pc_right_top_js;
        }

        public void setPc_right_top_js(Object pc_right_top_js) {
            this.pc_right_top_js = pc_right_top_js;
        }

        public Object getPost_roll_js() {
            return post_roll_js;
        }

        public void setPost_roll_js(Object post_roll_js) {
            this.post_roll_js = post_roll_js;
        }

        public Object getTitle_bottom_js() {
            return title_bottom_js;
        }

        public void setTitle_bottom_js(Object title_bottom_js) {
            this.title_bottom_js = title_bottom_js;
        }

        public Object getPc_left_bottom_js() {
            return pc_left_bottom_js;
        }

        public void setPc_left_bottom_js(Object pc_left_bottom_js) {
            this.pc_left_bottom_js = pc_left_bottom_js;
        }

        public Object getLike_vedio2_js() {
            return like_vedio2_js;
        }

        public void setLike_vedio2_js(Object like_vedio2_js) {
            this.like_vedio2_js = like_vedio2_js;
        }

        public String getBonus_url() {
            return bonus_url;
        }

        public void setBonus_url(String bonus_url) {
            this.bonus_url = bonus_url;
        }

        public boolean isBonus_need() {
            return bonus_need;
        }

        public void setBonus_need(boolean bonus_need) {
            this.bonus_need = bonus_need;
        }

        public String getBonus_source_of_ad() {
            return bonus_source_of_ad;
        }

        public void setBonus_source_of_ad(String bonus_source_of_ad) {
            this.bonus_source_of_ad = bonus_source_of_ad;
        }

        public Object getPc_list_pop_up_js() {
            return pc_list_pop_up_js;
        }

        public void setPc_list_pop_up_js(Object pc_list_pop_up_js) {
            this.pc_list_pop_up_js = pc_list_pop_up_js;
        }

        public Object getPc_title_js() {
            return pc_title_js;
        }

        public void setPc_title_js(Object pc_title_js) {
            this.pc_title_js = pc_title_js;
        }

        public String getBonus_material() {
            return bonus_material;
        }

        public void setBonus_material(String bonus_material) {
            this.bonus_material = bonus_material;
        }

        public Object getFast_info_right_bottom_pop_js() {
            return fast_info_right_bottom_pop_js;
        }

        public void setFast_info_right_bottom_pop_js(Object fast_info_right_bottom_pop_js) {
            this.fast_info_right_bottom_pop_js = fast_info_right_bottom_pop_js;
        }

        public Object getPc_top_js() {
            return pc_top_js;
        }

        public void setPc_top_js(Object pc_top_js) {
            this.pc_top_js = pc_top_js;
        }

        public Object getThree_img_bottom_banner_js() {
            return three_img_bottom_banner_js;
        }

        public void setThree_img_bottom_banner_js(Object three_img_bottom_banner_js) {
            this.three_img_bottom_banner_js = three_img_bottom_banner_js;
        }

        public Object getFast_info_title_js() {
            return fast_info_title_js;
        }

        public void setFast_info_title_js(Object fast_info_title_js) {
            this.fast_info_title_js = fast_info_title_js;
        }

        public Object getLike_vedio1_js() {
            return like_vedio1_js;
        }

        public void setLike_vedio1_js(Object like_vedio1_js) {
            this.like_vedio1_js = like_vedio1_js;
        }

        /**
         * The accessors for fast_info_relate_bottom_js come before its declaration. Declaration
         * position has no runtime effect in Java.
         */
        public Object getFast_info_relate_bottom_js() {
            return fast_info_relate_bottom_js;
        }

        public void setFast_info_relate_bottom_js(Object fast_info_relate_bottom_js) {
            this.fast_info_relate_bottom_js = fast_info_relate_bottom_js;
        }

        /**
         * Declared apart from the other slot fields, but it behaves like every other Object slot:
         * it holds any reference, defaults to null and is returned uncast.
         */
        private Object fast_info_relate_bottom_js;

        public String getBonus_cnzz() {
            return bonus_cnzz;
        }

        public void setBonus_cnzz(String bonus_cnzz) {
            this.bonus_cnzz = bonus_cnzz;
        }

        public Object getPc_left_hot_js() {
            return pc_left_hot_js;
        }

        public void setPc_left_hot_js(Object pc_left_hot_js) {
            this.pc_left_hot_js = pc_left_hot_js;
        }

        public String getBonus_display_monitor() {
            return bonus_display_monitor;
        }

        public void setBonus_display_monitor(String bonus_display_monitor) {
            this.bonus_display_monitor = bonus_display_monitor;
        }

        public Object getTextlink_js() {
            return textlink_js;
        }

        public void setTextlink_js(Object textlink_js) {
            this.textlink_js = textlink_js;
        }

        public Object getImage_bottom_js() {
            return image_bottom_js;
        }

        public void setImage_bottom_js(Object image_bottom_js) {
            this.image_bottom_js = image_bottom_js;
        }

        public Object getFast_info_24hour_bottom_js() {
            return fast_info_24hour_bottom_js;
        }

        public void setFast_info_24hour_bottom_js(Object fast_info_24hour_bottom_js) {
            this.fast_info_24hour_bottom_js = fast_info_24hour_bottom_js;
        }

        public Object getMini_right_top_1_js() {
            return mini_right_top_1_js;
        }

        public void setMini_right_top_1_js(Object mini_right_top_1_js) {
            this.mini_right_top_1_js = mini_right_top_1_js;
        }

        public Object getFast_info_like_1_js() {
            return fast_info_like_1_js;
        }

        public void setFast_info_like_1_js(Object fast_info_like_1_js) {
            this.fast_info_like_1_js = fast_info_like_1_js;
        }

        public Object getPage_up_js() {
            return page_up_js;
        }

        public void setPage_up_js(Object page_up_js) {
            this.page_up_js = page_up_js;
        }

        public Object getFast_info_news_bottom_js() {
            return fast_info_news_bottom_js;
        }

        public void setFast_info_news_bottom_js(Object fast_info_news_bottom_js) {
            this.fast_info_news_bottom_js = fast_info_news_bottom_js;
        }

        public Object getFast_info_pop_up_js() {
            return fast_info_pop_up_js;
        }

        public void setFast_info_pop_up_js(Object fast_info_pop_up_js) {
            this.fast_info_pop_up_js = fast_info_pop_up_js;
        }

        public ImgBottomBannerJsBean getImg_bottom_banner_js() {
            return img_bottom_banner_js;
        }

        public void setImg_bottom_banner_js(ImgBottomBannerJsBean img_bottom_banner_js) {
            this.img_bottom_banner_js = img_bottom_banner_js;
        }

        public Object getMini_list_pop_up_js() {
            return mini_list_pop_up_js;
        }

        public void setMini_list_pop_up_js(Object mini_list_pop_up_js) {
            this.mini_list_pop_up_js = mini_list_pop_up_js;
        }

        public Object getImg_pop_js() {
            return img_pop_js;
        }

        public void setImg_pop_js(Object img_pop_js) {
            this.img_pop_js = img_pop_js;
        }

        public Object getPc_right_bottom_js() {
            return pc_right_bottom_js;
        }

        public void setPc_right_bottom_js(Object pc_right_bottom_js) {
            this.pc_right_bottom_js = pc_right_bottom_js;
        }

        public Object getPc_news_bottom_js() {
            return pc_news_bottom_js;
        }

        public void setPc_news_bottom_js(Object pc_news_bottom_js) {
            this.pc_news_bottom_js = pc_news_bottom_js;
        }

        public Object getMini_right_top_2_js() {
            return mini_right_top_2_js;
        }

        public void setMini_right_top_2_js(Object mini_right_top_2_js) {
            this.mini_right_top_2_js = mini_right_top_2_js;
        }

        public Object getPer_update2_js() {
            return per_update2_js;
        }

        public void setPer_update2_js(Object per_update2_js) {
            this.per_update2_js = per_update2_js;
        }

        public Object getFast_info_like_2_js() {
            return fast_info_like_2_js;
        }

        public void setFast_info_like_2_js(Object fast_info_like_2_js) {
            this.fast_info_like_2_js = fast_info_like_2_js;
        }

        public Object getPc_right_bottom_pop_js() {
            return pc_right_bottom_pop_js;
        }

        public void setPc_right_bottom_pop_js(Object pc_right_bottom_pop_js) {
            this.pc_right_bottom_pop_js = pc_right_bottom_pop_js;
        }

        public BannerJsBean getBanner_js() {
            return banner_js;
        }

        public void setBanner_js(BannerJsBean banner_js) {
            this.banner_js = banner_js;
        }

        public ListPopUpJsBean getList_pop_up_js() {
            return list_pop_up_js;
        }

        public void setList_pop_up_js(ListPopUpJsBean list_pop_up_js) {
            this.list_pop_up_js = list_pop_up_js;
        }

        public Object getImg_info_bottom_banner_js() {
            return img_info_bottom_banner_js;
        }

        public void setImg_info_bottom_banner_js(Object img_info_bottom_banner_js) {
            this.img_info_bottom_banner_js = img_info_bottom_banner_js;
        }

        public Object getPc_left_top_js() {
            return pc_left_top_js;
        }

        public void setPc_left_top_js(Object pc_left_top_js) {
            this.pc_left_top_js = pc_left_top_js;
        }

        public Object getThree_img_top_js() {
            return three_img_top_js;
        }

        public void setThree_img_top_js(Object three_img_top_js) {
            this.three_img_top_js = three_img_top_js;
        }

        public Object getInfo_pop_up_js() {
            return info_pop_up_js;
        }

        public void setInfo_pop_up_js(Object info_pop_up_js) {
            this.info_pop_up_js = info_pop_up_js;
        }

        public Object getIn_content_js() {
            return in_content_js;
        }

        public void setIn_content_js(Object in_content_js) {
            this.in_content_js = in_content_js;
        }

        public Object getLike_1_js() {
            return like_1_js;
        }

        public void setLike_1_js(Object like_1_js) {
            this.like_1_js = like_1_js;
        }

        public Object getPc_right_top_2_js() {
            return pc_right_top_2_js;
        }

        public void setPc_right_top_2_js(Object pc_right_top_2_js) {
            this.pc_right_top_2_js = pc_right_top_2_js;
        }

        public Object getPc_right_hot_js() {
            return pc_right_hot_js;
        }

        public void setPc_right_hot_js(Object pc_right_hot_js) {
            this.pc_right_hot_js = pc_right_hot_js;
        }

        public Object getPc_corner_banner_js() {
            return pc_corner_banner_js;
        }

        public void setPc_corner_banner_js(Object pc_corner_banner_js) {
            this.pc_corner_banner_js = pc_corner_banner_js;
        }

        public Object getPc_left_todayhot_js() {
            return pc_left_todayhot_js;
        }

        public void setPc_left_todayhot_js(Object pc_left_todayhot_js) {
            this.pc_left_todayhot_js = pc_left_todayhot_js;
        }

        public Object getPer_update1_js() {
            return per_update1_js;
        }

        public void setPer_update1_js(Object per_update1_js) {
            this.per_update1_js = per_update1_js;
        }

        public Object getLike_2_js() {
            return like_2_js;
        }

        public void setLike_2_js(Object like_2_js) {
            this.like_2_js = like_2_js;
        }

        /**
         * Groups a single click-tracking String, a list of impression-tracking Strings, a nested
         * ad description and a map of tagid and adv. ListPopUpJsBean repeats this exact layout
         * under different nested type names.
         */
        public static class ImgBottomBannerJsBean {

            /**
             * Only one String is held here, while imp_tracking is a list. One click value
             * therefore sits alongside any number of impression values.
             */
            private String clk_tracking;
            private AdBean ad;
            /**
             * setImp_tracking stores the list reference it is given, and getImp_tracking returns
             * that same list. Changes made through either reference are seen through the other. A
             * null list is stored as is, not replaced with an empty one.
             */
            private List<String> imp_tracking;
            /**
             * This map sits beside the one inside AdBean. Both carry tagid and adv, but as MapBean
             * and MapBeanX, which are separate classes, so each has to be read on its own.
             */
            private MapBean map;

            public MapBean getMap() {
                return map;
            }

            public void setMap(MapBean map) {
                this.map = map;
            }

            public String getClk_tracking() {
                return clk_tracking;
            }

            public void setClk_tracking(String clk_tracking) {
                this.clk_tracking = clk_tracking;
            }

            public AdBean getAd() {
                return ad;
            }

            public void setAd(AdBean ad) {
                this.ad = ad;
            }

            public List<String> getImp_tracking() {
                return imp_tracking;
            }

            public void setImp_tracking(List<String> imp_tracking) {
                this.imp_tracking = imp_tracking;
            }

            /**
             * Describes the ad with type, adid and name Strings plus its own MapBeanX. All four
             * fields are null until set.
             */
            public static class AdBean {

                private String type;
                private String adid;
                private String name;
                private MapBeanX map;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getAdid() {
                    return adid;
                }

                public void setAdid(String adid) {
                    this.adid = adid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public MapBeanX getMap() {
                    return map;
                }

                public void setMap(MapBeanX map) {
                    this.map = map;
                }

                /**
                 * Has the same fields as MapBean, MapBeanXX, MapBeanXXX and MapBeanXXXX. None of
                 * them shares a supertype other than Object, so code that accepts one of these
                 * types cannot take another without copying the two fields across.
                 */
                public static class MapBeanX {

                    private String tagid;
                    private String adv;

                    public String getTagid() {
                        return tagid;
                    }

                    public void setTagid(String tagid) {
                        this.tagid = tagid;
                    }

                    public String getAdv() {
                        return adv;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }
                }
            }
            /**
             * The outer map of ImgBottomBannerJsBean. It is separate from AdBean.MapBeanX, even
             * though it holds the same two String fields.
             */
            public static class MapBean {

                private String tagid;
                private String adv;

                public String getTagid() {
                    return tagid;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }

                public String getAdv() {
                    return adv;
                }

                public void setAdv(String adv) {
                    this.adv = adv;
                }
            }
        }

        /**
         * Unlike the other two typed slots, this one has no tracking fields. It holds only the ad
         * description Strings and a MapBeanXX.
         */
        public static class BannerJsBean {

            private String type;
            private String adid;
            private String name;
            /**
             * getMap returns null until setMap is called. Reading tagid or adv through it
             * therefore needs a null check first.
             */
            private MapBeanXX map;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public MapBeanXX getMap() {
                return map;
            }

            public void setMap(MapBeanXX map) {
                this.map = map;
            }

            /**
             * The same tagid and adv pair as the other map classes, kept as its own type for this
             * slot only.
             */
            public static class MapBeanXX {

                private String tagid;
                private String adv;

                public String getTagid() {
                    return tagid;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }

                public String getAdv() {
                    return adv;
                }

                public void setAdv(String adv) {
                    this.adv = adv;
                }
            }
        }

        /**
         * Has the same layout as ImgBottomBannerJsBean. A field added to one class appears only in
         * that class, so code that reads both slots alike must change both classes.
         */
        public static class ListPopUpJsBean {

            private String clk_tracking;
            private AdBeanX ad;
            /**
             * Stored and returned by reference, like ImgBottomBannerJsBean.imp_tracking. It is
             * null when unset, not an empty list.
             */
            private List<String> imp_tracking;
            private MapBeanXXX map;

            public MapBeanXXX getMap() {
                return map;
            }

            public void setMap(MapBeanXXX map) {
                this.map = map;
            }

            public String getClk_tracking() {
                return clk_tracking;
            }

            public void setClk_tracking(String clk_tracking) {
                this.clk_tracking = clk_tracking;
            }

            public AdBeanX getAd() {
                return ad;
            }

            public void setAd(AdBeanX ad) {
                this.ad = ad;
            }

            public List<String> getImp_tracking() {
                return imp_tracking;
            }

            public void setImp_tracking(List<String> imp_tracking) {
                this.imp_tracking = imp_tracking;
            }

            /**
             * Declared here before AdBeanX, which is the reverse of the order in
             * ImgBottomBannerJsBean. The order of nested classes has no effect.
             */
            public static class MapBeanXXX {

                private String tagid;
                private String adv;

                public String getTagid() {
                    return tagid;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }

                public String getAdv() {
                    return adv;
                }

                public void setAdv(String adv) {
                    this.adv = adv;
                }
            }
            /**
             * Mirrors ImgBottomBannerJsBean.AdBean field for field, with MapBeanXXXX as its map
             * type.
             */
            public static class AdBeanX {

                private String type;
                private String adid;
                private String name;
                private MapBeanXXXX map;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getAdid() {
                    return adid;
                }

                public void setAdid(String adid) {
                    this.adid = adid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public MapBeanXXXX getMap() {
                    return map;
                }

                public void setMap(MapBeanXXXX map) {
                    this.map = map;
                }

                /**
                 * The innermost map of the list pop-up slot. It has the same two String fields as
                 * every other map class in this file, and both are null until set.
                 */
                public static class MapBeanXXXX {

                    private String tagid;
                    private String adv;

                    public String getTagid() {
                        return tagid;
                    }

                    public void setTagid(String tagid) {
                        this.tagid = tagid;
                    }

                    public String getAdv() {
                        return adv;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }
                }
            }
        }
    }
}
