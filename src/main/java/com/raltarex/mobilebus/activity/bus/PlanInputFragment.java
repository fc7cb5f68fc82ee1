/*
 * The host activity must implement PlanCallback, because onAttach casts the context to it. Every
 * tap on a shortcut view or a history row is passed up to that callback. The history is reloaded
 * from DbUtil on every onResume, sorted newest first by searchTime and shown as "start → end"
 * rows. histories keeps that same order, so a row position maps straight back to its bean.
 */
package com.raltarex.mobilebus.activity.bus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.melsaro.sdk.DbUtil;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.LinePlanSearchHistoryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The input panel of route planning: home and company shortcuts, common places and the trips searched before.
 */
public class PlanInputFragment extends Fragment implements View.OnClickListener {

    public interface PlanCallback {
        void onHomeClick();

        void onOfficeClick();

        void onGoHomeClick();

        void onGoOfficeClick();

        void onCommonPlaceClick();

        void onHistoryClick(LinePlanSearchHistoryBean searchHistoryBean);
    }

    private PlanCallback callback;
    private ListView historyList;
    private final List<LinePlanSearchHistoryBean> histories = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity that doesn't implement PlanCallback fails here with ClassCastException when
        // the fragment attaches.
        callback = (PlanCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bus_fragment_plan_input, container, false);
        view.findViewById(R.id.tv_plan_home).setOnClickListener(this);
        view.findViewById(R.id.tv_plan_company).setOnClickListener(this);
        view.findViewById(R.id.tv_go_home).setOnClickListener(this);
        view.findViewById(R.id.tv_go_company).setOnClickListener(this);
        view.findViewById(R.id.tv_common_place).setOnClickListener(this);
        historyList = view.findViewById(R.id.lv_plan_history);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes histories directly; this holds because the adapter's names are
                // built from histories in the same order.
                callback.onHistoryClick(histories.get(position));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Newest trip first.
        histories.clear();
        // Clearing first keeps rows from piling up each time the fragment resumes.
        histories.addAll(DbUtil.queryAll(LinePlanSearchHistoryBean.class));
        Collections.sort(histories, new Comparator<LinePlanSearchHistoryBean>() {
            @Override
            public int compare(LinePlanSearchHistoryBean o1, LinePlanSearchHistoryBean o2) {
                // The swapped arguments give descending order. Example: search times 10 and 20 put
                // 20 first.
                return o2.getSearchTime().compareTo(o1.getSearchTime());
            }
        });
        List<String> names = new ArrayList<>();
        for (LinePlanSearchHistoryBean history : histories) {
            names.add(history.getStartName() + " → " + history.getEndName());
        }
        // A fresh adapter is set on each resume, so any rows deleted from the database disappear
        // from the list.
        historyList.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.bus_item_text, names));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_plan_home) {
            callback.onHomeClick();
        } else if (id == R.id.tv_plan_company) {
            callback.onOfficeClick();
        } else if (id == R.id.tv_go_home) {
            callback.onGoHomeClick();
        } else if (id == R.id.tv_go_company) {
            callback.onGoOfficeClick();
        } else if (id == R.id.tv_common_place) {
            callback.onCommonPlaceClick();
        }
    }
}
