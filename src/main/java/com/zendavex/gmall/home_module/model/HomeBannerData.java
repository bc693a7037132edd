/*
 * Pairs a background string with a list of HomeBannerImg items. The list is kept by reference and
 * may be null or empty, and callers must treat these two cases separately.
 */
package com.zendavex.gmall.home_module.model;

import java.util.List;

public class HomeBannerData {
    private String bannerBg;
    private List<HomeBannerImg> bannerImgs;

    public String getBannerBg() {
        return bannerBg;
    }

    public List<HomeBannerImg> getBannerImgs() {
        return bannerImgs;
    }

    public void setBannerBg(String bannerBg) {
        this.bannerBg = bannerBg;
    }

    public void setBannerImgs(List<HomeBannerImg> bannerImgs) {
        this.bannerImgs = bannerImgs;
    }

}
