/*
 * Holds a picture address for the goods banner; pagePictures builds the fixed set of five pictures
 * packaged with the app.
 */
package com.melsaro.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture of the mall's goods page; pagePictures() gives the page's pictures (art shipped in the app).
 */
public class GoodsPicture {
    public String url;

    public GoodsPicture(String url) {
        this.url = url;
    }

    public static List<GoodsPicture> pagePictures() {
        List<GoodsPicture> list = new ArrayList<>();
        // Counts from 1 to 5 inclusive, giving the resource names mall_goods_1 through
        // mall_goods_5.
        for (int i = 1; i <= 5; i++) {
            list.add(new GoodsPicture("android.resource://com.raltarex.mobilebus/mipmap/mall_goods_" + i));
        }
        return list;
    }
}
