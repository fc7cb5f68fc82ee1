/*
 * Shows a list of people and a count line, filled with generated sample entries. onCreate looks up
 * the views and then calls initData, which attaches the adapter to the person list and appends the
 * entries.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.countrybus.LookPersonBean;
import com.melsaro.sdk.LookPersonAdapter;

import java.util.ArrayList;
import java.util.List;

public class LookPersonActivity extends BaseFragmentActivity {
    private TextView countText;
    private ListView personList;
    LookPersonAdapter personAdapter;
    List<LookPersonBean> persons = new ArrayList<>();

    /**
     * The adapter is given the persons list before any entries are added, and notifyDataSetChanged
     * is called after each entry is appended.
     */
    private void initData() {
        personAdapter = new LookPersonAdapter(this);
        personAdapter.setData(persons);
        personList.setAdapter(personAdapter);
        personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // The count text comes from a string resource with a format argument, and the fixed value
        // is passed as that argument.
        countText.setText(getString(R.string.title_wait_count, "888888"));
        for (int i = 0; i < 10; i++) {
            LookPersonBean person = new LookPersonBean();
            person.setLine("石龙-湾山");
            person.setName("李莫愁");
            person.setPhone("4444");
            // The fourth entry (i == 3) gets an empty phone number, so the list contains one row
            // without a phone.
            if (i == 3) {
                person.setPhone("");
            }
            persons.add(person);


            personAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        countText = findViewById(R.id.tv_count);
        personList = findViewById(R.id.person_list);
    }

    /**
     * initViews must come before initData, because initData uses countText and personList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_person);
        initViews();
        CommonUtils.setStatusBar(this, 0);
        initData();
    }
}
