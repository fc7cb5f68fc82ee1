/*
 * Shows a grid of shortcut menus, filling it first from a JSON list passed in the "menus" intent
 * extra and then adding seven fixed service entries. Each entry's link type decides what a tap
 * does: type 1 opens route planning only when the link is "RoutePlan", and type 2 opens a web
 * page, or the registration screen when no user id is stored. Entries of any other type do nothing
 * when tapped. The fixed entries read their URLs from SpUtils, and an empty URL makes openWebPage
 * show an offline message instead of opening a page.
 */
package com.raltarex.mobilebus.activity.bus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.RegActivity;
import com.raltarex.mobilebus.activity.WebActivity;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.QuickMenusBean;
import com.raltarex.mobilebus.entity.bus.QuickMenusDto;
import com.google.gson.Gson;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.QuickMenuAdapter;
import com.melsaro.sdk.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends BaseFragmentActivity {

    private GridView gridView;
    private QuickMenuAdapter menuAdapter;
    /**
     * Holds server-supplied menus followed by the fixed ones, in that order; the adapter receives
     * this list in buildMenuItems.
     */
    private List<QuickMenusBean> menuList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);

        initViews();
        CommonUtils.setStatusBar(this, 0);
        setupMenus();
    }

    private void initViews() {
        gridView = findViewById(R.id.menu_gridview);
    }

    private void setupMenus() {
        // The adapter and its click handler are built only once, so calling this method again
        // reuses the same listener.
        if (menuAdapter == null) {
            menuAdapter = new QuickMenuAdapter(this);
            menuAdapter.setListener(new QuickMenuAdapter.OnMenuClickListener() {
                @Override
                public void onMenuClick(QuickMenusBean menu) {
                    String userId = PrefUtil.getString("userId");
                    int linkType = menu.getLinkType();
                    if(1 == linkType) {
                        String linkUrl = menu.getLinkUrl();
                        if("RoutePlan".equals(linkUrl)) {
                            startActivity(new Intent(MenuActivity.this, BusLinePlanActivity.class));
                        } else {
                            CommonUtils.showToast(MenuActivity.this, "没有对应操作！！");
                        }
                    } else if(2 == linkType) {
                        // Web menus need a signed-in user, so an empty stored user id sends the
                        // user to registration instead.
                        if(TextUtils.isEmpty(userId)) {
                            startActivity(new Intent(MenuActivity.this, RegActivity.class));
                        } else {
                            openWebPage(menu.getTitle(), menu.getLinkUrl());
                        }
                    }

                }
            });
        }

        gridView.setAdapter(menuAdapter);
        Intent intent = getIntent();
        if(intent != null) {
            String menusString = intent.getStringExtra("menus");
            // Gson returns null for a missing or null extra, so without the "menus" extra only the
            // fixed entries are shown.
            QuickMenusDto fromJson = new Gson().fromJson(menusString, QuickMenusDto.class);
            if(fromJson != null) {
                menuList.addAll(fromJson.getAppQuickMenus());
            }
        }
        // The fixed entries are appended after the server menus, so they always appear at the end
        // of the grid.
        buildMenuItems();
    }

    private void buildMenuItems() {
        QuickMenusBean menu1 = new QuickMenusBean();
        menu1.setLinkType(2);
        menu1.setIcon(R.drawable.menu_btn_card_management);
        menu1.setTitle(getString(R.string.title_card_manage));
        // Each URL is read with a default of "", so a key that was never stored gives an empty
        // link that openWebPage treats as offline.
        menu1.setLinkUrl((String) SpUtils.get(this, "卡片管理",""));
        menuList.add(menu1);

        QuickMenusBean menu2 = new QuickMenusBean();
        menu2.setLinkType(2);
        menu2.setIcon(R.drawable.menu_btn_balance_search);
        menu2.setTitle(getString(R.string.title_balance_query));
        menu2.setLinkUrl((String) SpUtils.get(this, "余额查询",""));
        menuList.add(menu2);

        QuickMenusBean menu3 = new QuickMenusBean();
        menu3.setLinkType(2);
        menu3.setIcon(R.drawable.menu_btn_opera_desc);
        menu3.setTitle(getString(R.string.title_opera_desc));
        menu3.setLinkUrl((String) SpUtils.get(this, "办卡说明",""));
        menuList.add(menu3);

        QuickMenusBean menu4 = new QuickMenusBean();
        menu4.setLinkType(2);
        menu4.setIcon(R.drawable.menu_btn_net_query);
        menu4.setTitle(getString(R.string.title_station_query));
        menu4.setLinkUrl((String) SpUtils.get(this, "网点查询",""));
        menuList.add(menu4);

        QuickMenusBean menu5 = new QuickMenusBean();
        menu5.setLinkType(2);
        menu5.setIcon(R.drawable.menu_btn_ic_loss);
        menu5.setTitle(getString(R.string.title_card_lost));
        menu5.setLinkUrl((String) SpUtils.get(this, "IC卡挂失",""));
        menuList.add(menu5);

        QuickMenusBean menu6 = new QuickMenusBean();
        menu6.setLinkType(2);
        menu6.setIcon(R.drawable.menu_btn_circle_station);
        menu6.setTitle(getString(R.string.title_circle_shop));
        menu6.setLinkUrl((String) SpUtils.get(this, "圈存网点",""));
        menuList.add(menu6);

        QuickMenusBean menu7 = new QuickMenusBean();
        menu7.setLinkType(2);
        menu7.setIcon(R.drawable.menu_btn_follow_act);
        menu7.setTitle(getString(R.string.title_follow_question));
        menu7.setLinkUrl((String) SpUtils.get(this, "常见问题",""));
        menuList.add(menu7);

        // Data is set only after every entry is added, so the grid shows the full list at once.
        menuAdapter.setData(menuList);
    }

    @Override
    public void openWebPage(String title, String url) {
        // Without a network the method returns without opening anything.
        if(!CommonUtils.isNetworkAvailable(MenuActivity.this)) {
            return;
        }
        if(TextUtils.isEmpty(url)) {
            CommonUtils.showToast(this, getString(R.string.title_section_offline));
            return;
        }
        Intent intent = new Intent(MenuActivity.this, WebActivity.class);
        intent.putExtra("actionbar_title", title);
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

}
