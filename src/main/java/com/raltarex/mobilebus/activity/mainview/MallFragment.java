/*
 * Builds the mall tab: a search entry, a "more kinds" entry, a fixed grid of four kinds and a list
 * of the goods that ShoppingCart supplies. Each tap only opens a mall screen, and none of them
 * carries the item that was tapped.
 */
package com.raltarex.mobilebus.activity.mainview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melsaro.sdk.ShoppingCart;
import com.melsaro.sdk.MallKindAdapter;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.mall.MallGoodsInfoActivity;
import com.raltarex.mobilebus.activity.mall.MallMoreKindsActivity;
import com.raltarex.mobilebus.activity.mall.MallSearchActivity;
import com.raltarex.mobilebus.entity.mall.MallGoodsBean;
import com.raltarex.mobilebus.entity.mall.MallKindBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城: search, the goods kinds and the goods, as the mall screens hold them (their own sample data).
 */
public class MallFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mall, container, false);
        rootView.findViewById(R.id.tv_mall_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MallSearchActivity.class));
            }
        });
        rootView.findViewById(R.id.tv_mall_more_kinds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MallMoreKindsActivity.class));
            }
        });

        // The kinds are fixed in code, and tapping any of them opens the same
        // MallMoreKindsActivity without telling it which kind was chosen.
        List<MallKindBean> kinds = new ArrayList<>();
        kinds.add(new MallKindBean(R.mipmap.mipmap_7f0d0058, "保健品"));
        kinds.add(new MallKindBean(R.mipmap.mipmap_7f0d005b, "农产品"));
        kinds.add(new MallKindBean(R.mipmap.mipmap_7f0d0059, "保险"));
        kinds.add(new MallKindBean(R.mipmap.mipmap_7f0d005a, "品类未定"));
        GridView kindGrid = rootView.findViewById(R.id.gv_mall_kinds);
        kindGrid.setAdapter(new MallKindAdapter(getActivity(), kinds));
        kindGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), MallMoreKindsActivity.class));
            }
        });

        ListView goodsList = rootView.findViewById(R.id.lv_mall_goods);
        // The resource id 0 is never inflated, because getView below inflates item_mall_goods
        // itself. The goods list comes from a new ShoppingCart each time the view is created.
        goodsList.setAdapter(new ArrayAdapter<MallGoodsBean>(getActivity(), 0, new ShoppingCart().getGoods()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows scrolled out of sight are reused, so each call sets every field again.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_mall_goods, parent, false);
                }
                MallGoodsBean goods = getItem(position);
                ((ImageView) convertView.findViewById(R.id.iv_goods_image)).setImageResource(goods.getImage());
                ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(goods.getGoodsName());
                ((TextView) convertView.findViewById(R.id.tv_goods_shop)).setText(goods.getShopName() + "  "
                        + getString(R.string.mall_goods_sales, goods.getSalesNum()));
                ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText("¥" + goods.getPrice());
                return convertView;
            }
        });
        goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every item opens the same goods screen, and no goods data is passed to it.
                startActivity(new Intent(getActivity(), MallGoodsInfoActivity.class));
            }
        });
        return rootView;
    }
}
