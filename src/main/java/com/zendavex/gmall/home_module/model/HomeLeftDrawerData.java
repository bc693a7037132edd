package com.zendavex.gmall.home_module.model;

/**
 * The side drawer's data (HomeResult.right): recommended activities (RecommendAct, shown by HomeRecommendActsAdapter).
 */
public class HomeLeftDrawerData {

    public static class RecommendAct {
        private String img;
        private String name;
        private String name2;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getName2() {
            return name2;
        }
    }
}
