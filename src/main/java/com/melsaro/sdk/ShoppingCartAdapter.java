/*
 * Binds each goods bean to a recycled cart row: a checkbox from the bean's selected flag, shop
 * name, picture, name, price prefixed with "￥", and the quantity prefixed with "x". The adapter
 * keeps the list it is given, not a copy.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.mall.MallGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the shopping cart: shop, picture, name, price and the number to buy.
 */
public class ShoppingCartAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Starts as an empty list so getCount returns 0 before setData is called.
     */
    private List<MallGoodsBean> goods = new ArrayList<>();

    public ShoppingCartAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<MallGoodsBean> goods) {
        // Keeps the caller's reference, not a copy, so a caller that edits the list afterwards
        // must call notifyDataSetChanged itself. Passing null makes getCount throw
        // NullPointerException.
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public MallGoodsBean getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.mall_item_cart, parent, false);
        }
        // Every field is set on each call because recycled rows still hold the previous goods'
        // values. Example: price "59.90" and quantity 2 show as "￥59.90" and "x2". The checkbox
        // only mirrors isSelectGoods; nothing here writes a tick back to the bean.
        MallGoodsBean bean = getItem(position);
        ((CheckBox) convertView.findViewById(R.id.cb_goods)).setChecked(bean.isSelectGoods());
        ((TextView) convertView.findViewById(R.id.tv_shop_name)).setText(bean.getShopName());
        ((ImageView) convertView.findViewById(R.id.iv_goods)).setImageResource(bean.getImage());
        ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(bean.getGoodsName());
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText("￥" + bean.getPrice());
        ((TextView) convertView.findViewById(R.id.tv_goods_num)).setText("x" + bean.getToBuyNum());
        return convertView;
    }
}
