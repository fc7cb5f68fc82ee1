/*
 * Tests that a bus card added through the binding form then appears in the card list. The same
 * activity serves both roles: opened with a type extra of 1 it shows the form, and opened without
 * extras it lists the cards. The form is filled in, a site is picked from the list dialog, and the
 * form is submitted. The test waits until the form finishes, which happens after the backend
 * accepts the card, and then builds a fresh list screen that loads from the backend.
 */
package com.raltarex.mobilebus.activity.BusCard;

import static com.raltarex.mobilebus.activity.BusCard.BindBusCardActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.sdk.PrefUtil;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BindBusCardNewActivityTest {

    @Test
    public void boundCardIsListed() throws Exception {
        BindBusCardActivityTest.yearCheckLogin();
        // Overrides the phone stored by yearCheckLogin, so the form is submitted with this number
        // instead.
        PrefUtil.putString("phone", "13800000011");
        Activity form = Robolectric.buildActivity(BindBusCardNewActivity.class,
                new Intent(BaseApp.getInstance(), BindBusCardNewActivity.class).putExtra("type", 1)).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_id)).setText("500101195001011111");
        ((EditText) form.findViewById(R.id.et_cardNo)).setText("87654321");
        form.findViewById(R.id.tv_site).performClick();
        // The site chooser is the latest dialog, and it is an AlertDialog whose list items are
        // chosen by position.
        AlertDialog sites = (AlertDialog) ShadowDialog.getLatestDialog();
        sites.getListView().performItemClick(null, 14, 14); // 涪陵: area code 4080
        assertEquals("涪陵", ((TextView) form.findViewById(R.id.tv_site)).getText().toString());
        form.findViewById(R.id.button_submit).performClick();
        // The form closes itself after a successful submit, so isFinishing is what marks the end
        // of the add step.
        await(form::isFinishing);

        Activity list = Robolectric.buildActivity(BindBusCardNewActivity.class).setup().get();
        ListView cards = list.findViewById(R.id.rv_card_list);
        // The list fills in asynchronously after loading from the backend, so the test waits for
        // exactly one card.
        await(() -> cards.getAdapter().getCount() == 1);
        // The row view is asked for directly from the adapter, because a ListView in Robolectric
        // may not have laid out its children.
        TextView cardNo = cards.getAdapter().getView(0, null, cards).findViewById(R.id.bus_card_item_no);
        // The listed number is the site's area code 4080, then 0000, then the eight digits that
        // were typed.
        assertEquals("4080000087654321", cardNo.getText().toString());
        assertTrue(list.findViewById(R.id.ll_phone).getVisibility() != android.view.View.VISIBLE);
    }
}
