/*
 * One adapter for two kinds of rows: setItems fills it with OrderInfoBean trips drawn from
 * item_country_bus_order, setData with MallGoodsBean goods drawn from mall_item_order_goods. Both
 * replace the whole list and refresh the view. getView picks the layout for each item by its
 * class, and only trip rows report taps, through the OrderListener.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.countrybus.CountryBusStationBean;
import com.raltarex.mobilebus.entity.countrybus.OrderInfoBean;
import com.raltarex.mobilebus.entity.mall.MallGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of orders: the country bus trips of a passenger (setItems, tapping one tells the listener)
 * or the goods of a mall order (setData).
 */
public class OrderAdapter extends BaseAdapter {

    public interface OrderListener {
        void onOrderClick(OrderInfoBean orderInfoBean);
    }

    private Activity activity;
    /**
     * Holds either list type; each call to setItems or setData replaces it wholesale, and the
     * caller's list is kept by reference.
     */
    private List<?> items = new ArrayList<>();
    private OrderListener listener;

    public OrderAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<OrderInfoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setData(List<MallGoodsBean> goods) {
        this.items = goods;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OrderListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Dispatches on the item's class; anything that is not an OrderInfoBean is cast to
        // MallGoodsBean and fails the cast if it is neither.
        Object item = getItem(position);
        if (item instanceof OrderInfoBean) {
            return orderView((OrderInfoBean) item, parent);
        }
        MallGoodsBean goods = (MallGoodsBean) item;
        // A new view is inflated for every row and convertView is ignored, so a recycled row from
        // the other layout is never filled as if it had these children. Price and count read e.g.
        // "￥12" and "x3" for price 12 and a buy count of 3.
        View view = LayoutInflater.from(activity).inflate(R.layout.mall_item_order_goods, parent, false);
        ((ImageView) view.findViewById(R.id.iv_goods)).setImageResource(goods.getImage());
        ((TextView) view.findViewById(R.id.tv_shop_name)).setText(goods.getShopName());
        ((TextView) view.findViewById(R.id.tv_goods_name)).setText(goods.getGoodsName());
        ((TextView) view.findViewById(R.id.tv_goods_price)).setText("￥" + goods.getPrice());
        ((TextView) view.findViewById(R.id.tv_goods_num)).setText("x" + goods.getToBuyNum());
        return view;
    }

    private View orderView(final OrderInfoBean order, ViewGroup parent) {
        // The time text joins day and time with a space, and the person text is
        // personNum/allPersonNum, e.g. 2 and 5 give "2/5".
        View view = LayoutInflater.from(activity).inflate(R.layout.item_country_bus_order, parent, false);
        ((TextView) view.findViewById(R.id.tv_order_number)).setText(order.getSerialNumber());
        ((TextView) view.findViewById(R.id.tv_order_time)).setText(order.getDay() + " " + order.getTime());
        ((TextView) view.findViewById(R.id.tv_order_person)).setText(order.getPersonNum() + "/" + order.getAllPersonNum());
        List<CountryBusStationBean> stations = order.getStationBeans();
        // Route and money come from the station list: stations A, B, C give the route "A - C", and
        // the money shown is the last station's. With no stations these two views keep their
        // layout text.
        if (stations != null && !stations.isEmpty()) {
            CountryBusStationBean last = stations.get(stations.size() - 1);
            ((TextView) view.findViewById(R.id.tv_order_route)).setText(stations.get(0).getStation() + " - " + last.getStation());
            ((TextView) view.findViewById(R.id.tv_order_money)).setText("￥" + last.getMoney());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored.
                if (listener != null) {
                    listener.onOrderClick(order);
                }
            }
        });
        return view;
    }
}
