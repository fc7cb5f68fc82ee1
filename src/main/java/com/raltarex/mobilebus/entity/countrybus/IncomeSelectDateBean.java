/*
 * Models a month for date filtering: an int month plus a list of DateBean cells, each holding a
 * day number and a selected flag. toString renders the list as JSON through Gson instead of
 * List.toString.
 */
package com.raltarex.mobilebus.entity.countrybus;

import com.google.gson.Gson;

import java.util.List;

/**
 * @description: 筛选日期bean
 */
public class IncomeSelectDateBean {

    /**
     * 公历某月日期单元
     */
    public static class DateBean {

        /**
         * Explicit 0 default, the same as Java's; a cell whose day is never set keeps 0.
         */
        private int day = 0;
        private boolean selected;

        public int getDay() {
            return day;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String toString() {
            return "DateBean{" +
                    "day=" + day +
                    ", selected=" + selected +
                    '}';
        }
    }

    private int month;

    private List<DateBean> dateBeans;

    public List<DateBean> getDateBeans() {
        return dateBeans;
    }

    public int getMonth() {
        return month;
    }

    public void setDateBeans(List<DateBean> dateBeans) {
        this.dateBeans = dateBeans;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call; a null list is written as null, and each DateBean is
        // serialized from its fields, so DateBean.toString is not used here.
        return "IncomeSelectDateBean{" +
                "month=" + month +
                ", dateBeans=" + new Gson().toJson(dateBeans).toString() +
                '}';
    }
}
