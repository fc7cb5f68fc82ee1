/*
 * Builds the home screen: the current area, a search entry, and a grid of quick menus for that
 * area, which come from the server. refreshLocation reads the area from preferences and calls
 * loadMenus. loadMenus posts the area code and user id, keeps the raw resultData for MenuActivity
 * and rebuilds the grid. A tap on a menu goes to an activity in SCREENS or to a web page in the
 * host. The grid always ends with a local "more" entry, which opens MenuActivity with those stored
 * menus.
 */
package com.raltarex.mobilebus.activity.mainview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.QuickMenuAdapter;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.BusCard.BillCheck.BillCheckActivity;
import com.raltarex.mobilebus.activity.BusCard.BindBusCardNewActivity;
import com.raltarex.mobilebus.activity.BusCard.BusCardYearCheckListActivity;
import com.raltarex.mobilebus.activity.BusCard.OldPeople.OldManCardCheckActivity;
import com.raltarex.mobilebus.activity.BusCard.recharge.BusCardRechargeActivity;
import com.raltarex.mobilebus.activity.CitySelectActivity;
import com.raltarex.mobilebus.activity.bus.BusLinePlanActivity;
import com.raltarex.mobilebus.activity.bus.BusSearchActivity;
import com.raltarex.mobilebus.activity.bus.MenuActivity;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.core.utils.GsonUtil;
import com.raltarex.mobilebus.entity.bus.QuickMenusBean;
import com.raltarex.mobilebus.entity.bus.QuickMenusDto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 首页: the user's area (tap: choose a district), the line and stop search, and the quick menus the
 * server gives for the area; "更多" lists them all with the fixed entries (MenuActivity).
 */
public class Camera2Fragment extends Fragment {
    private static final String TAG = Camera2Fragment.class.getSimpleName();
    /**
     * Any return from CitySelectActivity with this code refreshes the area, whatever the result
     * code, because the choice is read back from preferences.
     */
    private static final int REQUEST_CITY = 3001;
    /**
     * This key links the local "more" entry built in showMenus to MenuActivity in SCREENS.
     */
    private static final String ALL_MENUS = "AllMenus";

    /** The screen that an in-app menu (linkType 1) opens, by its linkUrl. */
    private static final Map<String, Class<?>> SCREENS = new HashMap<>();

    static {
        SCREENS.put("RealTimeBus", BusSearchActivity.class);
        SCREENS.put("RoutePlan", BusLinePlanActivity.class);
        SCREENS.put("BindBusCard", BindBusCardNewActivity.class);
        SCREENS.put("BusCardRecharge", BusCardRechargeActivity.class);
        SCREENS.put("OldManCardCheck", OldManCardCheckActivity.class);
        SCREENS.put("YearCheckList", BusCardYearCheckListActivity.class);
        SCREENS.put("BillCheck", BillCheckActivity.class);
        SCREENS.put(ALL_MENUS, MenuActivity.class);
    }

    private TextView areaView;
    private QuickMenuAdapter menuAdapter;
    /** The server's menus as MenuActivity reads them (its "menus" extra). */
    private String menusJson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        areaView = rootView.findViewById(R.id.tv_home_area);
        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), CitySelectActivity.class), REQUEST_CITY);
            }
        });
        rootView.findViewById(R.id.tv_home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BusSearchActivity.class));
            }
        });
        menuAdapter = new QuickMenuAdapter(getActivity());
        menuAdapter.setListener(new QuickMenuAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(QuickMenusBean menu) {
                openMenu(menu);
            }
        });
        ((GridView) rootView.findViewById(R.id.gv_home_menus)).setAdapter(menuAdapter);
        // The "more" entry is shown at once, before the server has answered.
        showMenus(null);
        refreshLocation();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY) {
            refreshLocation();
        }
    }

    /** Shows the chosen district, else the located one, and loads its menus. */
    public void refreshLocation() {
        // This is public and may be called before onCreateView or after the fragment is detached;
        // both cases do nothing.
        if (areaView == null || !isAdded()) {
            return;
        }
        // A district the user chose comes before the located one; when both are empty, a
        // placeholder string is shown.
        String area = PrefUtil.getString("area_district");
        if (TextUtils.isEmpty(area)) {
            area = PrefUtil.getString("user_district");
        }
        areaView.setText(TextUtils.isEmpty(area) ? getString(R.string.home_area_unknown) : area);
        loadMenus();
    }

    private void openMenu(QuickMenusBean menu) {
        // Link type 1 opens an in-app screen and type 2 a web page in the host. That path needs
        // the host to be a BaseFragmentActivity, or the cast throws; any other link type does
        // nothing.
        if (menu.getLinkType() == 1) {
            Class<?> screen = SCREENS.get(menu.getLinkUrl());
            if (screen == null) {
                CommonUtils.showToast(getActivity(), getString(R.string.home_no_action));
                return;
            }
            Intent intent = new Intent(getActivity(), screen);
            if (screen == MenuActivity.class) {
                // menusJson stays null until the first successful load, so MenuActivity may
                // receive a null extra.
                intent.putExtra("menus", menusJson);
            }
            startActivity(intent);
        } else if (menu.getLinkType() == 2) {
            ((BaseFragmentActivity) getActivity()).openWebPage(menu.getTitle(), menu.getLinkUrl());
        }
    }

    /** The server's menus, then "更多". */
    private void showMenus(QuickMenusDto dto) {
        List<QuickMenusBean> menus = new ArrayList<>();
        if (dto != null && dto.getAppQuickMenus() != null) {
            menus.addAll(dto.getAppQuickMenus());
        }
        // The "more" entry is built locally with a drawable icon and is always added last.
        QuickMenusBean more = new QuickMenusBean();
        more.setLinkType(1);
        more.setLinkUrl(ALL_MENUS);
        more.setIcon(R.drawable.menu_btn_default);
        more.setTitle(getString(R.string.home_more_menus));
        menus.add(more);
        menuAdapter.setData(menus);
    }

    /** Asks the server for the quick menus of the user's area. */
    private void loadMenus() {
        // The chosen district name is turned into a code; if that gives nothing, the located
        // user_adCode is used. The request body is {"body":{"area":…,"userId":…}}.
        String area = PrefUtil.getDistrictCode(PrefUtil.getString("area_district"));
        if (TextUtils.isEmpty(area)) {
            area = PrefUtil.getString("user_adCode");
        }
        JsonObject body = new JsonObject();
        body.addProperty("area", area);
        body.addProperty("userId", PrefUtil.getString("userId"));
        JsonObject json = new JsonObject();
        json.add("body", body);
        String url = HttpConfig.getProperty("cqck.baseurl") + HttpConfig.getProperty("main.menus");
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json.toString())).build();
        // A new client is made on every call. OkHttp runs the callbacks on a background thread, so
        // every view change goes through runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error(TAG, "loadMenus: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A bad body, a missing field or a parse error falls into the catch below and
                    // is only logged; the grid keeps what it last showed.
                    JsonObject result = GsonUtil.fromJson(response.body().string(), JsonObject.class);
                    if (!"EXECUTE_SUCCESS".equals(result.get("resultCode").getAsString())) {
                        LogUtil.error(TAG, "loadMenus: " + result);
                        return;
                    }
                    // resultData is kept as JSON text because MenuActivity takes it that way; it
                    // is parsed again on the UI thread.
                    final String menus = result.get("resultData").toString();
                    FragmentActivity activity = getActivity();
                    // The fragment may have been detached while the request was running.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the runnable runs later, when the fragment may
                            // be gone.
                            if (isAdded()) {
                                menusJson = menus;
                                showMenus(GsonUtil.fromJson(menus, QuickMenusDto.class));
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtil.error(TAG, "loadMenus: " + e);
                }
            }
        });
    }
}
