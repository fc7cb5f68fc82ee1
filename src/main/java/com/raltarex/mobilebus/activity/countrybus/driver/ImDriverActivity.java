/*
 * Shows the driver home screen: a header and a menu list built from two parallel arrays of icons
 * and titles. Tapping a menu row picks the next screen by comparing the row's title text, so the
 * strings in titles and in the click handler must match exactly.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.countrybus.DriverOptionBean;
import com.melsaro.sdk.DriverOptionAdapter;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ImDriverActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ListView menuList;
    private DriverOptionAdapter menuAdapter;
    private RelativeLayout headerLayout;
    /**
     * iconIds and titles are read by the same index, so entry i's icon goes with entry i's title;
     * titles must have at least as many entries as iconIds.
     */
    private int[] iconIds = new int[]{
            R.drawable.countrybus_menu_task,
            R.drawable.countrybus_menu_work,
            R.drawable.countrybus_menu_dispatch,
            R.drawable.countrybus_menu_form,
    };
    private String[] titles = new String[]{
            "出车任务",
            "临班业务",
            "车线绑定",
            "驾证信息",
    };

    /**
     * Builds one DriverOptionBean per icon, attaches a new adapter to menuList and registers the
     * row-click handler. menuList must already be assigned by initViews.
     */
    private void initMenu() {
        initExtras();
        List<DriverOptionBean> list = new ArrayList<>();
        for (int i = 0; i < iconIds.length; i++) {
            DriverOptionBean item = new DriverOptionBean();
            item.setIvId(iconIds[i]);
            item.setTitle(titles[i]);
            list.add(item);
        }

        menuAdapter = new DriverOptionAdapter(this);
        menuList.setAdapter(menuAdapter);
        menuAdapter.setData(list);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read back from the adapter by position, and its title decides the
                // target screen; a title that matches none of the strings opens nothing.
                DriverOptionBean item = menuAdapter.getItem(position);
                String title = item.getTitle();
                if ("出车任务".equals(title)) {
                    // this entry opens nothing yet
                } else if ("临班业务".equals(title)) {
                    Intent intent = new Intent(ImDriverActivity.this, TemporaryWorkActivity.class);
                    startActivity(intent);
                } else if ("车线绑定".equals(title)) {
                    Intent intent = new Intent(ImDriverActivity.this, CarLineBindActivity.class);
                    startActivity(intent);
                } else if ("驾证信息".equals(title)) {
                    Intent intent = new Intent(ImDriverActivity.this, RegDriverActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initViews() {
        Banner banner = findViewById(R.id.banner);
        TextView companyText = findViewById(R.id.tv_company);
        TextView positionText = findViewById(R.id.tv_position);
        headerLayout = findViewById(R.id.rl_header);
        headerLayout.setOnClickListener(this);
        menuList = findViewById(R.id.driver_list);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    /**
     * initViews runs before initMenu because the menu is attached to the list view that initViews
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_driver);
        initViews();
        CommonUtils.setStatusBar(this, 0);

        initMenu();


    }

    private void initExtras() {

    }
}
