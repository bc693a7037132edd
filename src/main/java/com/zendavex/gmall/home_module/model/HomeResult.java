/*
 * Top-level aggregate for the home module's data. It holds background image strings; single
 * objects such as company info, scale info and three HomePureImg slots; and lists of banners,
 * channels, function rows, categories, selected acts and zhuantis. It computes nothing: each
 * getter returns its field as stored and each setter assigns its argument, so lists and nested
 * objects are shared by reference. Every field stays null until its setter runs.
 */
package com.zendavex.gmall.home_module.model;

import java.util.List;

public class HomeResult {

    private String background;
    private String channel_bg;
    private String icon_bg;
    private String pull_down_img;
    private String top_bg;
    /**
     * company_info, jp_goods, right and scale are single objects, null until set, so readers must
     * check them before dereferencing.
     */
    private HomeCompanyInfo company_info;
    private HomeQualityGoods jp_goods;
    private HomeLeftDrawerData right;
    /**
     * When this whole object is null there is no 0.0 fallback; a reader calling a scale getter
     * through it gets a NullPointerException instead.
     */
    private HomeImgScaleInfo scale;
    /**
     * guide_img, tan and xuanfu share the HomePureImg type, so each carries its own scale and time
     * strings, independent of the HomeImgScaleInfo values.
     */
    private HomePureImg guide_img;
    private HomePureImg tan;
    private HomePureImg xuanfu;
    private List<HomeBannerImg> banners;
    private List<HomeChannelInfo> channel_info;
    /**
     * A list of rows, the same nested shape HomeFunctionData.homeFunctions holds, but no code here
     * converts between the two.
     */
    private List<List<HomeFunction>> functions;
    /**
     * Plain Strings that this class stores without parsing.
     */
    private List<String> order_info;
    /**
     * Items of the nested HomeSelectedAct.SelectedActSub type, kept apart from the selected list
     * of HomeSelectedAct; setting one leaves the other unchanged.
     */
    private List<HomeSelectedAct.SelectedActSub> selected_add;
    private List<HomeFloatCate> topcates;
    /**
     * The outer list holds groups and the inner lists hold HomePureImg items; either level may be
     * null or empty.
     */
    private List<List<HomePureImg>> zhuantis;
    private List<HomeSelectedAct> selected;

    public String getBackground() {
        return background;
    }

    public List<HomeBannerImg> getBanners() {
        return banners;
    }

    public String getChannel_bg() {
        return channel_bg;
    }

    public List<HomeChannelInfo> getChannel_info() {
        return channel_info;
    }

    public HomeCompanyInfo getCompany_info() {
        return company_info;
    }

    public List<List<HomeFunction>> getFunctions() {
        return functions;
    }

    public HomePureImg getGuide_img() {
        return guide_img;
    }

    public String getIcon_bg() {
        return icon_bg;
    }

    public HomeQualityGoods getJp_goods() {
        return jp_goods;
    }

    public List<String> getOrder_info() {
        return order_info;
    }

    public String getPull_down_img() {
        return pull_down_img;
    }

    public HomeLeftDrawerData getRight() {
        return right;
    }

    public HomeImgScaleInfo getScale() {
        return scale;
    }

    public List<HomeSelectedAct> getSelected() {
        return selected;
    }

    public List<HomeSelectedAct.SelectedActSub> getSelected_add() {
        return selected_add;
    }

    public HomePureImg getTan() {
        return tan;
    }

    public String getTop_bg() {
        return top_bg;
    }

    public List<HomeFloatCate> getTopcates() {
        return topcates;
    }

    public HomePureImg getXuanfu() {
        return xuanfu;
    }

    public List<List<HomePureImg>> getZhuantis() {
        return zhuantis;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBanners(List<HomeBannerImg> banners) {
        this.banners = banners;
    }

    public void setChannel_bg(String channel_bg) {
        this.channel_bg = channel_bg;
    }

    public void setChannel_info(List<HomeChannelInfo> channel_info) {
        this.channel_info = channel_info;
    }

    public void setCompany_info(HomeCompanyInfo company_info) {
        this.company_info = company_info;
    }

    public void setFunctions(List<List<HomeFunction>> functions) {
        this.functions = functions;
    }

    public void setGuide_img(HomePureImg guide_img) {
        this.guide_img = guide_img;
    }

    public void setIcon_bg(String icon_bg) {
        this.icon_bg = icon_bg;
    }

    public void setJp_goods(HomeQualityGoods jp_goods) {
        this.jp_goods = jp_goods;
    }

    public void setOrder_info(List<String> order_info) {
        this.order_info = order_info;
    }

    public void setPull_down_img(String pull_down_img) {
        this.pull_down_img = pull_down_img;
    }

    public void setRight(HomeLeftDrawerData right) {
        this.right = right;
    }

    public void setScale(HomeImgScaleInfo scale) {
        this.scale = scale;
    }

    public void setSelected(List<HomeSelectedAct> selected) {
        this.selected = selected;
    }

    public void setSelected_add(List<HomeSelectedAct.SelectedActSub> selected_add) {
        this.selected_add = selected_add;
    }

    public void setTan(HomePureImg tan) {
        this.tan = tan;
    }

    public void setTop_bg(String top_bg) {
        this.top_bg = top_bg;
    }

    public void setTopcates(List<HomeFloatCate> topcates) {
        this.topcates = topcates;
    }

    public void setXuanfu(HomePureImg xuanfu) {
        this.xuanfu = xuanfu;
    }

    /**
     * Stores only the outer list reference; the inner lists are not copied either.
     */
    public void setZhuantis(List<List<HomePureImg>> zhuantis) {
        this.zhuantis = zhuantis;
    }


}
