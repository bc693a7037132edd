// Stand-in for the city picker (com.lljjcoder): citywheel.CityConfig and its Builder. The default
// province, city and district name what the picker reports; looks-only settings are kept but unused.
package com.lljjcoder.citywheel;

public class CityConfig {

    private final String title;
    private final String cancelTextColor;
    private final String confirmTextColor;
    private final String defaultProvinceName;
    private final String defaultCityName;
    private final String defaultDistrict;

    private CityConfig(Builder builder) {
        this.title = builder.title;
        this.cancelTextColor = builder.cancelTextColor;
        this.confirmTextColor = builder.confirmTextColor;
        this.defaultProvinceName = builder.defaultProvinceName;
        this.defaultCityName = builder.defaultCityName;
        this.defaultDistrict = builder.defaultDistrict;
    }

    public String getTitle() {
        return title;
    }

    public String getCancelTextColorStr() {
        return cancelTextColor;
    }

    public String getConfirmTextColorStr() {
        return confirmTextColor;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public static class Builder {
        private String title = "选择地区";
        private String cancelTextColor = "#585858";
        private String confirmTextColor = "#0000FF";
        private String defaultProvinceName;
        private String defaultCityName;
        private String defaultDistrict;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder province(String name) {
            this.defaultProvinceName = name;
            return this;
        }

        public Builder city(String name) {
            this.defaultCityName = name;
            return this;
        }

        public Builder district(String name) {
            this.defaultDistrict = name;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
