package com.melsaro.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture of the mall's goods page; a() gives the page's pictures (art shipped in the app).
 */
public class ef {
    public String a;

    public ef(String a) {
        this.a = a;
    }

    public static List<ef> a() {
        List<ef> list = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            list.add(new ef("android.resource://com.raltarex.mobilebus/mipmap/mall_goods_" + i));
        }
        return list;
    }
}
