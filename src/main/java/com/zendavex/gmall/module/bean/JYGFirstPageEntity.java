/*
 * Holds a nested tree of plain serializable data objects: the outer class keeps scalar strings,
 * single nested objects and lists of nested objects, and each static nested class describes one
 * kind of element in those fields or lists. Objects are filled through setters and read back
 * through getters that return the stored references unchanged. None of the classes computes,
 * validates or converts anything. Prices, amounts and flags are kept as strings, while times and
 * the ScaleBean values are primitive long, int or double fields that read 0 when never set.
 */
package com.zendavex.gmall.module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every reference field starts null. Java serialization of an instance walks all of them, so each
 * nested object, and each list with its elements, must be serializable, or writeObject throws
 * NotSerializableException.
 */
public class JYGFirstPageEntity implements Serializable{

    /**
     * The List fields are declared by interface, which is not itself Serializable; whatever list a
     * setter receives, such as an ArrayList, decides whether the outer object can be serialized.
     */
    private List<ActivityImgsBean> activity_imgs;
    /**
     * file_server, img_server and host are three independent strings; nothing in this class
     * combines them with any other field.
     */
    private String file_server;
    private List<FunctionsBean> functions;
    private String img_server;
    /**
     * ver and scan_ver are separate strings, and no method here compares or links them.
     */
    private String ver;
    private String miaosha_url;//秒杀链接
    /**
     * now_qianggou is a single NowQianggouBean, while qianggou_xia is a list of a different type,
     * QianggouXiaBean; they share no fields, and filling one never fills the other.
     */
    private NowQianggouBean now_qianggou;
    /**
     * orderby is a list of plain strings with no nested type; its entries keep whatever order the
     * list passed to the setter had, since that list is stored as given.
     */
    private List<String> orderby;
    private List<QianggouXiaBean> qianggou_xia;
    private List<HeadImgsBean> head_imgs;
    private String host;
    private PopBean pop;
    private List<ProductsBean> products;
    /**
     * scale holds one ScaleBean of doubles whose field names repeat names used here, such as
     * activity_imgs, functions and now_qianggou; those are separate values and are not derived
     * from these lists or objects.
     */
    private ScaleBean scale;
    private String scan_ver;
    /**
     * xuan_fu is one XuanFuBean; the similarly named xuan_fu2 is an unrelated List<String>
     * declared further down.
     */
    private XuanFuBean  xuan_fu;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object's contents; it returns null if the setter never ran.
     */
    public List<ActivityImgsBean> getActivity_imgs() {
        return activity_imgs;
    }

    public String getFile_server() {
        return file_server;
    }

    public List<FunctionsBean> getFunctions() {
        return functions;
    }

    public String getImg_server() {
        return img_server;
    }

    public String getVer() {
        return ver;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getActivity_imgs(); the other list setters here behave the same way.
     */
    public void setActivity_imgs(List<ActivityImgsBean> activity_imgs) {
        this.activity_imgs = activity_imgs;
    }

    public void setFile_server(String file_server) {
        this.file_server = file_server;
    }

    public void setFunctions(List<FunctionsBean> functions) {
        this.functions = functions;
    }

    public void setImg_server(String img_server) {
        this.img_server = img_server;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public List<HeadImgsBean> getHead_imgs() {
        return head_imgs;
    }

    public String getHost() {
        return host;
    }

    public PopBean getPop() {
        return pop;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public ScaleBean getScale() {
        return scale;
    }

    public String getScan_ver() {
        return scan_ver;
    }

    public void setHead_imgs(List<HeadImgsBean> head_imgs) {
        this.head_imgs = head_imgs;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPop(PopBean pop) {
        this.pop = pop;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public void setScale(ScaleBean scale) {
        this.scale = scale;
    }

    public void setScan_ver(String scan_ver) {
        this.scan_ver = scan_ver;
    }


    /**
     * Returns the stored object reference, so changes made through it are seen by this entity.
     */
    public NowQianggouBean getNow_qianggou() {
        return now_qianggou;
    }

    public void setNow_qianggou(NowQianggouBean now_qianggou) {
        this.now_qianggou = now_qianggou;
    }

    public List<QianggouXiaBean> getQianggou_xia() {
        return qianggou_xia;
    }

    public void setQianggou_xia(List<QianggouXiaBean> qianggou_xia) {
        this.qianggou_xia = qianggou_xia;
    }

    public List<String> getXuan_fu2() {
        return xuan_fu2;
    }

    public void setXuan_fu2(List<String> xuan_fu2) {
        this.xuan_fu2 = xuan_fu2;
    }

    /**
     * Field order does not matter to the compiler, so this declaration works even though its
     * accessors appear above it; like the other reference fields it starts null.
     */
    private List<String> xuan_fu2;

    public List<String> getOrderby() {
        return orderby;
    }

    public void setOrderby(List<String> orderby) {
        this.orderby = orderby;
    }

    public String getMiaosha_url() {
        return miaosha_url;
    }

    public void setMiaosha_url(String miaosha_url) {
        this.miaosha_url = miaosha_url;
    }

    public XuanFuBean getXuan_fu() {
        return xuan_fu;
    }

    public void setXuan_fu(XuanFuBean xuan_fu) {
        this.xuan_fu = xuan_fu;
    }

    /**
     * Static nested, so an instance can be created without an outer JYGFirstPageEntity and holds
     * no reference to one; serializing it alone therefore does not pull in the outer object. The
     * same holds for every nested class below.
     */
    public static class XuanFuBean implements Serializable{

        private String category_id;
        private String deleted;
        private String id;
        private String s_img;
        /**
         * seq is a String here; if a caller sorts by it without parsing, the comparison is
         * textual, so "10" comes before "9".
         */
        private String seq;
        private String type;
        private String url;

        public String getCategory_id() {
            return category_id;
        }

        public String getDeleted() {
            return deleted;
        }

        public String getId() {
            return id;
        }

        public String getS_img() {
            return s_img;
        }

        public String getSeq() {
            return seq;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        /**
         * deleted is a string, not a boolean; every flag-like field in this file, including
         * deleted, display, the is_ fields and the enable_ fields, is kept as text and must be
         * compared as text.
         */
        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setS_img(String s_img) {
            this.s_img = s_img;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Groups fields of one time-bound entry with its product list. Three times are longs
     * (start_time, now_time, end_time) and two are strings (s_time, e_time); all are stored
     * independently, so nothing keeps the string and long forms in step.
     */
    public static class NowQianggouBean implements Serializable{

        private String beizhu;
        private String create_time;
        private String deleted;
        private String display;
        private String e_time;
        /**
         * A long, not a String, so an unset value reads 0 rather than null, and a caller cannot
         * tell a missing end_time from an explicit 0.
         */
        private long end_time;
        private String id;
        private String min_price;
        /**
         * This class never reads a clock; now_time is only what the setter was given. If a caller
         * subtracts, end_time 5000 minus now_time 2000 gives 3000, in whatever unit the values
         * arrived in.
         */
        private long now_time;
        /**
         * Elements are the nested ProductBean type, not the top-level ProductsBean, so a list of
         * one cannot be passed to a setter expecting the other.
         */
        private List<ProductBean> product;
        private String s_time;
        private long start_time;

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

        /**
         * Returns the primitive directly; with no setter call it returns 0, never null.
         */
        public long getEnd_time() {
            return end_time;
        }

        public String getId() {
            return id;
        }

        public String getMin_price() {
            return min_price;
        }

        public long getNow_time() {
            return now_time;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public String getS_time() {
            return s_time;
        }

        public long getStart_time() {
            return start_time;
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

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public void setNow_time(long now_time) {
            this.now_time = now_time;
        }

        public void setProduct(List<ProductBean> product) {
            this.product = product;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

       /**
        * Per-product data inside NowQianggouBean. It repeats every ProductsBean field except
        * category and water_print, and adds img, q_mix_cash, q_price, q_pure_point, q_qty and
        * y_qty. The two classes share no supertype, so code handling both must treat them
        * separately.
        */
       public static class ProductBean implements Serializable{

            private String b_img;
            /**
             * The three enable_ fields are separate strings; nothing here enforces that only one
             * is set or that they agree with the matching amount fields.
             */
            private String enable_mix;
            private String enable_pure_cash;
            private String enable_pure_point;
            private String goods_name;
            private String id;
            private String img;
            private String is_hot;
            private String is_low;
            private String is_new;
            private String is_presale;
            private String is_saleout;
            /**
             * Cash and point amounts are strings, so arithmetic needs parsing: "12.50" through
             * Double.parseDouble gives 12.5, and non-numeric text throws NumberFormatException at
             * that point.
             */
            private String mix_cash;
            private String mix_point;
            private String price;
            private String pure_point;
            /**
             * The q_ fields sit beside price, mix_cash and pure_point as independent strings; no
             * method relates a q_ value to its unprefixed counterpart.
             */
            private String q_mix_cash;
            private String q_price;
            private String q_pure_point;
            /**
             * q_qty and y_qty are strings, so comparing them needs parsing; compared as text, "9"
             * is greater than "10".
             */
            private String q_qty;
            private String s_img;
            private String show_price;
            private String url;
            private String y_qty;

            public String getB_img() {
                return b_img;
            }

            public String getEnable_mix() {
                return enable_mix;
            }

            public String getEnable_pure_cash() {
                return enable_pure_cash;
            }

            public String getEnable_pure_point() {
                return enable_pure_point;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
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

            public String getMix_cash() {
                return mix_cash;
            }

            public String getMix_point() {
                return mix_point;
            }

            public String getPrice() {
                return price;
            }

            public String getPure_point() {
                return pure_point;
            }

            public String getQ_mix_cash() {
                return q_mix_cash;
            }

            public String getQ_price() {
                return q_price;
            }

            public String getQ_pure_point() {
                return q_pure_point;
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

            public String getUrl() {
                return url;
            }

            public String getY_qty() {
                return y_qty;
            }

            public void setB_img(String b_img) {
                this.b_img = b_img;
            }

            public void setEnable_mix(String enable_mix) {
                this.enable_mix = enable_mix;
            }

            public void setEnable_pure_cash(String enable_pure_cash) {
                this.enable_pure_cash = enable_pure_cash;
            }

            public void setEnable_pure_point(String enable_pure_point) {
                this.enable_pure_point = enable_pure_point;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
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

            public void setMix_cash(String mix_cash) {
                this.mix_cash = mix_cash;
            }

            public void setMix_point(String mix_point) {
                this.mix_point = mix_point;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPure_point(String pure_point) {
                this.pure_point = pure_point;
            }

            public void setQ_mix_cash(String q_mix_cash) {
                this.q_mix_cash = q_mix_cash;
            }

            public void setQ_price(String q_price) {
                this.q_price = q_price;
            }

            public void setQ_pure_point(String q_pure_point) {
                this.q_pure_point = q_pure_point;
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

            public void setUrl(String url) {
                this.url = url;
            }

            public void setY_qty(String y_qty) {
                this.y_qty = y_qty;
            }
        }
    }


    /**
     * Every field is a primitive double that defaults to 0.0, so an unset entry is
     * indistinguishable from an explicit zero. A caller dividing by one of them gets Infinity, or
     * NaN for 0.0 divided by 0.0, rather than an exception.
     */
    public static class ScaleBean implements Serializable {

        private double activity_imgs;
        private double cates;
        private double functions;
        private double head_img;
        private double now_qianggou;
        private double zhuanti;

        /**
         * Same name as the outer getActivity_imgs but returns a double from this class, not a
         * list.
         */
        public double getActivity_imgs() {
            return activity_imgs;
        }

        public double getCates() {
            return cates;
        }

        public double getFunctions() {
            return functions;
        }

        public double getHead_img() {
            return head_img;
        }

        public double getNow_qianggou() {
            return now_qianggou;
        }

        public double getZhuanti() {
            return zhuanti;
        }

        public void setActivity_imgs(double activity_imgs) {
            this.activity_imgs = activity_imgs;
        }

        public void setCates(double cates) {
            this.cates = cates;
        }

        public void setFunctions(double functions) {
            this.functions = functions;
        }

        public void setHead_img(double head_img) {
            this.head_img = head_img;
        }

        public void setNow_qianggou(double now_qianggou) {
            this.now_qianggou = now_qianggou;
        }

        public void setZhuanti(double zhuanti) {
            this.zhuanti = zhuanti;
        }
    }

    /**
     * Element type of the top-level products list. Besides the product fields it shares with the
     * nested ProductBean, it adds category and water_print, which ProductBean does not have.
     */
    public static class ProductsBean implements  Serializable{

        private String b_img;
        private String category;
        private String enable_mix;
        private String enable_pure_cash;
        private String enable_pure_point;
        private String goods_name;
        private String id;
        private String is_hot;
        private String is_low;
        private String is_new;
        private String is_presale;
        private String is_saleout;
        private String mix_cash;
        private String mix_point;
        private String price;
        private String pure_point;
        private String s_img;
        private String show_price;
        private String url;
        /**
         * water_print is a plain string; nothing in this class loads or applies it.
         */
        private String water_print;

        public String getB_img() {
            return b_img;
        }

        public String getCategory() {
            return category;
        }

        public String getEnable_mix() {
            return enable_mix;
        }

        public String getEnable_pure_cash() {
            return enable_pure_cash;
        }

        public String getEnable_pure_point() {
            return enable_pure_point;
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

        public String getMix_cash() {
            return mix_cash;
        }

        public String getMix_point() {
            return mix_point;
        }

        public String getPrice() {
            return price;
        }

        public String getPure_point() {
            return pure_point;
        }

        public String getS_img() {
            return s_img;
        }

        public String getShow_price() {
            return show_price;
        }

        public String getUrl() {
            return url;
        }

        public String getWater_print() {
            return water_print;
        }

        public void setB_img(String b_img) {
            this.b_img = b_img;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setEnable_mix(String enable_mix) {
            this.enable_mix = enable_mix;
        }

        public void setEnable_pure_cash(String enable_pure_cash) {
            this.enable_pure_cash = enable_pure_cash;
        }

        public void setEnable_pure_point(String enable_pure_point) {
            this.enable_pure_point = enable_pure_point;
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

        public void setMix_cash(String mix_cash) {
            this.mix_cash = mix_cash;
        }

        public void setMix_point(String mix_point) {
            this.mix_point = mix_point;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPure_point(String pure_point) {
            this.pure_point = pure_point;
        }

        public void setS_img(String s_img) {
            this.s_img = s_img;
        }

        public void setShow_price(String show_price) {
            this.show_price = show_price;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWater_print(String water_print) {
            this.water_print = water_print;
        }
    }

    /**
     * Holds five string flags and nothing else, with no id or url. The product classes also carry
     * is_hot, is_new, is_presale and is_saleout, but not is_dijia.
     */
    public static class PopBean implements Serializable {

        private String is_dijia;
        private String is_hot;
        private String is_new;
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
     * FunctionsBean, HeadImgsBean and ActivityImgsBean have the same nine field names: b_img,
     * m_img, s_img, text through text4, and url. They differ only in that HeadImgsBean types text3
     * and text4 as int, and they share no supertype, so one cannot stand in for another.
     */
    public static class FunctionsBean implements  Serializable{

        private String b_img;
        private String m_img;
        private String s_img;
        private String text;
        private String text1;
        private String text2;
        private String text3;
        private String text4;
        private String url;

        public String getB_img() {
            return b_img;
        }

        public String getM_img() {
            return m_img;
        }

        public String getS_img() {
            return s_img;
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

        public String getUrl() {
            return url;
        }

        public void setB_img(String b_img) {
            this.b_img = b_img;
        }

        public void setM_img(String m_img) {
            this.m_img = m_img;
        }

        public void setS_img(String s_img) {
            this.s_img = s_img;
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

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class HeadImgsBean implements  Serializable{

        private String b_img;
        private String m_img;
        private String s_img;
        private String text;
        private String text1;
        private String text2;
        /**
         * text3 and text4 are int here while the sibling classes use String; a value that is not a
         * whole number cannot be stored, and an unset one reads 0.
         */
        private int text3;
        private int text4;
        private String url;

        public String getB_img() {
            return b_img;
        }

        public String getM_img() {
            return m_img;
        }

        public String getS_img() {
            return s_img;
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

        public int getText3() {
            return text3;
        }

        public int getText4() {
            return text4;
        }

        public String getUrl() {
            return url;
        }

        public void setB_img(String b_img) {
            this.b_img = b_img;
        }

        public void setM_img(String m_img) {
            this.m_img = m_img;
        }

        public void setS_img(String s_img) {
            this.s_img = s_img;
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

        /**
         * Takes an int, so a caller holding the text form must parse it first; for example,
         * Integer.parseInt("3") gives 3.
         */
        public void setText3(int text3) {
            this.text3 = text3;
        }

        public void setText4(int text4) {
            this.text4 = text4;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Element type of activity_imgs; it has the same fields as FunctionsBean, each a String that
     * defaults to null.
     */
    public static class ActivityImgsBean implements  Serializable {

        private String b_img;
        private String m_img;
        private String s_img;
        private String text;
        private String text1;
        private String text2;
        private String text3;
        private String text4;
        private String url;

        public String getB_img() {
            return b_img;
        }

        public String getM_img() {
            return m_img;
        }

        public String getS_img() {
            return s_img;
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

        public String getUrl() {
            return url;
        }

        public void setB_img(String b_img) {
            this.b_img = b_img;
        }

        public void setM_img(String m_img) {
            this.m_img = m_img;
        }

        public void setS_img(String s_img) {
            this.s_img = s_img;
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

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * Element type of qianggou_xia. It combines the nine FunctionsBean-style fields with
     * category_id, deleted, id, seq and type. XuanFuBean holds a subset of these: category_id,
     * deleted, id, s_img, seq, type and url.
     */
    public static class QianggouXiaBean implements  Serializable {

        private String b_img;
        private String category_id;
        private String deleted;
        private String id;
        private String m_img;
        private String s_img;
        private String seq;
        private String text;
        private String text1;
        private String text2;
        private String text3;
        private String text4;
        /**
         * type is text, so any choice made on it is made by callers comparing strings.
         */
        private String type;
        private String url;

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

        /**
         * Like every setter in this file, it stores the argument unchanged, including null, and
         * returns nothing, so calls cannot be chained.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }

}
