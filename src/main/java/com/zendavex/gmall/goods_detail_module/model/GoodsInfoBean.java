/*
 * Holds the data for one goods detail screen as plain fields with a getter and setter each, and
 * does no checks, parsing or computing of its own. Prices, flags and states are kept as the
 * Strings they were given, apart from the int fields show_phone and teye_flag, so callers must
 * parse and compare them. Nested beans and lists such as brand, coupon, promo, comment and
 * good_detail are held by reference, so a list passed to a setter and later changed by its caller
 * is seen through the matching getter. Fields never set read back as null, or 0 for the int
 * fields.
 */
package com.zendavex.gmall.goods_detail_module.model;

import com.zendavex.gmall.base_module.bean.CouponBean;
import com.zendavex.gmall.base_module.bean.SpecLevel1;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoBean {
    private String goodsTitle;// 商品标题
    private String goodsName;// 商品名称
    /**
     * price, show_price and pre_sale_price are three independent strings; none is computed from
     * another and none is parsed here.
     */
    private String price;
    /**
     * phone is kept whatever show_phone holds; the two are not linked in this class.
     */
    private String phone;//客服电话
    /**
     * Kept as an int, unlike the other flags, so it reads 0 until setShow_phone is called.
     */
    private int show_phone;// 是否显示客服电话
    private String pre_sale_price;// 预售价格
    /**
     * A String, not a boolean: callers decide which values count as set, and null means it was
     * never given.
     */
    private String   is_pre_sale;// 是否预售
    private String tag;// 标签
    private String pack_memo;
    private String goods_valid;// 销售状态
    private String goods_memo;// 商品宣传语
    private String spec_content;// 规格
    /**
     * Like is_pre_sale, a String flag this class never interprets.
     */
    private String  get_coupon;// 是否可以领取优惠卷
    /**
     * Stored as given; nothing here works it out from price or show_price.
     */
    private String  sheng_money;// 商品省的钱
    private  List<PromoBean>  promo;// 商品优惠
    private  List<CouponBean>  coupon;//优惠卷
    private  String  show_price;// 商品原价
    private  String  goods_detail_target;
    private  BrandBean brand;//品牌
    private  String share_path;
    private  String  vip_url;// vip路径
    /**
     * Uses SpecLevel1 from base_module rather than a type of this package.
     */
    private  List<SpecLevel1>   specBeen;
    private  String   pre_sale_url;// 预售路径
    private  ExtraTitleBean  extra_title;
    /**
     * The second int field, 0 until set; teye_list is held separately and is not kept in step with
     * this flag here.
     */
    private  int  teye_flag;// 特业
    private  String extra;
    private List<TeYeBean>  teye_list;
    private  String   introduce_url;// h5路径
    /**
     * Declared as ArrayList rather than List, so its setter only accepts an ArrayList; its
     * elements are GoodsProductionBean, which is Serializable.
     */
    private  ArrayList<GoodsProductionBean>  good_detail;// 商品大图
    private TopCommentResult comment;// 热门评论
    private List<PreUseCommentBean>  pre_use;
    /**
     * Wildcard list: readers get its elements only as Object and must cast, and the setter accepts
     * a list of any element type.
     */
    private List<?>  jijiangkaishou;

    public BrandBean getBrand() {
        return brand;
    }

    public TopCommentResult getComment() {
        return comment;
    }

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    public String getExtra() {
        return extra;
    }

    public ExtraTitleBean getExtra_title() {
        return extra_title;
    }

    public String getGet_coupon() {
        return get_coupon;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean.
     */
    public ArrayList<GoodsProductionBean> getGood_detail() {
        return good_detail;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getGoods_detail_target() {
        return goods_detail_target;
    }

    public String getGoods_memo() {
        return goods_memo;
    }

    public String getGoods_valid() {
        return goods_valid;
    }

    public String getIntroduce_url() {
        return introduce_url;
    }

    public String getIs_pre_sale() {
        return is_pre_sale;
    }

    public List<?> getJijiangkaishou() {
        return jijiangkaishou;
    }

    public String getPack_memo() {
        return pack_memo;
    }

    public String getPhone() {
        return phone;
    }

    public String getPre_sale_price() {
        return pre_sale_price;
    }

    public String getPre_sale_url() {
        return pre_sale_url;
    }

    public List<PreUseCommentBean> getPre_use() {
        return pre_use;
    }

    public String getPrice() {
        return price;
    }

    public List<PromoBean> getPromo() {
        return promo;
    }

    public String getShare_path() {
        return share_path;
    }

    public String getSheng_money() {
        return sheng_money;
    }

    public int getShow_phone() {
        return show_phone;
    }

    public String getShow_price() {
        return show_price;
    }

    public List<SpecLevel1> getSpecBeen() {
        return specBeen;
    }

    public String getSpec_content() {
        return spec_content;
    }

    public String getTag() {
        return tag;
    }

    public int getTeye_flag() {
        return teye_flag;
    }

    public List<TeYeBean> getTeye_list() {
        return teye_list;
    }

    public String getVip_url() {
        return vip_url;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public void setComment(TopCommentResult comment) {
        this.comment = comment;
    }

    public void setCoupon(List<CouponBean> coupon) {
        this.coupon = coupon;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtra_title(ExtraTitleBean extra_title) {
        this.extra_title = extra_title;
    }

    public void setGet_coupon(String get_coupon) {
        this.get_coupon = get_coupon;
    }

    /**
     * Stores the reference it is given; passing null clears the field.
     */
    public void setGood_detail(ArrayList<GoodsProductionBean> good_detail) {
        this.good_detail = good_detail;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setGoods_detail_target(String goods_detail_target) {
        this.goods_detail_target = goods_detail_target;
    }

    public void setGoods_memo(String goods_memo) {
        this.goods_memo = goods_memo;
    }

    public void setGoods_valid(String goods_valid) {
        this.goods_valid = goods_valid;
    }

    public void setIntroduce_url(String introduce_url) {
        this.introduce_url = introduce_url;
    }

    public void setIs_pre_sale(String is_pre_sale) {
        this.is_pre_sale = is_pre_sale;
    }

    public void setJijiangkaishou(List<?> jijiangkaishou) {
        this.jijiangkaishou = jijiangkaishou;
    }

    public void setPack_memo(String pack_memo) {
        this.pack_memo = pack_memo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPre_sale_price(String pre_sale_price) {
        this.pre_sale_price = pre_sale_price;
    }

    public void setPre_sale_url(String pre_sale_url) {
        this.pre_sale_url = pre_sale_url;
    }

    public void setPre_use(List<PreUseCommentBean> pre_use) {
        this.pre_use = pre_use;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPromo(List<PromoBean> promo) {
        this.promo = promo;
    }

    public void setShare_path(String share_path) {
        this.share_path = share_path;
    }

    public void setSheng_money(String sheng_money) {
        this.sheng_money = sheng_money;
    }

    public void setShow_phone(int show_phone) {
        this.show_phone = show_phone;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public void setSpecBeen(List<SpecLevel1> specBeen) {
        this.specBeen = specBeen;
    }

    public void setSpec_content(String spec_content) {
        this.spec_content = spec_content;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTeye_flag(int teye_flag) {
        this.teye_flag = teye_flag;
    }

    public void setTeye_list(List<TeYeBean> teye_list) {
        this.teye_list = teye_list;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }
}
