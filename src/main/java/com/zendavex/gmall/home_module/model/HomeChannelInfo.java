/*
 * Plain data holder for one channel entry: an id, name and type string plus a ChannelData payload,
 * whose nested classes form a tree of lists. ChannelData is the hub, holding lists of Goods, News
 * and RightData and a single NowQianggou. NowQianggou in turn holds a list of QianggouProduct, and
 * RightData holds a list of RightGoods. Nothing here computes or validates: each getter returns
 * its field as stored and each setter assigns its argument, so lists and nested objects are shared
 * by reference, not copied. Fields left unset stay null, or 0 for the numeric ones.
 */
package com.zendavex.gmall.home_module.model;

import java.util.List;

public class HomeChannelInfo {
    /**
     * Payload for this channel, null until setDatas is called, so code walking into its goods or
     * news lists must check it first.
     */
    private ChannelData datas;
    private String id;
    private String name;
    /**
     * Kept as a raw String; nothing in this class maps it to the int constants of HomeData or
     * checks its value.
     */
    private String type;

    /**
     * Returns the same ChannelData instance that was set, so changes made through it are seen by
     * every holder of this object.
     */
    public ChannelData getDatas() {
        return datas;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the reference as given; passing null clears the payload.
     */
    public void setDatas(ChannelData datas) {
        this.datas = datas;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Element type of ChannelData.goods_info.
     */
    public static class Goods {
        private String id;
        private String img;
        /**
         * Price is text, not a number, so sorting or arithmetic needs a parse by the caller, and a
         * non-numeric value passes through untouched.
         */
        private String price;
        /**
         * Scale is a primitive double, so an unset scale reads as 0.0, not null, and a missing
         * value cannot be told apart from an explicit zero.
         */
        private double scale;
        private String url;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }

        public double getScale() {
            return scale;
        }

        public String getUrl() {
            return url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setScale(double scale) {
            this.scale = scale;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Element type of ChannelData.list. Its fields match HomeKuaiBaoContent one for one, but the
     * two are unrelated types, so values must be copied field by field to move between them.
     */
    public static class News {
        private String content;
        /**
         * etime and stime are kept as Strings; this class neither parses them nor checks that
         * stime comes before etime.
         */
        private String etime;
        /**
         * Declared as Object, so it holds whatever value the setter was given; callers must check
         * its runtime type before casting it to String or anything else.
         */
        private Object img;
        private String stime;
        private String url;

        public String getContent() {
            return content;
        }

        public String getEtime() {
            return etime;
        }

        public Object getImg() {
            return img;
        }

        public String getStime() {
            return stime;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public void setImg(Object img) {
            this.img = img;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Type of ChannelData.now_qianggou. It repeats HomeQiangGou's fields, adds les and now_time,
     * and holds QianggouProduct items instead of HomeGoods, so neither class can stand in for the
     * other.
     */
    public static class NowQianggou {
        private String beizhu;
        private String create_time;
        /**
         * deleted and display are Strings, not booleans, so any flag test has to compare text and
         * decide how null is read.
         */
        private String deleted;
        private String display;
        /**
         * There are two independent pairs of time fields, s_time/e_time and start_time/end_time,
         * all Strings; nothing here links the pairs or keeps them consistent.
         */
        private String e_time;
        private String end_time;
        private String id;
        private String img;
        /**
         * les and now_time are primitive longs, so when unset they read as 0 rather than null;
         * this class fixes no unit for them.
         */
        private long les;
        private String memo;
        private long now_time;
        /**
         * May be null or empty. The getter hands back the stored list itself, so adding to or
         * removing from it changes this object.
         */
        private List<QianggouProduct> product;
        private String s_time;
        private String start_time;
        private String type;
        private String url;

        public String getBeizhu() {
            return beizhu;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDeleted() {
            return deleted;
        }

        public String getDisplay() {
            return display;
        }

        public String getE_time() {
            return e_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public long getLes() {
            return les;
        }

        public String getMemo() {
            return memo;
        }

        public long getNow_time() {
            return now_time;
        }

        public List<QianggouProduct> getProduct() {
            return product;
        }

        public String getS_time() {
            return s_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setBeizhu(String beizhu) {
            this.beizhu = beizhu;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public void setE_time(String e_time) {
            this.e_time = e_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLes(long les) {
            this.les = les;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setNow_time(long now_time) {
            this.now_time = now_time;
        }

        public void setProduct(List<QianggouProduct> product) {
            this.product = product;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Element type of NowQianggou.product.
     */
    public static class QianggouProduct {
        private String b_img;
        private String goods_name;
        private String id;
        /**
         * The is_* flags are Strings rather than booleans, so a caller must compare text and
         * decide how a null flag counts.
         */
        private String is_hot;
        private String is_low;
        private String is_new;
        private String is_presale;
        private String is_saleout;
        /**
         * price and show_price are separate Strings; nothing derives one from the other or keeps
         * them in step.
         */
        private String price;
        /**
         * q_qty and y_qty are quantities held as Strings. Comparing them needs a numeric parse,
         * and Integer.parseInt throws NumberFormatException on null or non-digit text.
         */
        private String q_qty;
        private String s_img;
        private String show_price;
        private String y_qty;

        public String getB_img() {
            return b_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getId() {
            return id;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public String getIs_low() {
            return is_low;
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

        public String getPrice() {
            return price;
        }

        public String getQ_qty() {
            return q_qty;
        }

        public String getS_img() {
            return s_img;
        }

        public String getShow_price() {
            return show_price;
        }

        public String getY_qty() {
            return y_qty;
        }

        public void setB_img(String b_img) {
            this.b_img = b_img;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public void setIs_low(String is_low) {
            this.is_low = is_low;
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

        public void setPrice(String price) {
            this.price = price;
        }

        public void setQ_qty(String q_qty) {
            this.q_qty = q_qty;
        }

        public void setS_img(String s_img) {
            this.s_img = s_img;
        }

        public void setShow_price(String show_price) {
            this.show_price = show_price;
        }

        public void setY_qty(String y_qty) {
            this.y_qty = y_qty;
        }
    }

    /**
     * Element type of both ChannelData.right_data and ChannelData.more, so one shape serves two
     * separate lists.
     */
    public static class RightData {
        /**
         * Goods nested under this entry; null until set, and returned by reference.
         */
        private List<RightGoods> goods_info;
        /**
         * height and width are Strings while scale is a double; no method relates the three
         * values.
         */
        private String height;
        private String img;
        private String name;
        private String name2;
        private double scale;
        private String text4;
        private String url;
        private String width;

        public List<RightGoods> getGoods_info() {
            return goods_info;
        }

        public String getHeight() {
            return height;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getName2() {
            return name2;
        }

        public double getScale() {
            return scale;
        }

        public String getText4() {
            return text4;
        }

        public String getUrl() {
            return url;
        }

        public String getWidth() {
            return width;
        }

        public void setGoods_info(List<RightGoods> goods_info) {
            this.goods_info = goods_info;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setName2(String name2) {
            this.name2 = name2;
        }

        public void setScale(double scale) {
            this.scale = scale;
        }

        public void setText4(String text4) {
            this.text4 = text4;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }

    /**
     * Element type of RightData.goods_info.
     */
    public static class RightGoods {
        private String img;
        /**
         * Here scale is a String, whereas Goods, RightData and ChannelData keep scale as a double,
         * so logic shared across them has to parse this one first.
         */
        private String scale;
        private String url;

        public String getImg() {
            return img;
        }

        public String getScale() {
            return scale;
        }

        public String getUrl() {
            return url;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Payload of a HomeChannelInfo that gathers every list a channel can carry. Each list field
     * stays null until its setter is called, and nothing here substitutes an empty list.
     */
    public static class ChannelData {
        private List<Goods> goods_info;
        private String img;
        /**
         * Named list but typed as News items, and kept separate from goods_info.
         */
        private List<News> list;
        private String logo;
        /**
         * more and right_data share the RightData element type but are distinct lists; setting one
         * does not touch the other.
         */
        private List<RightData> more;
        /**
         * A single NowQianggou object, not a list, so only one can be attached per channel.
         */
        private NowQianggou now_qianggou;
        private List<RightData> right_data;
        /**
         * Primitive double, reads 0.0 when unset.
         */
        private double scale;
        private String url;

        public List<Goods> getGoods_info() {
            return goods_info;
        }

        public String getImg() {
            return img;
        }

        public List<News> getList() {
            return list;
        }

        public String getLogo() {
            return logo;
        }

        public List<RightData> getMore() {
            return more;
        }

        public NowQianggou getNow_qianggou() {
            return now_qianggou;
        }

        public List<RightData> getRight_data() {
            return right_data;
        }

        public double getScale() {
            return scale;
        }

        public String getUrl() {
            return url;
        }

        public void setGoods_info(List<Goods> goods_info) {
            this.goods_info = goods_info;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setList(List<News> list) {
            this.list = list;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMore(List<RightData> more) {
            this.more = more;
        }

        public void setNow_qianggou(NowQianggou now_qianggou) {
            this.now_qianggou = now_qianggou;
        }

        public void setRight_data(List<RightData> right_data) {
            this.right_data = right_data;
        }

        public void setScale(double scale) {
            this.scale = scale;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
