/*
 * Holds the pull-down floor's data: the outer object carries the floor's text and image, VideoInfo
 * the video with its live state and images, and GoodsInfo each product listed with it. Every class
 * has only getters, so nothing here sets a field, and a field nothing fills stays null. The whole
 * object travels as one Serializable extra, so every class reachable from it, including the goods
 * list's elements, must be Serializable too.
 */
package com.zendavex.gmall.home_module.model;

import java.io.Serializable;
import java.util.List;

/**
 * The home page's pull-down "second floor" (GmallInterfaceInfoBean.pull_down): its name, title
 * and image for sharing, and the video shown there with its goods. Serializable: passed as an
 * intent extra to HomeVideoActivity.
 */
public class HomePullDownData implements Serializable {

    private String name;
    private String title;
    private String img_url;
    private VideoInfo video_info;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public VideoInfo getVideo_info() {
        return video_info;
    }

    /**
     * Serializable for the same reason as the outer class: serializing HomePullDownData walks into
     * video_info, and a non-serializable nested object would make that fail with
     * NotSerializableException.
     */
    public static class VideoInfo implements Serializable {
        private String id;
        /** The host's head image. */
        private String img;
        private String video_url;
        private String share_url;
        /** The like count as text. */
        private String text3;
        /** "wait", "living" or "pass". */
        private String live_status;
        private String live_wait_img;
        private String live_pass_img;
        /**
         * The list is serialized together with its elements, so both the list's runtime type and
         * each GoodsInfo must be serializable.
         */
        private List<GoodsInfo> goods_info;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getText3() {
            return text3;
        }

        public String getLive_status() {
            return live_status;
        }

        public String getLive_wait_img() {
            return live_wait_img;
        }

        public String getLive_pass_img() {
            return live_pass_img;
        }

        public List<GoodsInfo> getGoods_info() {
            return goods_info;
        }
    }

    public static class GoodsInfo implements Serializable {
        private String id;
        private String goods_name;
        private String img;
        /**
         * Price, rate and sales count are kept as text; nothing here parses them to numbers.
         */
        private String price;
        private String goods_rate;
        private String qty_sell;
        private String url;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }

        public String getGoods_rate() {
            return goods_rate;
        }

        public String getQty_sell() {
            return qty_sell;
        }

        public String getUrl() {
            return url;
        }
    }
}
