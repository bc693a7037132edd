/*
 * Groups fourteen double scale values, one per named section, behind plain getters and setters.
 * Several names match HomeResult fields, such as banners, functions, tan and xuanfu, and the four
 * zhuanti_N values sit beside HomeResult's nested zhuantis lists, but no code here links them.
 * Nothing is derived: each value is stored and returned as given.
 */
package com.zendavex.gmall.home_module.model;

public class HomeImgScaleInfo {

    /**
     * Every field is a primitive double, so a value never set reads as 0.0. Under Java double
     * arithmetic 750 * 0.0 gives 0 and 750 / 0.0 gives Infinity rather than throwing, so a caller
     * scaling by these must guard zero itself.
     */
    private double acts;
    private double banners;
    private double functions;
    private double kuaibaos;
    private double newuser;
    private double share;
    private double tan;
    private double underbanners;
    private double undercates;
    private double xuanfu;
    /**
     * zhuanti_1 to zhuanti_4 are four fixed fields, not an array, so another section would need a
     * new field and accessor pair.
     */
    private double zhuanti_1;
    private double zhuanti_2;
    private double zhuanti_3;
    private double zhuanti_4;

    public double getActs() {
        return acts;
    }

    public double getBanners() {
        return banners;
    }

    public double getFunctions() {
        return functions;
    }

    public double getKuaibaos() {
        return kuaibaos;
    }

    public double getNewuser() {
        return newuser;
    }

    public double getShare() {
        return share;
    }

    public double getTan() {
        return tan;
    }

    public double getUnderbanners() {
        return underbanners;
    }

    public double getUndercates() {
        return undercates;
    }

    public double getXuanfu() {
        return xuanfu;
    }

    public double getZhuanti_1() {
        return zhuanti_1;
    }

    public double getZhuanti_2() {
        return zhuanti_2;
    }

    public double getZhuanti_3() {
        return zhuanti_3;
    }

    public double getZhuanti_4() {
        return zhuanti_4;
    }

    public void setActs(double acts) {
        this.acts = acts;
    }

    public void setBanners(double banners) {
        this.banners = banners;
    }

    public void setFunctions(double functions) {
        this.functions = functions;
    }

    public void setKuaibaos(double kuaibaos) {
        this.kuaibaos = kuaibaos;
    }

    public void setNewuser(double newuser) {
        this.newuser = newuser;
    }

    public void setShare(double share) {
        this.share = share;
    }

    public void setTan(double tan) {
        this.tan = tan;
    }

    public void setUnderbanners(double underbanners) {
        this.underbanners = underbanners;
    }

    public void setUndercates(double undercates) {
        this.undercates = undercates;
    }

    public void setXuanfu(double xuanfu) {
        this.xuanfu = xuanfu;
    }

    public void setZhuanti_1(double zhuanti_1) {
        this.zhuanti_1 = zhuanti_1;
    }

    public void setZhuanti_2(double zhuanti_2) {
        this.zhuanti_2 = zhuanti_2;
    }

    public void setZhuanti_3(double zhuanti_3) {
        this.zhuanti_3 = zhuanti_3;
    }

    public void setZhuanti_4(double zhuanti_4) {
        this.zhuanti_4 = zhuanti_4;
    }
}
