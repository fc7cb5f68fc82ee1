package com.raltarex.mobilebus.entity.bus;

import java.util.List;

/**
 * Groups the quick-menu entries with one realBus flag. The list stays null until setAppQuickMenus
 * is called, and the flag defaults to false.
 */
public class QuickMenusDto {

    private List<QuickMenusBean> appQuickMenus;
    private boolean realBus;

    public List<QuickMenusBean> getAppQuickMenus() {
        return appQuickMenus;
    }

    public boolean isRealBus() {
        return realBus;
    }

    public void setAppQuickMenus(List<QuickMenusBean> appQuickMenus) {
        this.appQuickMenus = appQuickMenus;
    }

    public void setRealBus(boolean realBus) {
        this.realBus = realBus;
    }
}
