package com.melsaro.sdk;

import com.raltarex.mobilebus.entity.mall.MallGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall order being placed: getData() gives the goods chosen in the cart.
 */
public class OrderRequest {

    public List<MallGoodsBean> getData() {
        List<MallGoodsBean> chosen = new ArrayList<>();
        for (MallGoodsBean goods : new ShoppingCart().getGoods()) {
            if (goods.isSelectGoods()) {
                chosen.add(goods);
            }
        }
        return chosen;
    }
}
