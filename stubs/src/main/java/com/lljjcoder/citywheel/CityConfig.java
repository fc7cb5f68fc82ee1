// Stands in for the lljjcoder city picker's CityConfig and its builder (obfuscated as a).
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

    public static class a {

        private final CityConfig config = new CityConfig();

        /** title */
        public a K(String title) {
            config.title = title;
            return this;
        }

        /** visibleItemsCount */
        public a L(int count) {
            config.visibleItems = count;
            return this;
        }

        /** province: the one selected at first */
        public a E(String province) {
            config.province = province;
            return this;
        }

        /** city: the one selected at first */
        public a A(String city) {
            config.city = city;
            return this;
        }

        /** district: the one selected at first */
        public a C(String district) {
            config.district = district;
            return this;
        }

        /** provinceCyclic: wheels here do not wrap */
        public a F(boolean cyclic) {
            return this;
        }

        /** cityCyclic */
        public a B(boolean cyclic) {
            return this;
        }

        /** districtCyclic */
        public a D(boolean cyclic) {
            return this;
        }

        /** setCityWheelType: province, city and district is the one type shown */
        public a G(WheelType type) {
            return this;
        }

        /** setCustomItemLayout: wheels here draw their text themselves */
        public a H(int layoutId) {
            return this;
        }

        /** setCustomItemTextViewId */
        public a I(int textViewId) {
            return this;
        }

        /** setShowGAT */
        public a J(boolean show) {
            return this;
        }

        /** build */
        public CityConfig z() {
            return config;
        }
    }
}
