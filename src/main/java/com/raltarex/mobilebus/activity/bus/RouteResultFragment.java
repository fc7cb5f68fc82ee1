/*
 * Shows the bus routes from a route search as a list, sorted by the strategy the user picked, and
 * reports every user action back to the host activity. The host starts the search and passes the
 * result in through showRouteResult. That call may come before the view exists; the paths list and
 * the flags keep the result, and onCreateView draws it later through showPaths. Taps on a strategy
 * tab, on the no-route text or on a route never change the list directly. They only go to the
 * listener, which is expected to search again or open the chosen path.
 */
package com.raltarex.mobilebus.activity.bus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.melsaro.sdk.BusPathFormatter;
import com.raltarex.mobilebus.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The routes found, ordered by the chosen strategy (fastest, fewest changes, least walking); a route opens its steps.
 */
public class RouteResultFragment extends Fragment implements View.OnClickListener {

    /** AMap's bus route modes offered here. */
    public static final int BUS_DEFAULT = 0;
    /**
     * These values both colour the tabs in showPaths and choose the sort key in showRouteResult;
     * value 1 is not offered by any tab.
     */
    public static final int BUS_LEASE_CHANGE = 2;
    public static final int BUS_LEASE_WALK = 3;

    /**
     * The host activity must implement this, because onAttach casts the context to it and throws
     * ClassCastException otherwise.
     */
    public interface RouteResultListener {
        void onStrategyChanged(int strategy);

        void onRetrySearch();

        void onBusPathClick(BusPath busPath);
    }

    private RouteResultListener listener;
    private final List<BusPath> paths = new ArrayList<>();
    /**
     * Tells "not searched yet" apart from "searched and found nothing", so the no-route text
     * appears only after a search.
     */
    private boolean searched;
    private int strategy;
    private ListView routeList;
    private TextView noRouteText;
    private TextView[] tabs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (RouteResultListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bus_fragment_route_result, container, false);
        tabs = new TextView[]{view.findViewById(R.id.tv_strategy_default), view.findViewById(R.id.tv_strategy_change),
                view.findViewById(R.id.tv_strategy_walk)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        noRouteText = view.findViewById(R.id.tv_no_route);
        noRouteText.setOnClickListener(this);
        routeList = view.findViewById(R.id.lv_route);
        routeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes straight into paths, which holds the same order as the rows
                // built in showPaths.
                listener.onBusPathClick(paths.get(position));
            }
        });
        // A result that arrived before the view was created is drawn here.
        showPaths();
        return view;
    }

    /** Shows the routes of a search, or "no route" when result is null. */
    public void showRouteResult(BusRouteResult result, int strategy) {
        this.strategy = strategy;
        searched = true;
        paths.clear();
        if (result != null) {
            paths.addAll(result.getPaths());
            // Collections.sort is stable, so paths that tie keep the order the result gave them.
            // For example, under BUS_LEASE_CHANGE a path of 1 ride comes before one of 2 rides (1
            // - 2 = -1). When the rides are equal, the comparator falls through to duration. Under
            // BUS_LEASE_WALK it compares walk distance only; every other strategy sorts by
            // shortest duration.
            Collections.sort(paths, new Comparator<BusPath>() {
                @Override
                public int compare(BusPath o1, BusPath o2) {
                    if (RouteResultFragment.this.strategy == BUS_LEASE_CHANGE && rides(o1) != rides(o2)) {
                        return rides(o1) - rides(o2);
                    }
                    if (RouteResultFragment.this.strategy == BUS_LEASE_WALK) {
                        return Float.compare(o1.getWalkDistance(), o2.getWalkDistance());
                    }
                    return Long.compare(o1.getDuration(), o2.getDuration());
                }
            });
        }
        // Before onCreateView the views are null; the stored paths are shown once it runs.
        if (routeList != null) {
            showPaths();
        }
    }

    /**
     * Counts the bus lines over all steps; steps with 1, 0 and 1 lines give 2 rides.
     */
    private static int rides(BusPath path) {
        int rides = 0;
        for (BusStep step : path.getSteps()) {
            rides += step.getBusLines().size();
        }
        return rides;
    }

    private void showPaths() {
        // This order must match the order of the tabs array built in onCreateView, since both are
        // read by the same index.
        int[] modes = {BUS_DEFAULT, BUS_LEASE_CHANGE, BUS_LEASE_WALK};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(modes[i] == strategy ? R.color.bg_color_blue : R.color.text_color_6));
        }
        // This text doubles as the retry button: onClick sends taps on it to onRetrySearch.
        noRouteText.setVisibility(searched && paths.isEmpty() ? View.VISIBLE : View.GONE);
        List<Map<String, String>> rows = new ArrayList<>();
        for (BusPath path : paths) {
            Map<String, String> row = new HashMap<>();
            row.put("title", BusPathFormatter.getPathTitle(path));
            row.put("info", BusPathFormatter.getPathInfo(path));
            rows.add(row);
        }
        routeList.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.bus_item_two_lines,
                new String[]{"title", "info"}, new int[]{R.id.tv_item_title, R.id.tv_item_info}));
    }

    @Override
    public void onClick(View v) {
        // The tab colours change only when the host calls showRouteResult again with the new
        // strategy.
        int id = v.getId();
        if (id == R.id.tv_strategy_default) {
            listener.onStrategyChanged(BUS_DEFAULT);
        } else if (id == R.id.tv_strategy_change) {
            listener.onStrategyChanged(BUS_LEASE_CHANGE);
        } else if (id == R.id.tv_strategy_walk) {
            listener.onStrategyChanged(BUS_LEASE_WALK);
        } else if (id == R.id.tv_no_route) {
            listener.onRetrySearch();
        }
    }
}
