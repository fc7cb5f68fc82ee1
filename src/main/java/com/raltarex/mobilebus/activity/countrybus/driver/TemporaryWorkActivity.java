/*
 * Shows a temporary work screen with the user's avatar, an empty-state panel and a content panel
 * with two text tabs. onCreate wires the views, styles the status bar and then calls initData.
 * initData loads the avatar from the stored "userHead" preference, or a default drawable if it is
 * blank, and uses the hasData flag to choose which panel is visible. The add-work button and the
 * income row open AddTemporaryWorkActivity and IncomeActivity from onClick.
 */
package com.raltarex.mobilebus.activity.countrybus.driver;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.ImageLoader;
import com.melsaro.sdk.PrefUtil;

/**
 * 临时工页面
 */
public class TemporaryWorkActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView ivAvatar;
    private TextView tvAddWork;
    private LinearLayout layoutEmpty;
    private TextView tvTab1;
    private TextView tvTab2;
    private LinearLayout layoutContent;
    private LinearLayout layoutIncome;

    /**
     * The tab selected most recently, stored by selectTab; it starts at 1.
     */
    private int tabIndex = 1;
    /**
     * Chooses between the empty panel and the content panel in initData. Nothing in this class
     * changes it from false.
     */
    private boolean hasData = false;

    //顶部导航
    private void selectTab(int index){
        // Index 1 gives tab 1 the colorTabBlue color and tab 2 colorMain; any other index, such as
        // 0 or 2, swaps them.
        tabIndex = index;
        if(index==1){
            // Context.getColor(int) exists only from API 23 (M), so older devices read the color
            // through Resources.getColor instead.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                tvTab1.setTextColor(getColor(R.color.colorTabBlue));
                tvTab2.setTextColor(getColor(R.color.colorMain));
            }else{
                tvTab1.setTextColor(getResources().getColor(R.color.colorTabBlue));
                tvTab2.setTextColor(getResources().getColor(R.color.colorMain));
            }
        }else{
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                tvTab1.setTextColor(getColor(R.color.colorMain));
                tvTab2.setTextColor(getColor(R.color.colorTabBlue));
            }else{
                tvTab1.setTextColor(getResources().getColor(R.color.colorMain));
                tvTab2.setTextColor(getResources().getColor(R.color.colorTabBlue));
            }
        }
    }

    /**
     * Needs ivAvatar, layoutEmpty and layoutContent from initViews, so it must run after them.
     */
    private void initData(){
        String userHead = PrefUtil.getString("userHead");
        // A null or empty preference value falls back to the bundled default avatar, so the image
        // view always gets something to load.
        if(userHead!=null&&!userHead.isEmpty()){
            ImageLoader.getInstance().load(this,userHead,ivAvatar);
        }else{
            ImageLoader.getInstance().load(this,R.drawable.icon_default_avatar,ivAvatar);
        }

        //对是否有数据进行判断
        if(!hasData){
            layoutEmpty.setVisibility(View.VISIBLE);
            layoutContent.setVisibility(View.GONE);
        }else{
            layoutEmpty.setVisibility(View.GONE);
            layoutContent.setVisibility(View.VISIBLE);
            selectTab(1);
        }
    }

    /**
     * The view with id tvPhone is held in a local named tvName. Only the add-work button, the two
     * tabs and the income row get this activity as their click listener.
     */
    private void initViews(){
        TextView tvNost = findViewById(R.id.tvNost);
        ivAvatar = findViewById(R.id.ivAvatar);
        TextView tvName = findViewById(R.id.tvPhone);
        tvAddWork = findViewById(R.id.tvAddWork);
        tvAddWork.setOnClickListener(this);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        tvTab1 = findViewById(R.id.tvTab1);
        tvTab1.setOnClickListener(this);
        tvTab2 = findViewById(R.id.tvTab2);
        tvTab2.setOnClickListener(this);
        FrameLayout layoutTab = findViewById(R.id.layoutTab);
        layoutContent = findViewById(R.id.layoutContent);
        layoutIncome = findViewById(R.id.layoutIncome);
        layoutIncome.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temporary_work);
        initViews();
        CommonUtils.setStatusBar(TemporaryWorkActivity.this, 0);
        initData();
    }

    @Override
    public void onClick(View v) {
        // The tabs are registered too, but only the add-work and income ids have cases here; any
        // other id falls through with no effect.
        switch (v.getId()){
            case R.id.tvAddWork:
                //跳转添加临时工页面
                Intent intent = new Intent(TemporaryWorkActivity.this,AddTemporaryWorkActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutIncome:
                //跳转收益页面
                Intent intent1 = new Intent(TemporaryWorkActivity.this,IncomeActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
