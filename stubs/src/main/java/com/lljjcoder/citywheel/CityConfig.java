// Stands in for the lljjcoder city picker's CityConfig and its Builder.
package com.lljjcoder.citywheel;

public class CityConfig {

    public enum WheelType {
        PRO_CITY_DIS
    }

    public String title;
    public int visibleItems = 5;
    public String province;
    public String city;
    public String district;

    public static class Builder {

        private final CityConfig config = new CityConfig();

        /** title */
        public Builder title(String title) {
            config.title = title;
            return this;
        }

        /** visibleItemsCount */
        public Builder visibleItemsCount(int count) {
            config.visibleItems = count;
            return this;
        }

        /** province: the one selected at first */
        public Builder province(String province) {
            config.province = province;
            return this;
        }

        /** city: the one selected at first */
        public Builder city(String city) {
            config.city = city;
            return this;
        }

        /** district: the one selected at first */
        public Builder district(String district) {
            config.district = district;
            return this;
        }

        /** provinceCyclic: wheels here do not wrap */
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        /** cityCyclic */
        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        /** districtCyclic */
        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        /** setCityWheelType: province, city and district is the one type shown */
        public Builder setCityWheelType(WheelType type) {
            return this;
        }

        /** setCustomItemLayout: wheels here draw their text themselves */
        public Builder setCustomItemLayout(int layoutId) {
            return this;
        }

        /** setCustomItemTextViewId */
        public Builder setCustomItemTextViewId(int textViewId) {
            return this;
        }

        /** setShowGAT */
        public Builder setShowGAT(boolean show) {
            return this;
        }

        /** build */
        public CityConfig build() {
            return config;
        }
    }
}
