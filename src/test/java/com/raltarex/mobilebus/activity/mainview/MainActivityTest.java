/*
 * Tests the main screen's tabs and start-up dialogs against the backend started before each test.
 * launch marks the privacy agreement as accepted and builds MainActivity, and other tests reuse
 * it. titles joins the home menu titles with | so membership checks read one string. The tests
 * cover the home menus and a change of area, the mall and huike tabs, the logged-out centre
 * button, the update dialog with download and install, and declining privacy. Started screens are
 * read from shadow queues, and waitUntil polls for work that finishes later.
 */
package com.raltarex.mobilebus.activity.mainview;

import static com.raltarex.mobilebus.activity.StartUpAcyivityTest.started;
import static com.raltarex.mobilebus.activity.StartUpAcyivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.PrivacyDialog;
import com.melsaro.sdk.SpUtils;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.CitySelectActivity;
import com.raltarex.mobilebus.activity.CitySelectActivityTest;
import com.raltarex.mobilebus.activity.RegActivity;
import com.raltarex.mobilebus.activity.bus.BusSearchActivity;
import com.raltarex.mobilebus.activity.mall.MallGoodsInfoActivity;
import com.raltarex.mobilebus.entity.bus.QuickMenusBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** MainActivity as AdvActivity opens it, the privacy agreement accepted earlier. */
    public static MainActivity launch() {
        // The flag is stored before the build. decliningPrivacyEndsTheApp builds without it and
        // gets the privacy dialog.
        SpUtils.put(RuntimeEnvironment.getApplication(), "agree_pro", true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String title(AdapterView<?> grid, int position) {
        return ((QuickMenusBean) grid.getAdapter().getItem(position)).getTitle();
    }

    private static String titles(AdapterView<?> grid) {
        // Menus A and B give "A|B|", with the trailing separator kept.
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.append(title(grid, i)).append('|');
        }
        return titles.toString();
    }

    @Before
    public void setUp() {
        BackendServer.start();
    }

    /** The shadow's reset leaves the install permission as a test set it. */
    @After
    public void tearDown() {
        // Puts back false, which newerVersionIsOfferedAndDownloaded needs in order to see the
        // permission request rather than an install.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
    }

    @Test
    public void homeTabShowsAreaAndServerMenus() {
        MainActivity main = launch();
        AdapterView<?> grid = main.findViewById(R.id.gv_home_menus);
        // More than one cell means the served menus have arrived beside the 更多 cell.
        waitUntil(() -> grid.getAdapter().getCount() > 1);

        assertEquals("渝中区", ((TextView) main.findViewById(R.id.tv_home_area)).getText().toString());
        assertEquals("实时公交", title(grid, 0));
        assertEquals("更多", title(grid, grid.getAdapter().getCount() - 1));
        grid.getAdapter().getView(0, null, grid).performClick();
        // started is used to check that the first menu opened the bus search.
        started(BusSearchActivity.class);

        // 老年卡年审 is offered in 渝中区, not in 九龙坡区
        assertTrue(titles(grid).contains("老年卡年审"));
        main.findViewById(R.id.tv_home_area).performClick();
        // The area is picked in a screen started for a result, and that request intent is reused
        // to route the answer back.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        CitySelectActivity select = CitySelectActivityTest.choose(request, "九龙坡区");
        // Only the result code is passed back with no data intent, so the new area shown next does
        // not come from result extras.
        shadowOf(main).receiveResult(request, shadowOf(select).getResultCode(), null);
        assertEquals("九龙坡区", ((TextView) main.findViewById(R.id.tv_home_area)).getText().toString());
        // The menus reload after the area change. Requiring 实时公交 as well keeps the check from
        // passing on a grid emptied mid-reload.
        waitUntil(() -> !titles(grid).contains("老年卡年审") && titles(grid).contains("实时公交"));
    }

    @Test
    public void mallTabShowsKindsAndGoods() {
        MainActivity main = launch();
        main.findViewById(R.id.btn_shangcheng).performClick();
        // The mall tab's views exist only after its page is shown.
        waitUntil(() -> main.findViewById(R.id.lv_mall_goods) != null);

        Adapter kinds = ((AdapterView<?>) main.findViewById(R.id.gv_mall_kinds)).getAdapter();
        assertEquals(4, kinds.getCount());
        AdapterView<?> goods = main.findViewById(R.id.lv_mall_goods);
        assertTrue(goods.getAdapter().getCount() > 0);
        // A null view is enough here, since only the list's item click listener is fired, for
        // position 0.
        goods.performItemClick(null, 0, 0);
        started(MallGoodsInfoActivity.class);
    }

    @Test
    public void huikeTabLoadsItsPage() {
        MainActivity main = launch();
        main.findViewById(R.id.btn_huikeshenghuo).performClick();
        waitUntil(() -> main.findViewById(R.id.webview) != null);

        WebView web = main.findViewById(R.id.webview);
        // The huike page URL comes from the configuration key main.huike.
        assertEquals(HttpConfig.getProperty("main.huike"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void loggedOutCentreButtonAsksToLogIn() {
        MainActivity main = launch();
        main.findViewById(R.id.btn_wode).performClick();
        waitUntil(() -> main.findViewById(R.id.tv_regLogin) != null);
        // The register/login prompt shows while no user is stored.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_regLogin).getVisibility());

        main.findViewById(R.id.btn_chengchema).performClick();
        // While logged out, the centre button opens registration.
        started(RegActivity.class);
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() {
        MainActivity main = launch();
        // The update check runs after launch, so the dialog is polled for by its tag.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("UpdateInfoDialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpdateInfoDialog");
        // The fragment's view exists only once it is created, hence a second wait.
        waitUntil(() -> dialog.getView() != null);
        assertEquals("发现新版本", ((TextView) dialog.getView().findViewById(R.id.tv_update_title)).getText().toString());

        dialog.getView().findViewById(R.id.btn_update_confirm).performClick();
        // downloaded from the stand-in, then the app asks to be allowed to install it
        waitUntil(() -> {
            Intent next;
            // Each poll drains the application's start queue, returning true once the
            // unknown-sources settings request appears. Other starts are consumed and dropped.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(next.getAction())) {
                    return true;
                }
            }
            return false;
        });
        // The download lands in the app's external downloads folder under this file name.
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "jiaoyuntong_v1.1.0.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void downloadedUpdateIsInstalledWhenInstallingIsAllowed() {
        // With install permission granted before launch, the downloaded update goes straight to
        // installing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = launch();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("UpdateInfoDialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpdateInfoDialog");
        waitUntil(() -> dialog.getView() != null);

        dialog.getView().findViewById(R.id.btn_update_confirm).performClick();
        waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // The install shows up as a started intent carrying the APK MIME type.
                if ("application/vnd.android.package-archive".equals(next.getType())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void decliningPrivacyEndsTheApp() {
        // Built without the accepted flag, so the privacy dialog is shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Picks the privacy dialog out of all shown dialogs and presses disagree.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PrivacyDialog) {
                dialog.findViewById(R.id.btn_privacy_disagree).performClick();
            }
        }
        waitUntil(main::isFinishing);
        // Declining leaves the flag unset, and it is read here with false as the default.
        assertEquals(false, SpUtils.get(main, "agree_pro", false));
    }
}
