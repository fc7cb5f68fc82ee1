// Stands in for the lljjcoder CityPickerView: a dialog with province, city and district wheels.
package com.melsaro.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelView;

public class CityPickerView {

    private Context context;
    private List<ProvinceBean> provinces;
    private CityConfig config = new CityConfig();
    private OnCityItemClickListener listener;

    /** init: the provinces with their cities and districts, as JSON. */
    public void init(Context context, String json) {
        // This stub builds its data only from the JSON it is given, while lljjcoder's picker takes
        // just a Context in init and reads its own bundled city data.
        this.context = context;
        provinces = new Gson().fromJson(json, new TypeToken<List<ProvinceBean>>() {
        }.getType());
    }

    /** setConfig */
    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** showCityPicker: does nothing until init has given the data. */
    public void showCityPicker() {
        if (context == null) {
            return;
        }
        final WheelView provinceWheel = wheel();
        final WheelView cityWheel = wheel();
        final WheelView districtWheel = wheel();
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
        }
        provinceWheel.setViewAdapter(new WheelArrayAdapter<>(context, names));
        provinceWheel.setCurrentItem(Arrays.asList(names).indexOf(config.province));
        names = showCities(provinceWheel, cityWheel);
        cityWheel.setCurrentItem(Arrays.asList(names).indexOf(config.city));
        names = showDistricts(provinceWheel, cityWheel, districtWheel);
        districtWheel.setCurrentItem(Arrays.asList(names).indexOf(config.district));
        WheelChangeListener onChange = new WheelChangeListener() {
            @Override
            public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == provinceWheel) {
                    showCities(provinceWheel, cityWheel);
                }
                if (wheel != districtWheel) {
                    showDistricts(provinceWheel, cityWheel, districtWheel);
                }
            }
        };
        provinceWheel.addChangingListener(onChange);
        cityWheel.addChangingListener(onChange);

        final Dialog dialog = new Dialog(context);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onCancel();
            }
        });
        Button sure = new Button(context);
        sure.setText(android.R.string.ok);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ProvinceBean province = provinces.get(provinceWheel.getCurrentItem());
                CityBean city = province.getCityList().get(cityWheel.getCurrentItem());
                DistrictBean district = city.getCityList().get(districtWheel.getCurrentItem());
                listener.onSelected(province, city, district);
            }
        });
        TextView title = new TextView(context);
        title.setText(config.title);
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, -2, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, -2, 1));
        wheels.addView(districtWheel, new LinearLayout.LayoutParams(0, -2, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        root.addView(title);
        root.addView(wheels);
        root.addView(sure);
        dialog.setContentView(root);
        dialog.show();
    }

    private WheelView wheel() {
        WheelView wheel = new WheelView(context);
        wheel.setVisibleItems(config.visibleItems);
        return wheel;
    }

    private String[] showCities(WheelView provinceWheel, WheelView cityWheel) {
        List<CityBean> cities = provinces.get(provinceWheel.getCurrentItem()).getCityList();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        cityWheel.setViewAdapter(new WheelArrayAdapter<>(context, names));
        return names;
    }

    private String[] showDistricts(WheelView provinceWheel, WheelView cityWheel, WheelView districtWheel) {
        List<DistrictBean> districts = provinces.get(provinceWheel.getCurrentItem()).getCityList()
                .get(cityWheel.getCurrentItem()).getCityList();
        String[] names = new String[districts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = districts.get(i).getName();
        }
        districtWheel.setViewAdapter(new WheelArrayAdapter<>(context, names));
        return names;
    }
}
