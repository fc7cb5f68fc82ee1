/*
 * Reads the keyword from the host's id_7f090140 text box once, when the view is created, and lists
 * the goods of a new ShoppingCart whose name contains it; the match is case-sensitive.
 */
package com.melsaro.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.mall.MallGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Result page of the mall search: the goods whose name holds the keyword in the search box.
 */
public class MallSearchResultFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mall_fragment_search_result, container, false);
        // The host's layout must already hold this EditText; the text is trimmed, so "  tea " is
        // matched as "tea".
        String keyword = ((EditText) getActivity().findViewById(R.id.id_7f090140)).getText().toString().trim();
        List<String> results = new ArrayList<>();
        for (MallGoodsBean goods : new ShoppingCart().getGoods()) {
            if (goods.getGoodsName().contains(keyword)) {
                // A row is the name, two spaces and the price, e.g. "Tea  ￥12" when getPrice
                // returns 12.
                results.add(goods.getGoodsName() + "  ￥" + goods.getPrice());
            }
        }
        ListView listView = view.findViewById(R.id.lv_result);
        // The empty view takes the list's place when no name matched.
        listView.setEmptyView(view.findViewById(R.id.tv_result_empty));
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, results));
        return view;
    }
}
