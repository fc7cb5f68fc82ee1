/*
 * Tests the map point picker. The screen first shows the user's located address. A tap on the map
 * resolves to the nearest address and places one marker, and confirming returns the address,
 * coordinates and city. pickOnMap packs the same steps for other tests that started the picker for
 * a result and need its answer delivered back. The test here opens the screen directly and checks
 * the result extras.
 */
package com.raltarex.mobilebus.activity.bus;

import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.text;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.raltarex.mobilebus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapSelectActivityTest {

    /** In the map screen the caller started for a result: taps the point, confirms, and hands the result back. */
    static void pickOnMap(Activity caller, double lat, double lng, String address) throws Exception {
        // Reuses the exact intent the caller started, so the result is matched to that request.
        // This fails with a null dereference if the caller started nothing for a result.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        MapSelectActivity map = Robolectric.buildActivity(MapSelectActivity.class, request).setup().get();
        // The tap is made only after the located address shows, so the address awaited next is the
        // one the tap produced.
        waitFor(() -> text(map, R.id.address).equals("重庆市渝中区人民大礼堂")); // located first
        ((MapView) map.findViewById(R.id.map)).getMap().onMapClickListener.onMapClick(new LatLng(lat, lng));
        waitFor(() -> text(map, R.id.address).equals(address));
        map.findViewById(R.id.confirm).performClick();
        // Delivers the picker's result code and intent to the caller the way its onActivityResult
        // would receive them.
        shadowOf(caller).receiveResult(request, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    @Test
    public void tappedPointIsReturnedWithTheNearestAddress() throws Exception {
        // Places the user so the screen starts at the located address checked below.
        BusRealTimeActivityTest.userAtDaLiTang();
        // opened by the place screen's "on the map" row
        MapSelectActivity map = Robolectric.buildActivity(MapSelectActivity.class).setup().get();
        waitFor(() -> text(map, R.id.address).equals("重庆市渝中区人民大礼堂")); // where the user is located

        MapView mapView = map.findViewById(R.id.map);
        mapView.getMap().onMapClickListener.onMapClick(new LatLng(29.5640, 106.5795));
        waitFor(() -> text(map, R.id.address).equals("重庆市渝中区洪崖洞"));
        // A single tap must leave exactly one marker on the map.
        assertEquals(1, mapView.getMap().markers.size());

        map.findViewById(R.id.confirm).performClick();
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("重庆市渝中区洪崖洞", result.getStringExtra("MAP_ADDRESS"));
        // Coordinates come back as strings; 29.5640 reads as "29.564" because the double's string
        // form drops the trailing zero.
        assertEquals("29.564", result.getStringExtra("MAP_LAT"));
        assertEquals("106.5795", result.getStringExtra("MAP_LNG"));
        // The city is returned as its own extra, apart from the full address.
        assertEquals("重庆市", result.getStringExtra("MAP_CITY"));
    }
}
