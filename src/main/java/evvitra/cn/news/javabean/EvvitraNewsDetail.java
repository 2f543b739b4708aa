/*
 * Models a news-detail record as a tree of plain mutable objects: a root with one branch for ad
 * placements, one for display settings and one for the article body. Every class is a static
 * nested bean with private fields, one public getter and setter per field, and only the implicit
 * no-argument constructor, so a caller builds an empty object and fills it through setters in any
 * order. Values pass through untouched: no setter validates, copies or derives anything, and each
 * getter returns exactly what was last stored. Unset object fields read as null, the int as 0 and
 * the boolean as false.
 */
package evvitra.cn.news.javabean;

import java.util.List;

/**
 * Root of the tree. Its three branches are independent and any of them may be null. No field type
 * anywhere below refers back up to an enclosing class, so walking the tree always ends without
 * cycles. The class keeps Object's equals and hashCode, so two roots filled with identical values
 * are unequal and both stay in a HashSet.
 */
public class EvvitraNewsDetail {

    /**
     * Ad branch; stays null on a new instance until setDetail_ads is called.
     */
    private DetailAdsBean detail_ads;
    /**
     * Display-settings branch, typed with DetailSettingBean, which is declared near the end.
     */
    private DetailSettingBean detail_setting;
    /**
     * Article branch holding title, source, category, update time and the body blocks.
     */
    private NewsDetailBean news_detail;

    /**
     * Returns the stored reference, not a copy, so edits made through the returned DetailAdsBean
     * are visible to every later caller of this getter and to anyone else holding the same object.
     */
    public DetailAdsBean getDetail_ads() {
        return detail_ads;
    }

    /**
     * Null is accepted and clears the branch; the DetailAdsBean previously held is only dropped
     * from this root and remains usable by other holders.
     */
    public void setDetail_ads(DetailAdsBean detail_ads) {
        this.detail_ads = detail_ads;
    }

    public DetailSettingBean getDetail_setting() {
        return detail_setting;
    }

    public void setDetail_setting(DetailSettingBean detail_setting) {
        this.detail_setting = detail_setting;
    }

    /**
     * With setNews_detail this forms a JavaBeans read-write property named news_detail, underscore
     * included, because introspection only lower-cases the first letter after get; renaming either
     * method changes what reflection-based tools see.
     */
    public NewsDetailBean getNews_detail() {
        return news_detail;
    }

    /**
     * Setters return void, so filling a root takes one statement per branch rather than a chained
     * call.
     */
    public void setNews_detail(NewsDetailBean news_detail) {
        this.news_detail = news_detail;
    }

    /**
     * Holds thirteen placement objects and one int. The thirteen placement classes repeat one
     * layout: an ad object, a clk_tracking string, a map object and an imp_tracking list. Each
     * still declares its own nested types, and none shares a supertype or interface, so code that
     * handles every placement the same way has to name each class or use reflection.
     */
    public static class DetailAdsBean {

        /**
         * Fields run in alphabetical order of name; nothing in this file depends on field order,
         * and reflection's getDeclaredFields makes no ordering promise either.
         */
        private BannerJsBean banner_js;
        private ImageBottomJsBean image_bottom_js;
        private ImgBottomBannerJsBean img_bottom_banner_js;
        private ImgInfoBottomBannerJsBean img_info_bottom_banner_js;
        private ImgPopJsBean img_pop_js;
        private InContentJsBean in_content_js;
        private InfoPopUpJsBean info_pop_up_js;
        private Like1JsBean like_1_js;
        private Like2JsBean like_2_js;
        private PageDownJsBean page_down_js;
        private PageUpJsBean page_up_js;
        /**
         * The only primitive here: it reads 0 when never set, so an unset id and an id of 0 look
         * the same. The placement fields, by contrast, show an unset state as null.
         */
        private int source_id;
        private TitleBottomJsBean title_bottom_js;
        private TopJsBean top_js;

        public BannerJsBean getBanner_js() {
            return banner_js;
        }

        public void setBanner_js(BannerJsBean banner_js) {
            this.banner_js = banner_js;
        }

        public ImageBottomJsBean getImage_bottom_js() {
            return image_bottom_js;
        }

        public void setImage_bottom_js(ImageBottomJsBean image_bottom_js) {
            this.image_bottom_js = image_bottom_js;
        }

        public ImgBottomBannerJsBean getImg_bottom_banner_js() {
            return img_bottom_banner_js;
        }

        public void setImg_bottom_banner_js(ImgBottomBannerJsBean img_bottom_banner_js) {
            this.img_bottom_banner_js = img_bottom_banner_js;
        }

        public ImgInfoBottomBannerJsBean getImg_info_bottom_banner_js() {
            return img_info_bottom_banner_js;
        }

        public void setImg_info_bottom_banner_js(ImgInfoBottomBannerJsBean img_info_bottom_banner_js) {
            this.img_info_bottom_banner_js = img_info_bottom_banner_js;
        }

        public ImgPopJsBean getImg_pop_js() {
            return img_pop_js;
        }

        public void setImg_pop_js(ImgPopJsBean img_pop_js) {
            this.img_pop_js = img_pop_js;
        }

        public InContentJsBean getIn_content_js() {
            return in_content_js;
        }

        public void setIn_content_js(InContentJsBean in_content_js) {
            this.in_content_js = in_content_js;
        }

        public InfoPopUpJsBean getInfo_pop_up_js() {
            return info_pop_up_js;
        }

        public void setInfo_pop_up_js(InfoPopUpJsBean info_pop_up_js) {
            this.info_pop_up_js = info_pop_up_js;
        }

        public Like1JsBean getLike_1_js() {
            return like_1_js;
        }

        public void setLike_1_js(Like1JsBean like_1_js) {
            this.like_1_js = like_1_js;
        }

        public Like2JsBean getLike_2_js() {
            return like_2_js;
        }

        public void setLike_2_js(Like2JsBean like_2_js) {
            this.like_2_js = like_2_js;
        }

        public PageDownJsBean getPage_down_js() {
            return page_down_js;
        }

        public void setPage_down_js(PageDownJsBean page_down_js) {
            this.page_down_js = page_down_js;
        }

        public PageUpJsBean getPage_up_js() {
            return page_up_js;
        }

        public void setPage_up_js(PageUpJsBean page_up_js) {
            this.page_up_js = page_up_js;
        }

        /**
         * Returns the int by value with no boxing, so a caller can't tell from this alone whether
         * setSource_id ever ran.
         */
        public int getSource_id() {
            return source_id;
        }

        /**
         * Stores any int unchanged, negatives and 0 included; there is no range check.
         */
        public void setSource_id(int source_id) {
            this.source_id = source_id;
        }

        public TitleBottomJsBean getTitle_bottom_js() {
            return title_bottom_js;
        }

        public void setTitle_bottom_js(TitleBottomJsBean title_bottom_js) {
            this.title_bottom_js = title_bottom_js;
        }

        /**
         * Reaching a tag id from the root takes five calls,
         * getDetail_ads().getTop_js().getAd().getMap().getTagid(). A null at any of the first four
         * steps throws NullPointerException, so each level needs its own check.
         */
        public TopJsBean getTop_js() {
            return top_js;
        }

        public void setTop_js(TopJsBean top_js) {
            this.top_js = top_js;
        }

        /**
         * Member of the wider placement layout. Here both the placement map and the map under ad
         * carry style next to adv and tagid, and the ad itself has a style field.
         * TitleBottomJsBean, PageUpJsBean, PageDownJsBean, Like2JsBean and Like1JsBean share this
         * layout; the other seven placements leave style out.
         */
        public static class TopJsBean {

            /**
             * This ad has its own map field, of a different class from the map field below, so one
             * placement holds two separate adv, style and tagid groups. Nothing here keeps them in
             * step, and each may differ from the other or be null on its own.
             */
            private AdBeanXXXXXXXXXXXX ad;
            /**
             * A single string, unlike imp_tracking next to it, which is a list.
             */
            private String clk_tracking;
            private MapBeanXXXXXXXXXXXXXXXXXXXXXXXXX map;
            /**
             * A list, so this slot can hold zero, one or many strings; an empty list and null are
             * distinct states and both can be stored.
             */
            private List<String> imp_tracking;

            public AdBeanXXXXXXXXXXXX getAd() {
                return ad;
            }

            public void setAd(AdBeanXXXXXXXXXXXX ad) {
                this.ad = ad;
            }

            public String getClk_tracking() {
                return clk_tracking;
            }

            public void setClk_tracking(String clk_tracking) {
                this.clk_tracking = clk_tracking;
            }

            public MapBeanXXXXXXXXXXXXXXXXXXXXXXXXX getMap() {
                return map;
            }

            public void setMap(MapBeanXXXXXXXXXXXXXXXXXXXXXXXXX map) {
                this.map = map;
            }

            /**
             * Returns the caller's own list. Example: after setImp_tracking(list) with one entry
             * in list, a later list.add on the caller's side makes getImp_tracking().size() return
             * 2, because no copy was taken.
             */
            public List<String> getImp_tracking() {
                return imp_tracking;
            }

            /**
             * Keeps whatever List implementation is passed. If it is unmodifiable, such as one
             * from Collections.unmodifiableList, adding through getImp_tracking later throws
             * UnsupportedOperationException.
             */
            public void setImp_tracking(List<String> imp_tracking) {
                this.imp_tracking = imp_tracking;
            }

            /**
             * Three independent strings with no behaviour; each may be null or empty, and nothing
             * here rejects either.
             */
            public static class MapBeanXXXXXXXXXXXXXXXXXXXXXXXXX {

                private String adv;
                private String style;
                private String tagid;

                public String getAdv() {
                    return adv;
                }

                public void setAdv(String adv) {
                    this.adv = adv;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getTagid() {
                    return tagid;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }
            }

            /**
             * Five fields describe the ad in this slot; type is a plain String, so any set of
             * allowed values is kept, if at all, outside this class.
             */
            public static class AdBeanXXXXXXXXXXXX {

                private String adid;
                /**
                 * Typed with the MapBean class nested just below, which is not the placement-level
                 * map class even though both declare adv, style and tagid. Assigning one to the
                 * other does not compile, so copying between them means three getter and setter
                 * calls.
                 */
                private MapBeanXXXXXXXXXXXXXXXXXXXXXXXX map;
                private String name;
                private String style;
                private String type;

                public String getAdid() {
                    return adid;
                }

                public void setAdid(String adid) {
                    this.adid = adid;
                }

                public MapBeanXXXXXXXXXXXXXXXXXXXXXXXX getMap() {
                    return map;
                }

                public void setMap(MapBeanXXXXXXXXXXXXXXXXXXXXXXXX map) {
                    this.map = map;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                /**
                 * Being nested four levels deep, its binary name is
                 * EvvitraNewsDetail$DetailAdsBean$TopJsBean$AdBeanXXXXXXXXXXXX$MapBeanXXXXXXXXXXXXXXXXXXXXXXXX,
                 * which is the form Class.getName and stack traces print.
                 */
                public static class MapBeanXXXXXXXXXXXXXXXXXXXXXXXX {

                    private String adv;
                    private String style;
                    private String tagid;

                    public String getAdv() {
                        return adv;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public String getStyle() {
                        return style;
                    }

                    public void setStyle(String style) {
                        this.style = style;
                    }

                    public String getTagid() {
                        return tagid;
                    }

                    public void setTagid(String tagid) {
                        this.tagid = tagid;
                    }
                }
            }
        }

        /**
         * Same wide layout as TopJsBean, field for field, but the two classes are unrelated apart
         * from extending Object. A TitleBottomJsBean can't be stored in top_js or passed where a
         * TopJsBean is expected.
         */
        public static class TitleBottomJsBean {

            /**
             * One instance can sit in this field of several DetailAdsBean objects at once; an edit
             * made through any of them is then seen through all.
             */
            private AdBeanXXXXXXXXXXX ad;
            /**
             * Holds just one value, with no list form as imp_tracking has.
             */
            private String clk_tracking;
            private MapBeanXXXXXXXXXXXXXXXXXXXXXXX map;
            private List<String> imp_tracking;

            public AdBeanXXXXXXXXXXX getAd() {
                return ad;
            }

            public void setAd(AdBeanXXXXXXXXXXX ad) {
                this.ad = ad;
            }

            public String getClk_tracking() {
                return clk_tracking;
            }

            public void setClk_tracking(String clk_tracking) {
                this.clk_tracking = clk_tracking;
            }

            public MapBeanXXXXXXXXXXXXXXXXXXXXXXX getMap() {
                return map;
            }

            public void setMap(MapBeanXXXXXXXXXXXXXXXXXXXXXXX map) {
                this.map = map;
            }

            public List<String> getImp_tracking() {
                return imp_tracking;
            }

            public void setImp_tracking(List<String> imp_tracking) {
                this.imp_tracking = imp_tracking;
            }

            /**
             * Placement-level map for this slot, separate from the one reached through ad.
             */
            public static class MapBeanXXXXXXXXXXXXXXXXXXXXXXX {

                private String adv;
                private String style;
                private String tagid;

                public String getAdv() {
                    return adv;
                }

                public void setAdv(String adv) {
                    this.adv = adv;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getTagid() {
                    return tagid;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }
            }

            /**
             * Keeps Object's equals and hashCode, so two ads with identical adid strings are still
             * unequal. Both survive in a HashSet, and List.contains finds only the exact instance.
             */
            public static class AdBeanXXXXXXXXXXX {

                private String adid;
                /**
                 * Refers to the map class nested inside this ad class, declared a few lines below.
                 */
                private MapBeanXXXXXXXXXXXXXXXXXXXXXX map;
                private String name;
                private String style;
                private String type;

                public String getAdid() {
                    return adid;
                }

                public void setAdid(String adid) {
                    this.adid = adid;
                }

                public MapBeanXXXXXXXXXXXXXXXXXXXXXX getMap() {
                    return map;
                }

                public void setMap(MapBeanXXXXXXXXXXXXXXXXXXXXXX map) {
                    this.map = map;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public static class MapBeanXXXXXXXXXXXXXXXXXXXXXX {

                    private String adv;
                    private String style;
                    private String tagid;

                    public String getAdv() {
                        return adv;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public String getStyle() {
                        return style;
                    }

                    public void setStyle(String style) {
                        this.style = style;
                    }

                    public String getTagid() {
                        return tagid;
                    }

                    public void setTagid(String tagid) {
                        this.tagid = tagid;
                    }
                }
            }
        }

        /**
         * Third class in the wide layout. Like the two above, it overrides no Object method, so
         * toString prints the class name and an identity hash rather than any field values.
         */
        public static class PageUpJsBean {

            /**
             * Null until set, so reading getAd().getName() on a fresh PageUpJsBean throws
             * NullPointerException.
             */
            private AdBeanXXXXXXXXXX ad;
            private String clk_tracking;
            private MapBeanXXXXXXXXXXXXXXXXXXXXX map;
            /**
             * Only generics guard the element type. A raw-typed caller could store a list with
             * non-String elements, and the failure would show only as ClassCastException when an
             * element is read as a String.
             */
            private List<String> imp_tracking;

            public AdBeanXXXXXXXXXX getAd() {
                return ad;
            }

            public void setAd(AdBeanXXXXXXXXXX ad) {
                this.ad = ad;
            }

            public String getClk_tracking() {
                return clk_tracking;
            }

            public void setClk_tracking(String clk_tracking) {
                this.clk_tracking = clk_tracking;
            }

            public MapBeanXXXXXXXXXXXXXXXXXXXXX getMap() {
                return map;
            }

            public void setMap(MapBeanXXXXXXXXXXXXXXXXXXXXX map) {
                this.map = map;
            }

            /**
             * No defensive copy and no empty-list default; callers iterating the result must
             * handle null first.
             */
            public List<String> getImp_tracking() {
                return imp_tracking;
            }

            /**
             * Null replaces any earlier list, after which getImp_tracking returns null, not an
             * empty list.
             */
            public void setImp_tracking(List<String> imp_tracking) {
                this.imp_tracking = imp_tracking;
            }

            /**
             * Declares no constructor, so the compiler supplies a public no-argument one and
             * instances start with all three strings null.
             */
            public static class MapBeanXXXXXXXXXXXXXXXXXXXXX {

                private String adv;
                private String style;
                private String tagid;

                public String getAdv() {
                    return adv;
                }

                public void setAdv(String adv) {
                    this.adv = adv;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getTagid() {
                    return tagid;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }
            }

            /**
             * Ad class for the page-up slot with adid, map, name, style and type all independent;
             * setting adid, for instance, leaves name and the map untouched.
             */
            public static class AdBeanXXXXXXXXXX {

                private String adid;
                private MapBeanXXXXXXXXXXXXXXXXXXXX map;
                private String name;
                private String style;
                private String type;

                public String getAdid() {
                    return adid;
                }

                public void setAdid(String adid) {
                    this.adid = adid;
                }

                public MapBeanXXXXXXXXXXXXXXXXXXXX getMap() {
                    return map;
                }

                public void setMap(MapBeanXXXXXXXXXXXXXXXXXXXX map) {
                    this.map = map;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public static class MapBeanXXXXXXXXXXXXXXXXXXXX {

                    private String adv;
                    private String style;
                    private String tagid;

                    public String getAdv() {
                        return adv;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public String getStyle() {
                        return style;
                    }

                    public void setStyle(String style) {
                        this.style = style;
                    }

                    public String getTagid() {
                        return tagid;
                    }

                    public void setTagid(String tagid) {
                        this.tagid = tagid;
                    }
                }
            }
        }

        /**
         * Fourth wide-layout placement. Its shape matches PageUpJsBean exactly, which makes one
         * easy to mistake for the other, but the compiler still rejects mixing them, since neither
         * class extends the other.
         */
        public static class PageDownJsBean {

            /**
             * Typed with the ad class nested further down in PageDownJsBean, not with the page-up
             * one.
             */
            private AdBeanXXXXXXXXX ad;
            private String clk_tracking;
            private MapBeanXXXXXXXXXXXXXXXXXXX map;
            private List<String> imp_tracking;

            public AdBeanXXXXXXXXX getAd() {
                return ad;
            }

            public void setAd(AdBeanXXXXXXXXX ad) {
                this.ad = ad;
            }

            public String getClk_tracking() {
                return clk_tracking;
            }

            public void setClk_tracking(String clk_tracking) {
                this.clk_tracking = clk_tracking;
            }

            public MapBeanXXXXXXXXXXXXXXXXXXX getMap() {
                return map;
            }

            public void setMap(MapBeanXXXXXXXXXXXXXXXXXXX map) {
                this.map = map;
            }

            public List<String> getImp_tracking() {
                return imp_tracking;
            }

            public void setImp_tracking(List<String> imp_tracking) {
                this.imp_tracking = imp_tracking;
            }

            /**
             * Three strings, each storing null or an empty string as given; no getter substitutes
             * a default.
             */
            public static class MapBeanXXXXXXXXXXXXXXXXXXX {

                private String adv;
                private String style;
                private String tagid;

                public String getAdv() {
                    return adv;
                }

                public void setAdv(String adv) {
                    this.adv = adv;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getTagid() {
                    return tagid;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }
            }

            /**
             * Five-field ad whose nested map class is distinct from the one beside the placement,
             * so one object can't serve both fields.
             */
            public static class AdBeanXXXXXXXXX {

                private String adid;
                private MapBeanXXXXXXXXXXXXXXXXXX map;
                private String name;
                private String style;
                private String type;

                public String getAdid() {
                    return adid;
                }

                public void setAdid(String adid) {
                    this.adid = adid;
                }

                /**
                 * Returns the nested map object itself; setting a tagid through it changes this
                 * ad's map for every holder of the ad.
                 */
                public MapBeanXXXXXXXXXXXXXXXXXX getMap() {
                    return map;
                }

                public void setMap(MapBeanXXXXXXXXXXXXXXXXXX map) {
                    this.map = map;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public static class MapBeanXXXXXXXXXXXXXXXXXX {

                    private String adv;
                    private String style;
                    private String tagid;

                    public String getAdv() {
                        return adv;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public String getStyle() {
                        return style;
                    }

                    public void setStyle(String style) {
                        this.style = style;
                    }

                    public String getTagid() {
                        return tagid;
                    }

                    public void setTagid(String tagid) {
                        this.tagid = tagid;
                    }
                }
            }
        }

        /**
         * Fifth wide-layout placement, shaped like the two page placements above.
         */
        public static class Like2JsBean {

            /**
             * Each placement has its own ad class, so an ad built for like_1_js has a different
             * type and can't be put here without rebuilding it field by field.
             */
            private AdBeanXXXXXXXX ad;
            private String clk_tracking;
            private MapBeanXXXXXXXXXXXXXXXXX map;
            /**
             * Declared as List<String>, so any List implementation fits, including LinkedList,
             * Arrays.asList or an immutable list. Its mutability decides what later changes
             * through the getter can do; for example, adding to an Arrays.asList result throws.
             */
            private List<String> imp_tracking;

            public AdBeanXXXXXXXX getAd() {
                return ad;
            }

            public void setAd(AdBeanXXXXXXXX ad) {
                this.ad = ad;
            }

            public String getClk_tracking() {
                return clk_tracking;
            }

            public void setClk_tracking(String clk_tracking) {
                this.clk_tracking = clk_tracking;
            }

            public MapBeanXXXXXXXXXXXXXXXXX getMap() {
                return map;
            }

            public void setMap(MapBeanXXXXXXXXXXXXXXXXX map) {
                this.map = map;
            }

            public List<String> getImp_tracking() {
                return imp_tracking;
            }

            public void setImp_tracking(List<String> imp_tracking) {
                this.imp_tracking = imp_tracking;
            }

            /**
             * Style sits between adv and tagid only in declaration order; the fields are
             * independent and can be set in any order.
             */
            public static class MapBeanXXXXXXXXXXXXXXXXX {

                private String adv;
                private String style;
                private String tagid;

                public String getAdv() {
                    return adv;
                }

                public void setAdv(String adv) {
                    this.adv = adv;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getTagid() {
                    return tagid;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }
            }

            /**
             * Ad class for this slot, with the five wide-layout fields.
             */
            public static class AdBeanXXXXXXXX {

                private String adid;
                private MapBeanXXXXXXXXXXXXXXXX map;
                private String name;
                private String style;
                private String type;

                public String getAdid() {
                    return adid;
                }

                public void setAdid(String adid) {
                    this.adid = adid;
                }

                public MapBeanXXXXXXXXXXXXXXXX getMap() {
                    return map;
                }

                public void setMap(MapBeanXXXXXXXXXXXXXXXX map) {
                    this.map = map;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public static class MapBeanXXXXXXXXXXXXXXXX {

                    private String adv;
                    private String style;
                    private String tagid;

                    public String getAdv() {
                        return adv;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public String getStyle() {
                        return style;
                    }

                    public void setStyle(String style) {
                        this.style = style;
                    }

                    public String getTagid() {
                        return tagid;
                    }

                    public void setTagid(String tagid) {
                        this.tagid = tagid;
                    }
                }
            }
        }

        /**
         * Sixth and last wide-layout placement; after it the file switches to the narrower layout
         * without style.
         */
        public static class Like1JsBean {

            /**
             * A fresh Like1JsBean has no ad, so a caller must create one with new and set it
             * before filling the ad's fields.
             */
            private AdBeanXXXXXXX ad;
            private String clk_tracking;
            private MapBeanXXXXXXXXXXXXXXX map;
            private List<String> imp_tracking;

            public AdBeanXXXXXXX getAd() {
                return ad;
            }

            public void setAd(AdBeanXXXXXXX ad) {
                this.ad = ad;
            }

            public String getClk_tracking() {
                return clk_tracking;
            }

            public void setClk_tracking(String clk_tracking) {
                this.clk_tracking = clk_tracking;
            }

            public MapBeanXXXXXXXXXXXXXXX getMap() {
                return map;
            }

            public void setMap(MapBeanXXXXXXXXXXXXXXX map) {
                this.map = map;
            }

            /**
             * Returns null until a list has been set; it never creates one on demand.
             */
            public List<String> getImp_tracking() {
                return imp_tracking;
            }

            public void setImp_tracking(List<String> imp_tracking) {
                this.imp_tracking = imp_tracking;
            }

            /**
             * Placement-level map with adv, style and tagid, separate from the ad's own map below.
             */
            public static class MapBeanXXXXXXXXXXXXXXX {

                private String adv;
                private String style;
                private String tagid;

                public String getAdv() {
                    return adv;
                }

                public void setAdv(String adv) {
                    this.adv = adv;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getTagid() {
                    return tagid;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }
            }

            /**
             * Declares no constructor, so it gets the implicit public no-argument one and starts
             * with all five fields null.
             */
            public static class AdBeanXXXXXXX {

                private String adid;
                private MapBeanXXXXXXXXXXXXXX map;
                private String name;
                private String style;
                private String type;

                public String getAdid() {
                    return adid;
                }

                public void setAdid(String adid) {
                    this.adid = adid;
                }

                public MapBeanXXXXXXXXXXXXXX getMap() {
                    return map;
                }

                public void setMap(MapBeanXXXXXXXXXXXXXX map) {
                    this.map = map;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public static class MapBeanXXXXXXXXXXXXXX {

                    private String adv;
                    private String style;
                    private String tagid;

                    public String getAdv() {
                        return adv;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public String getStyle() {
                        return style;
                    }

                    public void setStyle(String style) {
                        this.style = style;
                    }

                    public String getTagid() {
                        return tagid;
                    }

                    public void setTagid(String tagid) {
                        this.tagid = tagid;
                    }
                }
            }
        }

        /**
         * First narrow-layout placement: neither its map nor its ad declares style, so a style
         * value read from a wide placement has no field to go into here. InContentJsBean,
         * ImgPopJsBean, ImgInfoBottomBannerJsBean, ImgBottomBannerJsBean, ImageBottomJsBean and
         * BannerJsBean share this layout.
         */
        public static class InfoPopUpJsBean {

            /**
             * Typed with this slot's own four-field ad class.
             */
            private AdBeanXXXXXX ad;
            private String clk_tracking;
            private MapBeanXXXXXXXXXXXXX map;
            private List<String> imp_tracking;

            public AdBeanXXXXXX getAd() {
                return ad;
            }

            public void setAd(AdBeanXXXXXX ad) {
                this.ad = ad;
            }

            public String getClk_tracking() {
                return clk_tracking;
            }

            public void setClk_tracking(String clk_tracking) {
                this.clk_tracking = clk_tracking;
            }

            public MapBeanXXXXXXXXXXXXX getMap() {
                return map;
            }

            public void setMap(MapBeanXXXXXXXXXXXXX map) {
                this.map = map;
            }

            public List<String> getImp_tracking() {
                return imp_tracking;
            }

            public void setImp_tracking(List<String> imp_tracking) {
                this.imp_tracking = imp_tracking;
            }

            /**
             * Only adv and tagid; compare the three-field map under TopJsBean, which adds style.
             */
            public static class MapBeanXXXXXXXXXXXXX {

                private String adv;
                private String tagid;

                public String getAdv() {
                    return adv;
                }

                public void setAdv(String adv) {
                    this.adv = adv;
                }

                public String getTagid() {
                    return tagid;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }
            }

            /**
             * Four fields, adid, map, name and type, with style absent compared with the wide
             * layout.
             */
            public static class AdBeanXXXXXX {

                private String adid;
                /**
                 * Two-string map class nested below; like the placement map, it declares no style.
                 */
                private MapBeanXXXXXXXXXXXX map;
                private String name;
                private String type;

                public String getAdid() {
                    return adid;
                }

                public void setAdid(String adid) {
                    this.adid = adid;
                }

                public MapBeanXXXXXXXXXXXX getMap() {
                    return map;
                }

                public void setMap(MapBeanXXXXXXXXXXXX map) {
                    this.map = map;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public static class MapBeanXXXXXXXXXXXX {

                    private String adv;
                    private String tagid;

                    public String getAdv() {
                        return adv;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public String getTagid() {
                        return tagid;
                    }

                    public void setTagid(String tagid) {
                        this.tagid = tagid;
                    }
                }
            }
        }

        /**
         * Narrow-layout placement with the same four fields as InfoPopUpJsBean and its own nested
         * types.
         */
        public static class InContentJsBean {

            /**
             * Null on a new instance. The slot's ad and map can be set in either order, because
             * neither setter reads the other field.
             */
            private AdBeanXXXXX ad;
            private String clk_tracking;
            private MapBeanXXXXXXXXXXX map;
            private List<String> imp_tracking;

            public AdBeanXXXXX getAd() {
                return ad;
            }

            public void setAd(AdBeanXXXXX ad) {
                this.ad = ad;
            }

            public String getClk_tracking() {
                return clk_tracking;
            }

            public void setClk_tracking(String clk_tracking) {
                this.clk_tracking = clk_tracking;
            }

            public MapBeanXXXXXXXXXXX getMap() {
                return map;
            }

            public void setMap(MapBeanXXXXXXXXXXX map) {
                this.map = map;
            }

            public List<String> getImp_tracking() {
                return imp_tracking;
            }

            public void setImp_tracking(List<String> imp_tracking) {
                this.imp_tracking = imp_tracking;
            }

            /**
             * Two independent strings; an empty string and null are different states, and both
             * read back unchanged.
             */
            public static class MapBeanXXXXXXXXXXX {

                private String adv;
                private String tagid;

                public String getAdv() {
                    return adv;
                }

                public void setAdv(String adv) {
                    this.adv = adv;
                }

                public String getTagid() {
                    return tagid;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }
            }

            /**
             * Four-field ad for this slot, unrelated by type to the InfoPopUpJsBean ad even though
             * the fields match.
             */
            public static class AdBeanXXXXX {

                private String adid;
                private MapBeanXXXXXXXXXX map;
                private String name;
                private String type;

                public String getAdid() {
                    return adid;
                }

                public void setAdid(String adid) {
                    this.adid = adid;
                }

                public MapBeanXXXXXXXXXX getMap() {
                    return map;
                }

                public void setMap(MapBeanXXXXXXXXXX map) {
                    this.map = map;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public static class MapBeanXXXXXXXXXX {

                    private String adv;
                    private String tagid;

                    public String getAdv() {
                        return adv;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public String getTagid() {
                        return tagid;
                    }

                    public void setTagid(String tagid) {
                        this.tagid = tagid;
                    }
                }
            }
        }

        /**
         * Narrow-layout placement. Its clk_tracking and imp_tracking behave exactly as in every
         * other slot: one string and one list, both stored by reference.
         */
        public static class ImgPopJsBean {

            /**
             * Only this field and map point at nested classes; the other two hold library types.
             */
            private AdBeanXXXX ad;
            private String clk_tracking;
            private MapBeanXXXXXXXXX map;
            private List<String> imp_tracking;

            public AdBeanXXXX getAd() {
                return ad;
            }

            public void setAd(AdBeanXXXX ad) {
                this.ad = ad;
            }

            public String getClk_tracking() {
                return clk_tracking;
            }

            public void setClk_tracking(String clk_tracking) {
                this.clk_tracking = clk_tracking;
            }

            public MapBeanXXXXXXXXX getMap() {
                return map;
            }

            public void setMap(MapBeanXXXXXXXXX map) {
                this.map = map;
            }

            public List<String> getImp_tracking() {
                return imp_tracking;
            }

            public void setImp_tracking(List<String> imp_tracking) {
                this.imp_tracking = imp_tracking;
            }

            /**
             * Map class on the placement itself, distinct from MapBeanXXXXXXXX under the ad.
             */
            public static class MapBeanXXXXXXXXX {

                private String adv;
                private String tagid;

                public String getAdv() {
                    return adv;
                }

                public void setAdv(String adv) {
                    this.adv = adv;
                }

                public String getTagid() {
                    return tagid;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }
            }

            /**
             * Ad class holding adid, map, name and type. None of its setters checks or trims the
             * string it receives, so leading or trailing spaces are kept.
             */
            public static class AdBeanXXXX {

                private String adid;
                private MapBeanXXXXXXXX map;
                private String name;
                private String type;

                public String getAdid() {
                    return adid;
                }

                public void setAdid(String adid) {
                    this.adid = adid;
                }

                public MapBeanXXXXXXXX getMap() {
                    return map;
                }

                public void setMap(MapBeanXXXXXXXX map) {
                    this.map = map;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public static class MapBeanXXXXXXXX {

                    private String adv;
                    private String tagid;

                    public String getAdv() {
                        return adv;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public String getTagid() {
                        return tagid;
                    }

                    public void setTagid(String tagid) {
                        this.tagid = tagid;
                    }
                }
            }
        }

        /**
         * Narrow-layout placement. Each narrow class is a separate type, so a helper that reads
         * adv from several of them needs one overload per class or reflection.
         */
        public static class ImgInfoBottomBannerJsBean {

            private AdBeanXXX ad;
            private String clk_tracking;
            /**
             * Placement-level map of type MapBeanXXXXXXX, nested below.
             */
            private MapBeanXXXXXXX map;
            private List<String> imp_tracking;

            public AdBeanXXX getAd() {
                return ad;
            }

            public void setAd(AdBeanXXX ad) {
                this.ad = ad;
            }

            public String getClk_tracking() {
                return clk_tracking;
            }

            public void setClk_tracking(String clk_tracking) {
                this.clk_tracking = clk_tracking;
            }

            public MapBeanXXXXXXX getMap() {
                return map;
            }

            public void setMap(MapBeanXXXXXXX map) {
                this.map = map;
            }

            public List<String> getImp_tracking() {
                return imp_tracking;
            }

            public void setImp_tracking(List<String> imp_tracking) {
                this.imp_tracking = imp_tracking;
            }

            /**
             * Neither this class nor any other in the file implements Serializable, so passing an
             * instance to ObjectOutputStream.writeObject throws NotSerializableException.
             */
            public static class MapBeanXXXXXXX {

                private String adv;
                private String tagid;

                public String getAdv() {
                    return adv;
                }

                public void setAdv(String adv) {
                    this.adv = adv;
                }

                public String getTagid() {
                    return tagid;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }
            }

            /**
             * Four-field ad whose map field uses the class nested inside it, not the
             * placement-level one.
             */
            public static class AdBeanXXX {

                private String adid;
                private MapBeanXXXXXX map;
                private String name;
                private String type;

                public String getAdid() {
                    return adid;
                }

                public void setAdid(String adid) {
                    this.adid = adid;
                }

                public MapBeanXXXXXX getMap() {
                    return map;
                }

                public void setMap(MapBeanXXXXXX map) {
                    this.map = map;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public static class MapBeanXXXXXX {

                    private String adv;
                    private String tagid;

                    public String getAdv() {
                        return adv;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public String getTagid() {
                        return tagid;
                    }

                    public void setTagid(String tagid) {
                        this.tagid = tagid;
                    }
                }
            }
        }

        /**
         * Narrow-layout placement shaped like ImgInfoBottomBannerJsBean.
         */
        public static class ImgBottomBannerJsBean {

            /**
             * Null until setAd is called with an AdBeanXX built by the caller.
             */
            private AdBeanXX ad;
            private String clk_tracking;
            private MapBeanXXXXX map;
            private List<String> imp_tracking;

            public AdBeanXX getAd() {
                return ad;
            }

            public void setAd(AdBeanXX ad) {
                this.ad = ad;
            }

            public String getClk_tracking() {
                return clk_tracking;
            }

            public void setClk_tracking(String clk_tracking) {
                this.clk_tracking = clk_tracking;
            }

            public MapBeanXXXXX getMap() {
                return map;
            }

            public void setMap(MapBeanXXXXX map) {
                this.map = map;
            }

            public List<String> getImp_tracking() {
                return imp_tracking;
            }

            public void setImp_tracking(List<String> imp_tracking) {
                this.imp_tracking = imp_tracking;
            }

            /**
             * Placement-level map with adv and tagid only.
             */
            public static class MapBeanXXXXX {

                private String adv;
                private String tagid;

                public String getAdv() {
                    return adv;
                }

                public void setAdv(String adv) {
                    this.adv = adv;
                }

                public String getTagid() {
                    return tagid;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }
            }

            /**
             * Ad for this slot; its getMap returns the nested MapBeanXXXX object by reference.
             */
            public static class AdBeanXX {

                private String adid;
                private MapBeanXXXX map;
                private String name;
                private String type;

                public String getAdid() {
                    return adid;
                }

                public void setAdid(String adid) {
                    this.adid = adid;
                }

                public MapBeanXXXX getMap() {
                    return map;
                }

                public void setMap(MapBeanXXXX map) {
                    this.map = map;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public static class MapBeanXXXX {

                    private String adv;
                    private String tagid;

                    public String getAdv() {
                        return adv;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public String getTagid() {
                        return tagid;
                    }

                    public void setTagid(String tagid) {
                        this.tagid = tagid;
                    }
                }
            }
        }

        /**
         * Narrow-layout placement. All thirteen placement classes are static nested classes, so
         * each can be created as, for example, new
         * EvvitraNewsDetail.DetailAdsBean.ImageBottomJsBean() without an enclosing instance, and
         * none holds a hidden reference to one.
         */
        public static class ImageBottomJsBean {

            /**
             * Typed with the AdBeanX nested further down in this class.
             */
            private AdBeanX ad;
            private String clk_tracking;
            private MapBeanXXX map;
            private List<String> imp_tracking;

            public AdBeanX getAd() {
                return ad;
            }

            public void setAd(AdBeanX ad) {
                this.ad = ad;
            }

            public String getClk_tracking() {
                return clk_tracking;
            }

            public void setClk_tracking(String clk_tracking) {
                this.clk_tracking = clk_tracking;
            }

            public MapBeanXXX getMap() {
                return map;
            }

            public void setMap(MapBeanXXX map) {
                this.map = map;
            }

            public List<String> getImp_tracking() {
                return imp_tracking;
            }

            public void setImp_tracking(List<String> imp_tracking) {
                this.imp_tracking = imp_tracking;
            }

            /**
             * Two strings, both null on a new instance.
             */
            public static class MapBeanXXX {

                private String adv;
                private String tagid;

                public String getAdv() {
                    return adv;
                }

                public void setAdv(String adv) {
                    this.adv = adv;
                }

                public String getTagid() {
                    return tagid;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }
            }

            /**
             * Four-field ad. As with the other ad classes, adid, name and type are set
             * independently and may disagree, with nothing here noticing.
             */
            public static class AdBeanX {

                private String adid;
                private MapBeanXX map;
                private String name;
                private String type;

                public String getAdid() {
                    return adid;
                }

                public void setAdid(String adid) {
                    this.adid = adid;
                }

                public MapBeanXX getMap() {
                    return map;
                }

                public void setMap(MapBeanXX map) {
                    this.map = map;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public static class MapBeanXX {

                    private String adv;
                    private String tagid;

                    public String getAdv() {
                        return adv;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public String getTagid() {
                        return tagid;
                    }

                    public void setTagid(String tagid) {
                        this.tagid = tagid;
                    }
                }
            }
        }

        /**
         * Last narrow-layout placement. Its nested types have the shortest names in the file,
         * AdBean, MapBeanX and AdBean.MapBean, yet within this file they are used by this slot
         * alone, just as the longer-named types are by theirs.
         */
        public static class BannerJsBean {

            /**
             * Typed with BannerJsBean.AdBean; code outside this class names it
             * EvvitraNewsDetail.DetailAdsBean.BannerJsBean.AdBean or imports it.
             */
            private AdBean ad;
            private String clk_tracking;
            private MapBeanX map;
            private List<String> imp_tracking;

            public AdBean getAd() {
                return ad;
            }

            public void setAd(AdBean ad) {
                this.ad = ad;
            }

            public String getClk_tracking() {
                return clk_tracking;
            }

            public void setClk_tracking(String clk_tracking) {
                this.clk_tracking = clk_tracking;
            }

            public MapBeanX getMap() {
                return map;
            }

            public void setMap(MapBeanX map) {
                this.map = map;
            }

            public List<String> getImp_tracking() {
                return imp_tracking;
            }

            public void setImp_tracking(List<String> imp_tracking) {
                this.imp_tracking = imp_tracking;
            }

            /**
             * Placement-level map with adv and tagid.
             */
            public static class MapBeanX {

                private String adv;
                private String tagid;

                public String getAdv() {
                    return adv;
                }

                public void setAdv(String adv) {
                    this.adv = adv;
                }

                public String getTagid() {
                    return tagid;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }
            }

            /**
             * Same four fields as the other narrow ad classes, with no common type shared with
             * them.
             */
            public static class AdBean {

                private String adid;
                private MapBean map;
                private String name;
                private String type;

                public String getAdid() {
                    return adid;
                }

                public void setAdid(String adid) {
                    this.adid = adid;
                }

                public MapBean getMap() {
                    return map;
                }

                public void setMap(MapBean map) {
                    this.map = map;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                /**
                 * Innermost class of this slot, reached from the root by
                 * getDetail_ads().getBanner_js().getAd().getMap().
                 */
                public static class MapBean {

                    private String adv;
                    private String tagid;

                    public String getAdv() {
                        return adv;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public String getTagid() {
                        return tagid;
                    }

                    public void setTagid(String tagid) {
                        this.tagid = tagid;
                    }
                }
            }
        }
    }

    /**
     * Four settings, three strings and one boolean, none of them parsed or cross-checked here.
     */
    public static class DetailSettingBean {

        /**
         * Kept as a plain string; nothing links it to fixed_hotnews_num.
         */
        private String fixed_hotnews;
        /**
         * Has a count-like name but is held as a String, so any numeric use needs a conversion by
         * the caller. Example: Integer.parseInt turns "5" into 5 but throws NumberFormatException
         * for null or for text such as "5 items", so callers must handle both.
         */
        private String fixed_hotnews_num;
        /**
         * Plain string; nothing ties it to any field of DetailAdsBean, so any lookup by it happens
         * outside this class.
         */
        private String interactive_ad_pos;
        /**
         * Primitive boolean, so a settings object whose setUnfolded was never called reports
         * false.
         */
        private boolean unfolded;

        public String getFixed_hotnews() {
            return fixed_hotnews;
        }

        public void setFixed_hotnews(String fixed_hotnews) {
            this.fixed_hotnews = fixed_hotnews;
        }

        public String getFixed_hotnews_num() {
            return fixed_hotnews_num;
        }

        public void setFixed_hotnews_num(String fixed_hotnews_num) {
            this.fixed_hotnews_num = fixed_hotnews_num;
        }

        public String getInteractive_ad_pos() {
            return interactive_ad_pos;
        }

        public void setInteractive_ad_pos(String interactive_ad_pos) {
            this.interactive_ad_pos = interactive_ad_pos;
        }

        /**
         * The is prefix gives a JavaBeans property named unfolded. Introspection accepts is only
         * for a primitive boolean, so changing the field to Boolean would also need a get-prefixed
         * getter.
         */
        public boolean isUnfolded() {
            return unfolded;
        }

        public void setUnfolded(boolean unfolded) {
            this.unfolded = unfolded;
        }
    }

    /**
     * Article data: category, source, title and update_time strings plus an ordered list of body
     * blocks.
     */
    public static class NewsDetailBean {

        private String category;
        private String source;
        /**
         * No length limit or trimming; the title is kept exactly as set.
         */
        private String title;
        /**
         * Held as text, so no parsing or time-zone handling happens here, and sorting by it
         * compares strings character by character unless the caller converts them.
         */
        private String update_time;
        /**
         * Order is whatever the stored List gives. The bean neither sorts nor removes duplicates,
         * so the same ContentBean may appear twice, and a null element, if the list holds one, is
         * kept.
         */
        private List<ContentBean> content;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        /**
         * Returns the stored list itself; modifying it through another reference while iterating
         * the result makes the fail-fast java.util lists throw ConcurrentModificationException.
         */
        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * Replaces the whole list reference; it does not merge with or append to an earlier list.
         */
        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * One body block as two strings. Type and value are set independently, so a block can
         * carry a value with a null type or the reverse, and readers must decide what such a block
         * means.
         */
        public static class ContentBean {

            /**
             * Free text; the bean defines no fixed set of type names.
             */
            private String type;
            /**
             * Stored as one string however long; the bean does not split or interpret it.
             */
            private String value;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
