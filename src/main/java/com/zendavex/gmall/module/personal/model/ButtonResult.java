/*
 * Holds ButtonBean lists in two places: a flat list kept directly, and a nested FixButtonResult
 * that pairs its own list with a title and a string map. Neither class checks anything, so each
 * list, the map and the nested object may be null.
 */
package com.zendavex.gmall.module.personal.model;

import java.util.List;
import java.util.Map;

public class ButtonResult {
    private List<ButtonBean> dynamic_button;
    private FixButtonResult fix_button;

    public List<ButtonBean> getDynamic_button() {
        return dynamic_button;
    }

    public FixButtonResult getFix_button() {
        return fix_button;
    }

    public void setDynamic_button(List<ButtonBean> dynamic_button) {
        this.dynamic_button = dynamic_button;
    }

    public void setFix_button(FixButtonResult fix_button) {
        this.fix_button = fix_button;
    }

    /**
     * Static nested, so it can be built without an outer ButtonResult; its fields have package
     * access and can be reached without accessors inside this package.
     */
    public static class FixButtonResult{
        List<ButtonBean> button;
        Map<String, String> more;
        String title;

        public List<ButtonBean> getButton() {
            return button;
        }

        public Map<String, String> getMore() {
            return more;
        }

        public String getTitle() {
            return title;
        }

        public void setButton(List<ButtonBean> button) {
            this.button = button;
        }

        public void setMore(Map<String, String> more) {
            this.more = more;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
