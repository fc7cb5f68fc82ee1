/*
 * Fills CitySelectActivity's four view fields by looking up their ids in the given root view,
 * failing when a view is missing or has the wrong type. unbind sets the same fields back to null.
 */
package com.raltarex.mobilebus.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltarex.mobilebus.R;

public class CitySelectActivity_ViewBinding implements Unbinder {
    private CitySelectActivity target;

    @UiThread
    public CitySelectActivity_ViewBinding(CitySelectActivity target, View source) {
        this.target = target;

        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvCityGps = Utils.findRequiredViewAsType(source, R.id.tv_gps, "field 'tvCityGps'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_cityList, "field 'listView'", ListView.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_search_city, "field 'etInput'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CitySelectActivity target = this.target;
        // A second unbind call throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLocation = null;
        target.tvCityGps = null;
        target.listView = null;
        target.etInput = null;

    }
}
