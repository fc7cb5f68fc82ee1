package com.raltarex.mobilebus.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.raltarex.mobilebus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MallAddressEditActivityTest {

    @Test
    public void addressEditorAsksToConfirmDelete() {
        Activity addresses = Robolectric.buildActivity(MallAddressListActivity.class).setup().get();
        ListView list = addresses.findViewById(R.id.id_7f09038a);
        list.getAdapter().getView(1, null, list).performClick();
        Intent edit = shadowOf(addresses).getNextStartedActivityForResult().intent;
        assertTrue(edit.hasExtra("address"));

        Activity editor = Robolectric.buildActivity(MallAddressEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.id_7f090693).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认删除该收货地址？", shadowOf(dialog).getMessage().toString());
    }
}
