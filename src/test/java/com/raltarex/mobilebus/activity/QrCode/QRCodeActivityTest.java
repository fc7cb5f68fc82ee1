/*
 * Tests the ride-code screen reached from MainActivity's centre button. openFromMain() logs in,
 * waits until MainActivity has stored openBankAccount as true in SpUtils, then clicks the button;
 * shown() returns the fragment in the screen's state container. The tests cover a user with no
 * default pay mode, whose warning dialog leads to choosing a card, and a user with unpaid orders,
 * whose state fragment links to NeedPayActivity. They also cover the pop-up menu's three entries
 * and the promotion dialog that closes after the configured time while the banner stays.
 */
package com.raltarex.mobilebus.activity.QrCode;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.login;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.open;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.started;
import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melsaro.sdk.SpUtils;
import com.melsaro.sdk.RideCodeUnpaidFragment;
import com.melsaro.sdk.RideCodeNoPayModeFragment;
import com.melsaro.sdk.RideCodePromoDialog;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.pay.PayCenterActivityTest;
import com.raltarex.mobilebus.activity.mainview.MainActivity;
import com.raltarex.mobilebus.activity.pay.NeedPayActivity;
import com.raltarex.mobilebus.activity.pay.PayCenterSelectCardActivity;
import com.raltarex.mobilebus.activity.pay.PayListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stub.backend.PayApi;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    @Before
    public void setUp() {
        PayCenterActivityTest.startBackend();
    }

    /** Logged in with this phone, MainActivity's centre button opens the ride-code screen. */
    public static QRCodeActivity openFromMain(String phone) {
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the statistics MainActivity asks for tell whether a pay mode is open
        waitUntil(() -> (Boolean) SpUtils.get(main, "openBankAccount", false));
        main.findViewById(R.id.btn_chengchema).performClick();
        return open(QRCodeActivity.class);
    }

    static Fragment shown(QRCodeActivity screen) {
        // Looks up the fragment in that container by id. It is null until the screen has added
        // one, which the tests poll for.
        return screen.getSupportFragmentManager().findFragmentById(R.id.id_7f090157);
    }

    @Test
    public void withNoDefaultPayModeAWarningOffersToSetOne() {
        // Without these two orders paid, the same phone gets the unpaid state, as the next test
        // shows, so both are marked paid first.
        PayApi.markPaid("B10002002");
        PayApi.markPaid("B10002003");
        QRCodeActivity screen = openFromMain("13800000002");
        waitUntil(() -> shown(screen) instanceof RideCodeNoPayModeFragment);

        AlertDialog warning = null;
        // Keeps the last shown AlertDialog that is still showing, skipping ProgressDialog (a
        // subclass of AlertDialog) so a loading dialog is not picked. If none matches, warning
        // stays null and the click throws.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                warning = (AlertDialog) dialog;
            }
        }
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(PayCenterSelectCardActivity.class);
    }

    @Test
    public void aUserWithUnpaidOrdersGetsTheUnpaidStateAndItsMessage() {
        QRCodeActivity screen = openFromMain("13800000002");
        // Waiting for getView as well makes sure the fragment's layout exists before the message
        // is read.
        waitUntil(() -> shown(screen) instanceof RideCodeUnpaidFragment && shown(screen).getView() != null);

        TextView message = shown(screen).getView().findViewById(R.id.tv_qr_state);
        assertEquals(screen.getString(R.string.qr_state_unpaid), message.getText().toString());
        shown(screen).getView().findViewById(R.id.bt_qr_state).performClick();
        started(NeedPayActivity.class);
    }

    @Test
    public void theMenuOpensTheOrderListTheUnpaidOrdersAndTheHelp() {
        QRCodeActivity screen = openFromMain("13800000001");
        // The menu entries and the screens they should open are paired by index.
        int[] entries = {R.id.id_7f09067b, R.id.id_7f090702, R.id.id_7f0907b1};
        Class<?>[] targets = {PayListActivity.class, NeedPayActivity.class, QRHelpActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The menu is opened fresh on each pass, since clicking an entry must dismiss it.
            screen.findViewById(R.id.id_7f090497).performClick();
            // Robolectric records the last PopupWindow shown, which is the menu just opened.
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(entries[i]).performClick();
            assertTrue(!menu.isShowing());
            // asSubclass narrows the Class<?> to the Activity type that started() takes.
            started(targets[i].asSubclass(android.app.Activity.class));
        }
    }

    @Test
    public void theBannerShowsAndThePopupGoesAfterTheConfiguredSeconds() {
        QRCodeActivity screen = openFromMain("13800000001");
        // The promotion dialog is found by this fragment tag once the screen has shown it.
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("Jianhang1ZheDialog") != null);
        Fragment popup = screen.getSupportFragmentManager().findFragmentByTag("Jianhang1ZheDialog");
        assertTrue(popup instanceof RideCodePromoDialog);
        // the app config's qr_popup_config.sec is 3
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(popup.isAdded());
        // 1100 ms more brings the total to 3100 ms, past 3000, so the dialog must have been
        // removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(popup.isAdded());

        ImageView banner = screen.findViewById(R.id.id_7f090054);
        // The banner is still visible after the popup is gone.
        assertEquals(View.VISIBLE, banner.getVisibility());
        waitUntil(() -> banner.getDrawable() != null); // the banner's picture, from the stand-in
    }
}
