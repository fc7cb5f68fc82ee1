/*
 * Checks how the full menu screen merges menus. The home grid shows the server's entries followed
 * by a last 更多 cell, and tapping that cell opens MenuActivity. MenuActivity's grid lists the same
 * served entries first and seven fixed ones after. The test then opens a served web-link entry and
 * checks that the WebActivity it starts loads that entry's URL with the configured Referer header.
 */
package com.raltarex.mobilebus.activity.bus;

import static com.raltarex.mobilebus.activity.StartUpAcyivityTest.started;
import static com.raltarex.mobilebus.activity.StartUpAcyivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.PrefUtil;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.WebActivity;
import com.raltarex.mobilebus.activity.mainview.MainActivity;
import com.raltarex.mobilebus.activity.mainview.MainActivityTest;
import com.raltarex.mobilebus.entity.bus.QuickMenusBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private static QuickMenusBean menu(AdapterView<?> grid, int position) {
        // Casts the adapter item, so a grid holding other objects fails with ClassCastException.
        return (QuickMenusBean) grid.getAdapter().getItem(position);
    }

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @Test
    public void listsServerMenusBeforeFixedOnesAndOpensAWebEntry() {
        // A user id is stored before launch so the home screen starts as a signed-in user.
        PrefUtil.putString("userId", "10001");
        MainActivity main = MainActivityTest.launch();
        AdapterView<?> home = main.findViewById(R.id.gv_home_menus);
        waitUntil(() -> home.getAdapter().getCount() > 1);
        // The last home cell is 更多, so the served count is the total minus one; 6 cells means 5
        // served menus, with 更多 at index 5.
        int served = home.getAdapter().getCount() - 1;
        home.getAdapter().getView(served, null, home).performClick(); // "更多"

        // Builds MenuActivity from the intent the home screen started, so it gets whatever extras
        // home passed.
        MenuActivity menus = Robolectric.buildActivity(MenuActivity.class, started(MenuActivity.class)).setup().get();
        AdapterView<?> grid = menus.findViewById(R.id.menu_gridview);
        // The count is the served entries plus seven fixed ones; with 5 served that is 12.
        assertEquals(served + 7, grid.getAdapter().getCount());
        assertEquals("实时公交", menu(grid, 0).getTitle());
        // The first fixed entry sits right after the served ones, at index served.
        assertEquals(menus.getString(R.string.title_card_manage), menu(grid, served).getTitle());

        // Relies on the served list ending with a web-page entry, whose link type is 2.
        int news = served - 1; // the served web page
        assertEquals(2, menu(grid, news).getLinkType());
        grid.getAdapter().getView(news, null, grid).performClick();
        Intent page = started(WebActivity.class);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals("出行资讯", ((TextView) web.findViewById(R.id.actionbar_title)).getText().toString());
        WebView view = web.findViewById(R.id.webview);
        assertEquals(menu(grid, news).getLinkUrl(), shadowOf(view).getLastLoadedUrl());
        // The page must be requested with the configured referer as its Referer header.
        assertEquals(HttpConfig.getProperty("referer"), shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));
    }
}
