/*
 * Builds the hot-keyword list from the goods names of a new ShoppingCart each time the view is
 * created and shows them as plain text rows. A tap passes the tapped row's keyword to the host
 * MallSearchActivity through applyKeyword.
 */
package com.melsaro.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.mall.MallSearchActivity;
import com.raltarex.mobilebus.entity.mall.MallGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * First page of the mall search: the hot keywords (the mall's goods); tapping one searches it.
 */
public class MallSearchHotFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mall_fragment_search_hot, container, false);
        // Final so the click listener reads the same list the adapter shows, keeping position i
        // mapped to keyword i.
        final List<String> keywords = new ArrayList<>();
        for (MallGoodsBean goods : new ShoppingCart().getGoods()) {
            keywords.add(goods.getGoodsName());
        }
        ListView listView = view.findViewById(R.id.lv_hot);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, keywords));
        // The cast in the listener requires the fragment to be hosted by MallSearchActivity; any
        // other host fails with a ClassCastException on the first tap.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((MallSearchActivity) getActivity()).applyKeyword(keywords.get(position));
            }
        });
        return view;
    }
}
