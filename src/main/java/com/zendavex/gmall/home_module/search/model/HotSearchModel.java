package com.zendavex.gmall.home_module.search.model;

import java.util.List;

/**
 * Hot-search answer: gjz is the word shown as the search box's hint (searched, or its page
 * opened, when the box is left empty); keys are the hot words, each opening its page.
 */
public class HotSearchModel {

    private KeyResultBean gjz;
    private List<ResultBean> keys;

    public KeyResultBean getGjz() {
        return gjz;
    }

    public List<ResultBean> getKeys() {
        return keys;
    }

    public static class KeyResultBean {
        private String text;
        private String url;

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class ResultBean {
        private String keyword;
        /** "1" marks a highlighted word. */
        private String valid;
        private String url;

        public String getKeyword() {
            return keyword;
        }

        public String getValid() {
            return valid;
        }

        public String getUrl() {
            return url;
        }
    }
}
