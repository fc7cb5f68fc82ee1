/*
 * Hosts a mall search screen that swaps two fragments in one container. Index 0 is the hot-search
 * fragment shown at start, and index 1 is the results fragment. applyKeyword puts a keyword in the
 * search box and switches to the results fragment. The cancel text closes the activity.
 */
package com.raltarex.mobilebus.activity.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.MallSearchHotFragment;
import com.melsaro.sdk.MallSearchResultFragment;
import com.noober.background.view.BLEditText;

import java.util.ArrayList;
import java.util.List;

public class MallSearchActivity extends BaseFragmentActivity {

    /**
     * Each fragment is created once in initViews and reused on every switch. Going back and forth
     * therefore replaces the container's content with the same instances.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private BLEditText searchEditText;
    private TextView cancelSearchText;

    private void initViews() {
        searchEditText = findViewById(2131296576);
        cancelSearchText = findViewById(2131297912);
        fragments.add(new MallSearchHotFragment());
        fragments.add(new MallSearchResultFragment());
        cancelSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        showFragment(0);
    }

    /**
     * index must be 0 or 1. Any other value makes get throw inside the try, and the empty catch
     * leaves the screen unchanged. commitAllowingStateLoss lets the switch run even after state is
     * saved, but the switch may then be lost on restore.
     */
    public void showFragment(int index) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(2131296604, fragments.get(index));
            ft.commitAllowingStateLoss();
        }
        catch (Exception e) {

        }
    }

    public void applyKeyword(String keyword) {
        searchEditText.setText(keyword);
        showFragment(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_ac_search);

        CommonUtils.setStatusBar(MallSearchActivity.this, 0);
        initViews();
    }

}
