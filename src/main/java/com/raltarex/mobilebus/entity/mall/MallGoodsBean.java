/*
 * Represents one product line in a shopping list or cart: an image int, name, price String, shop
 * name, sold and stock counts, how many to buy and two selection flags. The constructor fills the
 * first six; the purchase count and flags start from field defaults and change only through
 * setters.
 */
package com.raltarex.mobilebus.entity.mall;

import java.io.Serializable;

public class MallGoodsBean implements Serializable {

    /**
     * A fixed serial version keeps earlier serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = -7618344738260720224L;
    private int    image;
    private String goodsName;//商品名称
    /**
     * Price is kept as text, so a total such as price 12.50 times toBuyNum 2 needs parsing first,
     * for example through BigDecimal, giving 25.00.
     */
    private String price;//单价
    private String shopName;//商铺名称

    private int salesNum  = 0;//已售数量
    private int stockNum  = 0;//库存数量
    /**
     * Starts at 1 for each new instance; nothing here bounds it by stockNum.
     */
    private int toBuyNum  = 1;//选择购买数量

    /**
     * Both flags start true, so a newly built item counts as selected until a setter clears it.
     */
    private boolean selectShop  = true;//是否选中店铺
    private boolean selectGoods = true;//是否选中商品

    public MallGoodsBean(int image, String goodsName, String price, String shopName, int salesNum, int stockNum) {
        this.image = image;
        this.goodsName = goodsName;
        this.price = price;
        this.shopName = shopName;
        this.salesNum = salesNum;
        this.stockNum = stockNum;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public int getSalesNum() {
        return salesNum;
    }

    public String getShopName() {
        return shopName;
    }

    public int getStockNum() {
        return stockNum;
    }

    public int getToBuyNum() {
        return toBuyNum;
    }

    public boolean isSelectGoods() {
        return selectGoods;
    }

    public boolean isSelectShop() {
        return selectShop;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSalesNum(int salesNum) {
        this.salesNum = salesNum;
    }

    public void setSelectGoods(boolean selectGoods) {
        this.selectGoods = selectGoods;
    }

    public void setSelectShop(boolean selectShop) {
        this.selectShop = selectShop;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public void setToBuyNum(int toBuyNum) {
        this.toBuyNum = toBuyNum;
    }

    @Override
    public String toString() {
        return "MallGoodsBean{" +
                "image=" + image +
                ", goodsName='" + goodsName + '\'' +
                ", price='" + price + '\'' +
                ", shopName='" + shopName + '\'' +
                ", salesNum=" + salesNum +
                ", stockNum=" + stockNum +
                ", toBuyNum=" + toBuyNum +
                ", selectShop=" + selectShop +
                ", selectGoods=" + selectGoods +
                '}';
    }
}
