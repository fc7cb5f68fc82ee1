/*
 * Manages saved places: one home, one company and any number of other places, stored through
 * DbUtil as BusCollectPlaceBean rows of type 0, 1 or 2. On start, the stored rows are sorted into
 * homePlace, companyPlace and the places list, and the home and company rows switch between an add
 * prompt and a name with an edit icon. Adding or changing a place opens MapSelectActivity with
 * request code 1000 for home, 1001 for company or 1002 for other places. onActivityResult builds a
 * bean from the returned address and coordinates, saves it and updates the view, and
 * PlaceEditDialog offers delete, change or cancel for a place that is already set.
 */
package com.raltarex.mobilebus.activity.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BusCollectPlaceBean;
import com.melsaro.sdk.DbUtil;
import com.melsaro.sdk.SafeClickListener;
import com.melsaro.sdk.PlaceEditDialog;
import com.melsaro.sdk.CommonPlaceAdapter;
import com.raltarex.mobilebus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 常用地址
 */
public class BusCommonPlaceActivity extends AppCompatActivity implements View.OnClickListener {

    private ActionBar actionBar;

    private TextView homeNameText; //家地址 名称

    private TextView homeAddText; //家地址 添加

    private ImageView homeAddIcon;

    private ImageView homeEditIcon;


    private TextView companyNameText; //公司地址 名称

    private TextView companyAddText; //公司地址 添加

    private ImageView companyAddIcon;

    private ImageView companyEditIcon;

    private ListView listView;

    private CommonPlaceAdapter adapter;


    /**
     * Holds type-2 places only. The adapter is given this list, so changes to it show after
     * notifyDataSetChanged.
     */
    private List<BusCollectPlaceBean> places = new ArrayList<>(); //常用位置

    private BusCollectPlaceBean homePlace; //家地址
    private BusCollectPlaceBean companyPlace; //公司地址

    /**
     * The other place being changed through the map. When null, the next 1002 result adds a new
     * place instead of replacing one; it is set before startMapSelect(1002).
     */
    private BusCollectPlaceBean editingPlace;

    private void initView() {
        actionBar = findViewById(R.id.action_bar);

        TextView txtHome = findViewById(R.id.txt_home);
        homeNameText = findViewById(R.id.text_home);
        homeAddText = findViewById(R.id.text_home_add);
        homeAddText.setOnClickListener(this);
        homeAddIcon = findViewById(R.id.icon_home_add);
        homeEditIcon = findViewById(R.id.icon_home_edit);
        homeEditIcon.setOnClickListener(this);

        TextView txtCompany = findViewById(R.id.txt_company);
        companyNameText = findViewById(R.id.text_company);
        companyAddText = findViewById(R.id.text_company_add);
        companyAddText.setOnClickListener(this);
        companyAddIcon = findViewById(R.id.icon_company_add);
        companyEditIcon = findViewById(R.id.icon_company_edit);
        companyEditIcon.setOnClickListener(this);

        TextView textLine = findViewById(R.id.line);

        listView = findViewById(R.id.listView);

        //设置右边作业
        actionBar.setTextRightImage(2131558507);
        // The right action-bar button adds a new other place, so editingPlace is cleared first.
        actionBar.setTextRightOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                editingPlace = null;
                startMapSelect(1002);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_home_add) { //家地址 未设置
            startMapSelect(1000);
        } else if (id == R.id.icon_home_edit) { //家地址 已设置
            PlaceEditDialog dialog = new PlaceEditDialog();
            dialog.setOnClickListener(new PlaceEditDialog.OnPlaceEditListener() {
                @Override
                public void onDelete() {
                    // Deletes the stored row and clears the field; updateHomeView(null) brings
                    // back the add prompt.
                    DbUtil.delete(homePlace);
                    homePlace = null;
                    updateHomeView(homePlace);
                }

                @Override
                public void onChange() {
                    // Change reuses the add flow: the 1000 result deletes every stored home row
                    // before saving the new one.
                    startMapSelect(1000);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show(getSupportFragmentManager(), "DF");
        } else if (id == R.id.text_company_add) { //公司地址 未设置
            startMapSelect(1001);
        } else if (id == R.id.icon_company_edit) { //公司地址 已设置
            PlaceEditDialog dialog2 = new PlaceEditDialog();
            dialog2.setOnClickListener(new PlaceEditDialog.OnPlaceEditListener() {
                @Override
                public void onDelete() {
                    // Same delete steps as for home, applied to the company row.
                    DbUtil.delete(companyPlace);
                    companyPlace = null;
                    updateCompanyView(companyPlace);
                }

                @Override
                public void onChange() {
                    startMapSelect(1001);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog2.show(getSupportFragmentManager(), "DF");
        }
    }

    private void initData() {
        if (adapter == null) {
            adapter = new CommonPlaceAdapter(this);
            // The listener is attached in the same step that creates the adapter, so it is
            // attached only once.
            adapter.setOnChangePlaceListener(new CommonPlaceAdapter.OnPlaceClickListener() {
                @Override
                public void onPlaceClick(BusCollectPlaceBean place) {
                    PlaceEditDialog dialog = new PlaceEditDialog();
                    dialog.setOnClickListener(new PlaceEditDialog.OnPlaceEditListener() {
                        @Override
                        public void onDelete() {
                            DbUtil.delete(place);
                            places.remove(place);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onChange() {
                            // Remembered so that the 1002 result replaces this entry rather than
                            // adding another.
                            editingPlace = place;
                            startMapSelect(1002);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show(getSupportFragmentManager(), "DF");
                }
            });
        }
        listView.setAdapter(adapter);

        // Rows are sorted by type: 0 fills homePlace, 1 fills companyPlace, 2 goes into places,
        // and any other type is skipped. If there are several type-0 rows, the last one read wins.
        List<BusCollectPlaceBean> list = DbUtil.queryAll(BusCollectPlaceBean.class);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() == 0) {
                    homePlace = list.get(i);
                    updateHomeView(homePlace);
                } else if (list.get(i).getType() == 1) {
                    companyPlace = list.get(i);
                    updateCompanyView(companyPlace);
                } else if (list.get(i).getType() == 2) {
                    places.add(list.get(i));
                }
            }
        }
        adapter.setData(places);
        adapter.notifyDataSetChanged();
    }

    /**
     * 公司地址View
     *
     * @param place 公司地址
     */
    private void updateCompanyView(BusCollectPlaceBean place) {
        // A set place shows its name and edit icon and hides the add prompt; null reverses this
        // and blanks the name.
        if (place != null) {
            companyNameText.setVisibility(View.VISIBLE);
            companyNameText.setText(place.getName());
            companyAddText.setVisibility(View.GONE);
            companyAddIcon.setVisibility(View.GONE);
            companyEditIcon.setVisibility(View.VISIBLE);
        } else {
            companyNameText.setVisibility(View.GONE);
            companyNameText.setText("");
            companyAddText.setVisibility(View.VISIBLE);
            companyAddIcon.setVisibility(View.VISIBLE);
            companyEditIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 家地址View
     *
     * @param place 家地址
     */
    private void updateHomeView(BusCollectPlaceBean place) {
        if (place != null) {
            homeNameText.setVisibility(View.VISIBLE);
            homeNameText.setText(place.getName());
            homeAddText.setVisibility(View.GONE);
            homeAddIcon.setVisibility(View.GONE);
            homeEditIcon.setVisibility(View.VISIBLE);
        } else {
            homeNameText.setVisibility(View.GONE);
            homeNameText.setText("");
            homeAddText.setVisibility(View.VISIBLE);
            homeAddIcon.setVisibility(View.VISIBLE);
            homeEditIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The request code alone tells onActivityResult which slot the picked place is for; no extra
     * is sent.
     */
    private void startMapSelect(int requestCode) {
        Intent intent = new Intent(BusCommonPlaceActivity.this, MapSelectActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) { //选取家地址
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Every stored type-0 row is deleted first, so the new home replaces the old
                    // one rather than joining it.
                    List<BusCollectPlaceBean> list = DbUtil.queryAll(BusCollectPlaceBean.class);
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            BusCollectPlaceBean place = list.get(i);
                            if (place.getType() == 0) {
                                DbUtil.delete(place);
                            }
                        }
                    }
                    // The address name and the coordinates come back as string extras and are
                    // stored as strings.
                    String name = data.getStringExtra("MAP_ADDRESS");
                    String lat = data.getStringExtra("MAP_LAT");
                    String lng = data.getStringExtra("MAP_LNG");

                    BusCollectPlaceBean place = new BusCollectPlaceBean();
                    place.setName(name);
                    place.setLat(lat);
                    place.setLng(lng);
                    place.setType(0);
                    homePlace = place;

                    DbUtil.save(homePlace);

                    updateHomeView(homePlace);
                }
            }
        } else if (requestCode == 1001) { //选取公司地址
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Same replace-then-save steps as the home branch, using type 1.
                    List<BusCollectPlaceBean> list = DbUtil.queryAll(BusCollectPlaceBean.class);
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            BusCollectPlaceBean place = list.get(i);
                            if (1 == place.getType()) {
                                DbUtil.delete(place);
                            }
                        }
                    }
                    String name = data.getStringExtra("MAP_ADDRESS");
                    String lat = data.getStringExtra("MAP_LAT");
                    String lng = data.getStringExtra("MAP_LNG");

                    BusCollectPlaceBean place2 = new BusCollectPlaceBean();
                    place2.setName(name);
                    place2.setLat(lat);
                    place2.setLng(lng);
                    place2.setType(1);
                    companyPlace = place2;

                    DbUtil.save(companyPlace);

                    updateCompanyView(companyPlace);
                }
            }
        } else if (requestCode == 1002) { //选取其他常用地址
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String name = data.getStringExtra("MAP_ADDRESS");
                    String lat = data.getStringExtra("MAP_LAT");
                    String lng = data.getStringExtra("MAP_LNG");

                    BusCollectPlaceBean place = new BusCollectPlaceBean();
                    place.setName(name);
                    place.setLat(lat);
                    place.setLng(lng);
                    place.setType(2);

                    // The new place is saved before the list is updated, whether it is being added
                    // or changed.
                    DbUtil.save(place);

                    if (editingPlace != null) {
                        for (int i = 0; i < places.size(); i++) {
                            // The entry to replace is found by name, not by identity. Example:
                            // changing a place named "Gym" deletes the stored Gym row and puts the
                            // new place at its index. If no name matches, the old row stays stored
                            // and the new one is saved but not put into places.
                            if (editingPlace.getName().equals(places.get(i).getName())) {
                                DbUtil.delete(editingPlace);
                                places.set(i, place);
                                break;
                            }
                        }
                    } else {
                        places.add(place);
                    }
                    // Only 1002 results touch the list adapter; home and company are shown in
                    // their own views.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_common_place);
        CommonUtils.setStatusBar(this, 0);
        // initView runs before initData, because initData writes to the views found there.
        initView();
        initData();
    }
}
