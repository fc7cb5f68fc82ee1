/*
 * Builds a new list of three fixed goods on each call, each with a picture resource, name, price
 * text, shop name and two counts. Nothing is stored, so edits to one returned list never show in
 * the next.
 */
package com.melsaro.sdk;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.mall.MallGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopping cart: getGoods() gives the goods in it (the mall's own sample goods).
 */
public class ShoppingCart {

    public List<MallGoodsBean> getGoods() {
        List<MallGoodsBean> goods = new ArrayList<>();
        goods.add(new MallGoodsBean(R.mipmap.mall_goods_1, "有机大米 5kg", "59.90", "农家小店", 1200, 300));
        goods.add(new MallGoodsBean(R.mipmap.mall_goods_2, "土鸡蛋 30枚", "36.00", "农家小店", 860, 150));
        goods.add(new MallGoodsBean(R.mipmap.mall_goods_3, "红心猕猴桃 12个", "45.80", "果园直供", 530, 80));
        return goods;
    }
}
