/*
 * Holds the global configuration that HomePageApi.getGlobalConfig returns, as a tree of plain
 * mutable beans. The outer class carries mostly String values plus several nested objects, and
 * each static nested class models one of those objects. Nothing is validated or derived here:
 * every getter returns the stored field as is. An unset field stays null (or 0 for the one int),
 * so callers must check before use. Setters let code build or patch a config by hand.
 */
package com.zendavex.gmall.home_module.model;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field null
 * until a setter or the response converter fills it.
 */
public class GmallInterfaceInfoBean{

    /**
     * The field names keep the same underscores and spelling as their accessors, such as
     * serach_hot. If the converter binds values by field name, renaming a field silently stops it
     * from receiving its value.
     */
    private String host;
    private String test_url;
    private String real_url;
    private String user_req;
    private String user_center;
    private String index;
    private String index_v2;
    private String special;
    private String heart_list;
    private String heart_choose;
    private String brand_list;
    private String setting;
    private String login;
    private String login_out;
    private String list;
    private String goods_detail;
    private String add_cart;
    private String brand_detail;
    private String cate2;
    private String tjr_mobile;
    /**
     * search_ad and pic_ratio are nested objects, not strings. They stay null when unset, so
     * dereferencing them without a check throws NullPointerException.
     */
    private SearchAdBean search_ad;
    private PicRatioBean pic_ratio;
    private String get_code;
    private String pic_code;
    private String key;
    private String file_server;
    private String img_server;
    private String h5_list;
    private String category_v1;
    private String store;
    private String catedata;
    private String detail;
    private String serach_kefu;
    private String serach_hot;
    private String serach_hot_new;
    private String hoturl;
    private String hotsearch;

    /**
     * pull_down uses HomePullDownData, a separate model class, not one of the nested classes
     * below.
     */
    private HomePullDownData pull_down;
    private TopPhotoBean top_photo;
    /**
     * Returns null until top_photo is set, so a caller reading its img or url must guard the
     * object first.
     */
    public TopPhotoBean getTop_photo() {
        return top_photo;
    }
    public void setTop_photo(TopPhotoBean top_photo) {
        this.top_photo = top_photo;
    }
    private ButtonPhotoBean button_photo;
    public ButtonPhotoBean getButton_photo() {
        return button_photo;
    }
    public void setButton_photo(ButtonPhotoBean button_photo) {
        this.button_photo = button_photo;
    }
    /**
     * top_cates is handed out by reference, so a caller that sorts or removes entries from the
     * returned list changes this bean's list too. A null list is distinct from an empty one and
     * must be handled separately.
     */
    private List<TopCatesBean> top_cates;
    public List<TopCatesBean> getTop_cates() {
        return top_cates;
    }
    public void setTop_cates(List<TopCatesBean> top_cates) {
        this.top_cates = top_cates;
    }

    /**
     * tag_img and tabbar2 are nested objects whose accessors sit near the end of the class. Both
     * may be null independently of the string fields.
     */
    private TagImgBean tag_img;
    private TabBarBean tabbar2;

    /**
     * The String getters return the raw stored value with no trimming, defaulting or joining. An
     * empty string and null both pass through unchanged.
     */
    public String getAdd_cart() {
        return add_cart;
    }

    public String getBrand_detail() {
        return brand_detail;
    }

    public String getBrand_list() {
        return brand_list;
    }

    public String getCate2() {
        return cate2;
    }

    public String getDetail() {
        return detail;
    }

    public String getFile_server() {
        return file_server;
    }

    public String getGet_code() {
        return get_code;
    }

    public String getGoods_detail() {
        return goods_detail;
    }

    public String getH5_list() {
        return h5_list;
    }

    public String getHeart_choose() {
        return heart_choose;
    }

    public String getHeart_list() {
        return heart_list;
    }

    /**
     * host, test_url and real_url are independent strings. Nothing here combines them or picks
     * one, so any such choice happens in the caller.
     */
    public String getHost() {
        return host;
    }

    public String getHotsearch() {
        return hotsearch;
    }

    public String getHoturl() {
        return hoturl;
    }

    /**
     * file_server and img_server are plain strings, and joining them with relative paths is left
     * to callers.
     */
    public String getImg_server() {
        return img_server;
    }

    public String getIndex() {
        return index;
    }

    public String getIndex_v2() {
        return index_v2;
    }

    public String getKey() {
        return key;
    }

    public String getList() {
        return list;
    }

    public String getLogin() {
        return login;
    }

    public String getLogin_out() {
        return login_out;
    }

    public String getPic_code() {
        return pic_code;
    }

    /**
     * Returns the nested HomePullDownData object, or null when it was never set.
     */
    public HomePullDownData getPull_down() {
        return pull_down;
    }

    public String getReal_url() {
        return real_url;
    }


    public String getSerach_hot() {
        return serach_hot;
    }

    public String getSerach_hot_new() {
        return serach_hot_new;
    }

    public String getSerach_kefu() {
        return serach_kefu;
    }

    public String getSetting() {
        return setting;
    }

    public String getSpecial() {
        return special;
    }

    public String getStore() {
        return store;
    }

    public String getTest_url() {
        return test_url;
    }

    public String getTjr_mobile() {
        return tjr_mobile;
    }

    public String getUser_center() {
        return user_center;
    }

    public String getUser_req() {
        return user_req;
    }

    /**
     * The setters assign without copying or checking, so passing null clears a value. A later
     * getter returns whatever was set last.
     */
    public void setAdd_cart(String add_cart) {
        this.add_cart = add_cart;
    }

    public void setBrand_detail(String brand_detail) {
        this.brand_detail = brand_detail;
    }

    public void setBrand_list(String brand_list) {
        this.brand_list = brand_list;
    }

    public void setCate2(String cate2) {
        this.cate2 = cate2;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setFile_server(String file_server) {
        this.file_server = file_server;
    }

    public void setGet_code(String get_code) {
        this.get_code = get_code;
    }

    public void setGoods_detail(String goods_detail) {
        this.goods_detail = goods_detail;
    }

    public void setH5_list(String h5_list) {
        this.h5_list = h5_list;
    }

    public void setHeart_choose(String heart_choose) {
        this.heart_choose = heart_choose;
    }

    public void setHeart_list(String heart_list) {
        this.heart_list = heart_list;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setHotsearch(String hotsearch) {
        this.hotsearch = hotsearch;
    }

    public void setHoturl(String hoturl) {
        this.hoturl = hoturl;
    }

    public void setImg_server(String img_server) {
        this.img_server = img_server;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIndex_v2(String index_v2) {
        this.index_v2 = index_v2;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setList(String list) {
        this.list = list;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setLogin_out(String login_out) {
        this.login_out = login_out;
    }

    public void setPic_code(String pic_code) {
        this.pic_code = pic_code;
    }

    public void setPull_down(HomePullDownData pull_down) {
        this.pull_down = pull_down;
    }

    public void setReal_url(String real_url) {
        this.real_url = real_url;
    }

    public void setSerach_hot(String serach_hot) {
        this.serach_hot = serach_hot;
    }

    public void setSerach_hot_new(String serach_hot_new) {
        this.serach_hot_new = serach_hot_new;
    }

    public void setSerach_kefu(String serach_kefu) {
        this.serach_kefu = serach_kefu;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setTest_url(String test_url) {
        this.test_url = test_url;
    }

    public void setTjr_mobile(String tjr_mobile) {
        this.tjr_mobile = tjr_mobile;
    }

    public void setUser_center(String user_center) {
        this.user_center = user_center;
    }

    public void setUser_req(String user_req) {
        this.user_req = user_req;
    }

    public SearchAdBean getSearch_ad() {
        return search_ad;
    }

    public void setSearch_ad(SearchAdBean search_ad) {
        this.search_ad = search_ad;
    }

    public PicRatioBean getPic_ratio() {
        return pic_ratio;
    }

    public void setPic_ratio(PicRatioBean pic_ratio) {
        this.pic_ratio = pic_ratio;
    }

    public String getCategory_v1() {
        return category_v1;
    }

    public void setCategory_v1(String category_v1) {
        this.category_v1 = category_v1;
    }

    public String getCatedata() {
        return catedata;
    }

    public void setCatedata(String catedata) {
        this.catedata = catedata;
    }

    public TagImgBean getTag_img() {
        return tag_img;
    }

    public void setTag_img(TagImgBean tag_img) {
        this.tag_img = tag_img;
    }

    public TabBarBean getTabbar2() {
        return tabbar2;
    }

    public void setTabbar2(TabBarBean tabbar2) {
        this.tabbar2 = tabbar2;
    }

    /**
     * SearchAdBean keeps stime and etime as Strings. This class neither parses nor compares them,
     * so a caller that needs their order must parse them first.
     */
    public static class SearchAdBean {

        private String stime;
        private String etime;
        private String url;
        private String img;
        private String name;

        public String getEtime() {
            return etime;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getStime() {
            return stime;
        }

        public String getUrl() {
            return url;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * The nested class is static, so it can be created without an enclosing
     * GmallInterfaceInfoBean.
     */
    public static class PicRatioBean {

        /**
         * As a primitive int, this defaults to 0 when unset, so an explicit 0 cannot be told apart
         * from an absent value.
         */
        private int water_pic;

        public int getWater_pic() {
            return water_pic;
        }

        public void setWater_pic(int water_pic) {
            this.water_pic = water_pic;
        }
    }

    /**
     * TagImgBean stores five independent String values, and this class does not interpret any of
     * them.
     */
    public static class TagImgBean {

        private String is_new;
        private String is_hot;
        private String is_dijia;
        private String is_presale;
        private String is_saleout;

        public String getIs_dijia() {
            return is_dijia;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public String getIs_new() {
            return is_new;
        }

        public String getIs_presale() {
            return is_presale;
        }

        public String getIs_saleout() {
            return is_saleout;
        }

        public void setIs_dijia(String is_dijia) {
            this.is_dijia = is_dijia;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public void setIs_presale(String is_presale) {
            this.is_presale = is_presale;
        }

        public void setIs_saleout(String is_saleout) {
            this.is_saleout = is_saleout;
        }
    }


    /**
     * TopPhotoBean keeps ratio as a String, so a caller that uses it for sizing must parse it. For
     * example, "1.5" parses to 1.5 with Double.parseDouble, while a non-numeric value throws
     * NumberFormatException in the caller, not here.
     */
    public static class TopPhotoBean{

        private String img;
        private String url;
        private String ratio;
        /**
         * time is kept as an unparsed String, like the other time-like values in this file.
         */
        private String time;

        public String getImg() {
            return img;
        }

        public String getRatio() {
            return ratio;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * ButtonPhotoBean stores color as a String. Converting it into a usable color value, and
     * handling a malformed one, is left to the caller.
     */
    public static class ButtonPhotoBean{

        private String img;
        private String color;

        public String getColor() {
            return color;
        }

        public String getImg() {
            return img;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * TopCatesBean carries every value as a String, including id, seq and deleted. Ordering by seq
     * needs numeric parsing, because a plain string comparison puts "10" before "9". Filtering on
     * deleted likewise needs a string comparison in the caller.
     */
    public static class TopCatesBean{

        private String m_img;
        private String s_img;
        private String b_img;
        private String url;
        private String type;
        private String category_id;
        private String text;
        private String id;
        private String seq;
        private String text1;
        private String text2;
        private String text3;
        private String deleted;
        private String text4;

        public String getB_img() {
            return b_img;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getDeleted() {
            return deleted;
        }

        public String getId() {
            return id;
        }

        public String getM_img() {
            return m_img;
        }

        public String getS_img() {
            return s_img;
        }

        public String getSeq() {
            return seq;
        }

        public String getText() {
            return text;
        }

        public String getText1() {
            return text1;
        }

        public String getText2() {
            return text2;
        }

        public String getText3() {
            return text3;
        }

        public String getText4() {
            return text4;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setB_img(String b_img) {
            this.b_img = b_img;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setM_img(String m_img) {
            this.m_img = m_img;
        }

        public void setS_img(String s_img) {
            this.s_img = s_img;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public void setText3(String text3) {
            this.text3 = text3;
        }

        public void setText4(String text4) {
            this.text4 = text4;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
    /**
     * TabBarBean groups five TabBarItem slots by fixed name. Any slot can be null on its own, so
     * each one must be checked separately.
     */
    public static class TabBarBean {

        private TabBarItem index;
        private TabBarItem category;
        private TabBarItem mid;
        private TabBarItem cart;
        private TabBarItem user;

        public TabBarItem getCart() {
            return cart;
        }

        public TabBarItem getCategory() {
            return category;
        }

        public TabBarItem getIndex() {
            return index;
        }

        public TabBarItem getMid() {
            return mid;
        }

        public TabBarItem getUser() {
            return user;
        }

        public void setCart(TabBarItem cart) {
            this.cart = cart;
        }

        public void setCategory(TabBarItem category) {
            this.category = category;
        }

        public void setIndex(TabBarItem index) {
            this.index = index;
        }

        public void setMid(TabBarItem mid) {
            this.mid = mid;
        }

        public void setUser(TabBarItem user) {
            this.user = user;
        }
    }

    /**
     * TabBarItem pairs text, img and color with second variants (text2, img2, color2), and this
     * class does not choose between them.
     */
    public static class TabBarItem {

        private String text;
        private String img;
        private String img2;
        private String url;
        private String color;
        private String color2;
        private String text2;

        public String getColor() {
            return color;
        }

        public String getColor2() {
            return color2;
        }


        public String getImg() {
            return img;
        }

        public String getImg2() {
            return img2;
        }

        public String getText() {
            return text;
        }

        public String getText2() {
            return text2;
        }

        public String getUrl() {
            return url;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setColor2(String color2) {
            this.color2 = color2;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
